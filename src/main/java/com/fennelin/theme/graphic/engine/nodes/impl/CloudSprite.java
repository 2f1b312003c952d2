/*
 * A bitmap sprite that, after startAnim, rewrites its own x every frame inside transform. The
 * position comes from the elapsed time and an anchor, so it wraps continuously around a band one
 * screen plus one sprite wide.
 */
package com.fennelin.theme.graphic.engine.nodes.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;

/**
 * Drifts sideways by speed design pixels every 100 ms, right for orientation 1 and left for -1,
 * coming back in on the other side once it has left the screen.
 */
public class CloudSprite extends CCBitmapSprite {
    private final float speed;
    private int orientation = 1;
    private float startX;
    private long startTime = -1;

    public CloudSprite(Context ctx, int resId, float speed) {
        super(ctx, resId);
        this.speed = speed;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void startAnim() {
        // The current x becomes the anchor, so calling again continues from where the cloud is.
        startX = position_.x;
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void transform(Canvas canvas) {
        if (startTime >= 0) {
            float w = contentSize_.width;
            float range = dm.widthPixels + w;
            // getDimenSize turns speed into screen pixels, and elapsed milliseconds over 100
            // counts 100 ms steps, fractions included.
            float moved = orientation * getDimenSize(speed) * (SystemClock.uptimeMillis() - startTime) / 100f;
            // Shifts by w so x runs over 0 to range; Java's remainder keeps the sign, so a
            // negative value is brought back into range before shifting back. Example: screen 720,
            // w 80, anchor 0, moved -100 gives -20, then 780, so the position is 700.
            float x = (startX + w + moved) % range;
            position_.x = (x < 0 ? x + range : x) - w;
        }
        super.transform(canvas);
    }
}
