/*
 * Base of every drawable here: it keeps the context and its display metrics for subclasses and
 * turns design dimensions into pixels by ImageUtil.SCALE. Subclasses must implement doDraw, and
 * release does nothing by default.
 */
package com.fennelin.theme.graphic.node;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import com.fennelin.theme.graphic.util.ImageUtil;

public abstract class GNode {
    protected Context ctx;
    protected DisplayMetrics dm;

    public GNode(Context ctx) {
        this.ctx = ctx;
        this.dm = ctx.getResources().getDisplayMetrics();
    }

    /**
     * A design dimension in screen pixels.
     */
    protected float getDimenSize(float d) {
        // Example: with SCALE 1.5, 20 becomes 30.
        return d * ImageUtil.SCALE;
    }

    public abstract void doDraw(Canvas canvas);

    public void release() {
    }
}
