/*
 * Sprite that draws one bitmap at its world position, scaled about the centre of its content box
 * by the node's scale.
 */
package com.fennelin.theme.graphic.engine.nodes.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.fennelin.theme.graphic.engine.nodes.CCSprite;
import com.fennelin.theme.graphic.util.ImageUtil;

/**
 * Draws its bitmap at its place, scaled about its centre.
 */
public class CCBitmapSprite extends CCSprite {
    protected Bitmap bitmap;

    public CCBitmapSprite(Context ctx, Bitmap bitmap) {
        super(ctx);
        this.bitmap = bitmap;
        // The content size comes from the bitmap, so hit boxes and centring use its pixel size.
        setContentSize(bitmap.getWidth(), bitmap.getHeight());
    }

    public CCBitmapSprite(Context ctx, int resId) {
        this(ctx, ImageUtil.scaleBitMap(resId, ctx.getResources()));
    }

    @Override
    public void doDraw(Canvas canvas) {
        super.doDraw(canvas);
        canvas.save();
        canvas.translate(transformer.position_.x, transformer.position_.y);
        // The pivot is the content centre, so the sprite grows in place. Example: a 100 x 50
        // bitmap at scale 1.2 spans -10 to 110 by -5 to 55 around its position.
        canvas.scale(transformer.scaleX_, transformer.scaleY_, contentSize_.width / 2, contentSize_.height / 2);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    @Override
    public void release() {
        super.release();
        // Recycled after the children are released; the bitmap cannot be drawn afterwards.
        recycleBitmap(bitmap);
    }
}
