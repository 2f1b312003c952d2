/*
 * Battery indicator: CCBitmapSprite draws the border, then the fill bitmap is drawn clipped from
 * the left to level percent of its width, tinted while charging. setBattery takes the level as
 * text together with the charging flag, and the next frame shows them.
 */
package com.fennelin.theme.graphic.engine.nodes.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * The border with the fill cut to the battery level; the fill turns green while charging.
 */
public class BatterySprite extends CCBitmapSprite {
    private final Bitmap fill;
    private final Paint chargingPaint = new Paint();
    private int level = 100;
    private boolean charging;

    public BatterySprite(Context ctx, int borderResId, int fillResId) {
        super(ctx, borderResId);
        fill = getBitmap(fillResId);
        // SRC_ATOP paints the colour over the fill's opaque pixels only, so the fill keeps its
        // shape.
        chargingPaint.setColorFilter(new PorterDuffColorFilter(Color.rgb(60, 200, 80), PorterDuff.Mode.SRC_ATOP));
    }

    public void setBattery(String level, boolean charging) {
        // Surrounding spaces are accepted; non-numeric text throws NumberFormatException and
        // leaves both fields unchanged.
        this.level = Integer.parseInt(level.trim());
        this.charging = charging;
    }

    @Override
    public void doDraw(Canvas canvas) {
        super.doDraw(canvas);
        // Centres the fill vertically in the border and uses the same inset on the left. Example:
        // a border 40 high and a fill 30 high give an inset of 5.
        float inset = (contentSize_.height - fill.getHeight()) / 2;
        float x = transformer.position_.x + inset;
        float y = transformer.position_.y + inset;
        canvas.save();
        // Example: level 40 with a fill 100 wide clips to 40 pixels. The fill ignores the node's
        // scale, and restore drops the clip.
        canvas.clipRect(x, y, x + fill.getWidth() * level / 100f, y + fill.getHeight());
        canvas.drawBitmap(fill, x, y, charging ? chargingPaint : paint);
        canvas.restore();
    }

    @Override
    public void release() {
        super.release();
        recycleBitmap(fill);
    }
}
