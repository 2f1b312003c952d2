/*
 * Bitmap sprite that stays hidden until startAction, then slides linearly by (dx, dy) from the
 * start position saved by setPos over 800 ms. isOver becomes true at the end, and reset hides it
 * and puts it back.
 */
package com.fennelin.theme.graphic.engine.nodes.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;

import com.fennelin.theme.graphic.util.ImageUtil;

/**
 * Moves once by (dx, dy) over MOVE_MILLIS from where setPos puts it, and is drawn only once
 * started.
 */
public class UnlockSprite extends CCBitmapSprite {
    private static final long MOVE_MILLIS = 800;
    /**
     * Set by transform when the move reaches its end; cleared only by reset.
     */
    public boolean isOver;
    private final float dx, dy;
    private float startX, startY;
    private long startTime = -1;

    public UnlockSprite(Context ctx, int resId, float dx, float dy) {
        this(ctx, ImageUtil.scaleBitMap(resId, ctx.getResources()), dx, dy);
    }

    protected UnlockSprite(Context ctx, Bitmap bitmap, float dx, float dy) {
        super(ctx, bitmap);
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * Use this rather than setPosition so that the move and reset know the start.
     */
    public void setPos(float x, float y) {
        startX = x;
        startY = y;
        setPosition(x, y);
    }

    public void startAction() {
        // Repeated calls while moving or finished do not restart the move.
        if (startTime < 0) {
            startTime = SystemClock.uptimeMillis();
        }
    }

    public void reset() {
        startTime = -1;
        isOver = false;
        setPosition(startX, startY);
    }

    @Override
    public void transform(Canvas canvas) {
        if (startTime >= 0 && !isOver) {
            // Example: 400 ms in with dy -200 gives t 0.5 and a y of startY - 100.
            float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) MOVE_MILLIS);
            setPosition(startX + dx * t, startY + dy * t);
            // Once over, the position is no longer written, so it stays at the end until reset.
            isOver = t >= 1;
        }
        super.transform(canvas);
    }

    @Override
    public void doDraw(Canvas canvas) {
        // Before startAction nothing is drawn here, though transform still runs and the children
        // are still visited.
        if (startTime >= 0) {
            super.doDraw(canvas);
        }
    }
}
