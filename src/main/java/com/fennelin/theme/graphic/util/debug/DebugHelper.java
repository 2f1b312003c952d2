/*
 * Holds a constant debug switch, off here, and a canvas hook that returns its argument unchanged.
 */
package com.fennelin.theme.graphic.util.debug;

import android.graphics.Canvas;

public class DebugHelper {
    /**
     * Outlines node bounds when true.
     */
    public static final boolean DEBUG = false;

    public static Canvas getCanvas(Canvas canvas) {
        return canvas;
    }
}
