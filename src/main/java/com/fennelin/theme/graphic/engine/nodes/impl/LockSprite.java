/*
 * Makes a lock icon's scale pulse between 0.9 and 1.1 once startAnim has been called. It writes
 * the scale in transform before the base copies it into the transformer.
 */
package com.fennelin.theme.graphic.engine.nodes.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;

/**
 * The guide's lock icon; once started it pulses, one beat a second.
 */
public class LockSprite extends CCBitmapSprite {
    private long startTime = -1;

    public LockSprite(Context ctx, int resId) {
        super(ctx, resId);
    }

    public void startAnim() {
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void transform(Canvas canvas) {
        if (startTime >= 0) {
            // Example: 250 ms after start the sine is 1, giving 1.1; at 750 ms it gives 0.9.
            float scale = 1 + 0.1f * (float) Math.sin((SystemClock.uptimeMillis() - startTime) * 2 * Math.PI / 1000);
            setScaleX(scale);
            setScaleY(scale);
        }
        super.transform(canvas);
    }
}
