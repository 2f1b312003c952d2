/*
 * Scene-graph node holding a position relative to its parent, a content size, a scale, children
 * and running actions. Each frame, visit steps the actions at one shared uptime, then transform
 * works out the world position from the parent's transformer, then doDraw paints and the children
 * are visited in the order they were added. Children read parent.transformer, so a parent must be
 * transformed before them, which visit ensures. Touches travel the other way, from the last child
 * added to the first.
 */
package com.fennelin.theme.graphic.engine.nodes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.fennelin.theme.graphic.engine.actions.CCAction;
import com.fennelin.theme.graphic.node.GNode;
import com.fennelin.theme.graphic.util.ImageUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CCNode extends GNode {

    /**
     * Mutable width and height; getContentSizeRef hands out the live instance and getContentSize a
     * copy.
     */
    public static class Size {
        public float width;
        public float height;

        public float getHeight() {
            return height;
        }
    }

    /**
     * World placement, filled by transform().
     */
    public static class Transformer {
        public final PointF position_ = new PointF();
        public float scaleX_ = 1, scaleY_ = 1, skewX_, skewY_, rotation_;
    }

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Relative to the parent's world position; for a root it is absolute.
     */
    protected final PointF position_ = new PointF();
    protected final Size contentSize_ = new Size();
    protected final Transformer transformer = new Transformer();
    /**
     * Stored here but applied only by subclasses that read transformer.scaleX_ and scaleY_, such
     * as CCBitmapSprite.
     */
    protected float scaleX = 1, scaleY = 1;
    protected CCNode parent;
    /**
     * Copy-on-write lists let visit iterate over a snapshot while actions remove themselves or
     * nodes and actions are added mid-frame.
     */
    private final List<CCNode> children = new CopyOnWriteArrayList<>();
    private final List<CCAction> actions = new CopyOnWriteArrayList<>();
    private boolean drawBoundingRect;

    public CCNode(Context ctx) {
        super(ctx);
    }

    public void addChild(CCNode child) {
        child.parent = this;
        children.add(child);
    }

    public void setPosition(float x, float y) {
        position_.set(x, y);
    }

    /**
     * Returns the live point, so writing to it moves the node.
     */
    public PointF getPositionRef() {
        return position_;
    }

    public void setContentSize(float width, float height) {
        contentSize_.width = width;
        contentSize_.height = height;
    }

    public Size getContentSizeRef() {
        return contentSize_;
    }

    public Size getContentSize() {
        Size size = new Size();
        size.width = contentSize_.width;
        size.height = contentSize_.height;
        return size;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /**
     * Unscaled bounds in screen pixels.
     */
    public RectF getBoundingBox() {
        // Sums the local positions up the parent chain, so the result matches
        // transformer.position_ without a transform pass, and scale is ignored. Example: a child
        // at (10, 5) in a root at (100, 200) gives left 110 and top 205.
        float x = position_.x, y = position_.y;
        for (CCNode p = parent; p != null; p = p.parent) {
            x += p.position_.x;
            y += p.position_.y;
        }
        return new RectF(x, y, x + contentSize_.width, y + contentSize_.height);
    }

    public void visit(Canvas canvas) {
        // One timestamp for all actions keeps them in step within the frame.
        long now = SystemClock.uptimeMillis();
        for (CCAction action : actions) {
            if (action.step(now)) {
                // Removing during a for-each over a CopyOnWriteArrayList is allowed because the
                // loop keeps its snapshot; only the first equal entry is removed.
                actions.remove(action);
            }
        }
        // Transform comes before draw so that doDraw and the children see this frame's world
        // position.
        transform(canvas);
        doDraw(canvas);
        for (CCNode child : children) {
            child.visit(canvas);
        }
    }

    public void transform(Canvas canvas) {
        // A root's origin is (0, 0); any other node uses the parent's world position from earlier
        // in this frame's visit.
        PointF origin = parent == null ? new PointF() : parent.transformer.position_;
        transformer.position_.set(origin.x + position_.x, origin.y + position_.y);
        transformer.scaleX_ = scaleX;
        transformer.scaleY_ = scaleY;
    }

    @Override
    public void doDraw(Canvas canvas) {
        // A debug outline of the unscaled content box, drawn before any subclass drawing.
        if (drawBoundingRect) {
            Paint outline = new Paint();
            outline.setStyle(Paint.Style.STROKE);
            outline.setColor(Color.RED);
            PointF p = transformer.position_;
            canvas.drawRect(p.x, p.y, p.x + contentSize_.width, p.y + contentSize_.height, outline);
        }
    }

    /**
     * Offers the event to the children, last added first.
     */
    public boolean onTouch(MotionEvent event) {
        // Goes backwards so that the child added last, which is drawn on top, gets the event
        // first; the first child that returns true stops the search, and the node itself never
        // consumes.
        for (int i = children.size() - 1; i >= 0; i--) {
            if (children.get(i).onTouch(event)) {
                return true;
            }
        }
        return false;
    }

    public void runAction(CCAction action) {
        // The action is started with the current uptime before it is queued, so its first step
        // measures elapsed time from here.
        action.start(this, SystemClock.uptimeMillis());
        actions.add(action);
    }

    public Bitmap getBitmap(int resId) {
        // Loaded at ImageUtil.SCALE, so it matches the other design-scaled art.
        return ImageUtil.scaleBitMap(resId, ctx.getResources());
    }

    public void recycleBitmap(Bitmap bitmap) {
        // Null or already recycled bitmaps are skipped.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public Typeface createFont(String name) {
        // Example: the name digits loads the asset digits.ttf.
        return Typeface.createFromAsset(ctx.getAssets(), name + ".ttf");
    }

    public void drawBoundingRect(boolean draw) {
        drawBoundingRect = draw;
    }

    @Override
    public void release() {
        // Children are released depth-first before the lists are cleared, so a subclass that calls
        // super.release() first frees its children before its own bitmaps.
        for (CCNode child : children) {
            child.release();
        }
        children.clear();
        actions.clear();
    }
}
