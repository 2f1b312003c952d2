/*
 * A SurfaceView that, when asked, uses a translucent pixel format, so pixels the director leaves
 * clear show what is behind; otherwise the surface is opaque.
 */
package com.fennelin.theme.graphic.gl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceView;

/**
 * The view a director draws into, see-through where it draws nothing when translucent.
 */
public class GSurfaceView extends SurfaceView {
    public GSurfaceView(Context ctx, boolean translucent) {
        super(ctx);
        if (translucent) {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
    }
}
