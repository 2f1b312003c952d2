/*
 * Frame animation: it loads a run of drawables at design scale, logic advances the current index
 * by time, and drawFrame draws that frame centred on the first frame's box. doDraw does not call
 * logic, so the owner must call it each frame to animate.
 */
package com.fennelin.theme.graphic.node.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import com.fennelin.theme.graphic.node.GNode;
import com.fennelin.theme.graphic.util.ImageUtil;

/**
 * A frame animation over the consecutive drawables firstResId..lastResId. Each frame is drawn
 * centred on where the first frame sits.
 */
public class FrameNode extends GNode {
    private final Bitmap[] frames;
    private final long frameMillis;
    private float x, y;
    private int frame;
    private long frameStart;

    public FrameNode(Context ctx, int firstResId, int lastResId, long frameMillis) {
        super(ctx);
        this.frameMillis = frameMillis;
        // lastResId equal to firstResId gives one frame; more than one below it throws
        // NegativeArraySizeException.
        frames = new Bitmap[lastResId - firstResId + 1];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = ImageUtil.scaleBitMap(firstResId + i, ctx.getResources());
        }
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Bitmap getFirstFrame() {
        return frames[0];
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        // Restarts the timer, so the chosen frame is shown for a full frameMillis; the index is
        // not checked, and one out of range fails in drawFrame.
        this.frame = frame;
        frameStart = SystemClock.uptimeMillis();
    }

    /**
     * Moves on by one frame once frameMillis has passed, wrapping to 0 after the last.
     */
    public int logic() {
        long now = SystemClock.uptimeMillis();
        // frameStart starts at 0, so the first call normally advances at once.
        if (now - frameStart >= frameMillis) {
            // At most one frame per call however late it is, and the timer restarts at now, so a
            // slow caller slows the animation rather than skipping frames. Example: with 3 frames,
            // frame 2 wraps to 0.
            frame = (frame + 1) % frames.length;
            frameStart = now;
        }
        return frame;
    }

    public void drawFrame(Canvas canvas) {
        Bitmap bitmap = frames[frame];
        // Example: a first frame 100 wide and this frame 80 wide put it at x + 10.
        canvas.drawBitmap(bitmap, x + (frames[0].getWidth() - bitmap.getWidth()) / 2f,
                y + (frames[0].getHeight() - bitmap.getHeight()) / 2f, null);
    }

    @Override
    public void doDraw(Canvas canvas) {
        drawFrame(canvas);
    }

    @Override
    public void release() {
        for (Bitmap bitmap : frames) {
            // Recycled without a guard, so the node must not be drawn or released again
            // afterwards.
            bitmap.recycle();
        }
    }
}
