/*
 * Shape sprite that fills a rounded rectangle over its content box at its world position, using
 * its own paint's colour.
 */
package com.fennelin.theme.graphic.engine.nodes.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.fennelin.theme.graphic.engine.nodes.CCSprite;

/**
 * A filled rounded rectangle of its content size.
 */
public class RoundRectSprite extends CCSprite {
    private final float radius;

    public RoundRectSprite(Context ctx, float radius, int color) {
        super(ctx);
        this.radius = radius;
        paint.setColor(color);
    }

    @Override
    public void doDraw(Canvas canvas) {
        PointF p = transformer.position_;
        // Unlike the bitmap sprites it ignores scale, and it draws no debug outline because it
        // does not call super.doDraw.
        canvas.drawRoundRect(p.x, p.y, p.x + contentSize_.width, p.y + contentSize_.height, radius, radius, paint);
    }
}
