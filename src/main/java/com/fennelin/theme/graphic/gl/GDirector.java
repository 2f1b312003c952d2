/*
 * Scene root drawn into a SurfaceView. attachInView registers it for surface and touch callbacks,
 * and a background thread locks the canvas, calls doDraw, posts it and sleeps about 16 ms, over
 * and over. The thread runs only while the surface exists and the director is not paused:
 * surfaceCreated and onResume each try to start it, and the loop ends by itself when either
 * condition fails. unlock and startActivity go to the container callback, which must be set first.
 */
package com.fennelin.theme.graphic.gl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fennelin.plugin.theme.container.callback.ContainerCallback;
import com.fennelin.plugin.theme.container.callback.request.StartActRequest;
import com.fennelin.theme.graphic.node.GNode;
import com.fennelin.theme.graphic.util.LockSPUtil;

/**
 * What the container drives: it shows {@link #getView()}, hands in its callback and forwards its
 * events. The director draws the scene on its own thread while the surface exists and it is not
 * paused.
 */
public abstract class GDirector extends GNode implements SurfaceHolder.Callback, View.OnTouchListener {
    /**
     * Sleep between frames; the real period is this plus the draw time.
     */
    private static final long FRAME_MILLIS = 16;

    protected GSurfaceView surfaceView;
    protected boolean hasShowGuide;
    private ContainerCallback callback;
    /**
     * volatile because callbacks on another thread write these flags while the draw thread reads
     * them on every loop.
     */
    private volatile boolean surfaceReady;
    private volatile boolean paused;
    private Thread drawThread;

    public GDirector(Context ctx) {
        super(ctx);
        // Read once here; unlock keeps the field and the stored value in step.
        hasShowGuide = LockSPUtil.getSP(ctx).getBoolean(LockSPUtil.KEY_SHOW_GUIDE, false);
    }

    public Resources getResource() {
        return ctx.getResources();
    }

    /**
     * The director's own dimensions are left as given.
     */
    @Override
    protected float getDimenSize(float d) {
        return d;
    }

    public GSurfaceView getView() {
        return surfaceView;
    }

    public void setContainerCallback(ContainerCallback callback) {
        this.callback = callback;
    }

    public void attachInView(GSurfaceView view) {
        // Only registers the listeners; drawing waits for surfaceCreated.
        view.getHolder().addCallback(this);
        view.setOnTouchListener(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Runs before the thread starts, so setup done here is in place before the first frame.
        onSurfaceCreated(surfaceView);
        startDrawing();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop sees this at its next check and exits; nothing waits for it, so a frame already
        // in progress may still finish.
        surfaceReady = false;
    }

    public void onSurfaceCreated(SurfaceView view) {
    }

    public void onResume() {
        paused = false;
        startDrawing();
    }

    public void onPause() {
        paused = true;
    }

    private boolean drawing() {
        return surfaceReady && !paused && ctx != null;
    }

    /**
     * synchronized so that surfaceCreated and onResume arriving together start at most one thread;
     * a live thread is kept, and a dead one is replaced.
     */
    private synchronized void startDrawing() {
        if (drawing() && (drawThread == null || !drawThread.isAlive())) {
            drawThread = new Thread(this::drawLoop, "GDirector");
            drawThread.start();
        }
    }

    private void drawLoop() {
        SurfaceHolder holder = surfaceView.getHolder();
        while (drawing()) {
            // lockCanvas can return null, for example while the surface is not valid; that frame
            // is skipped but the sleep still happens.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    doDraw(canvas);
                } finally {
                    // Posting in finally keeps the surface from staying locked if doDraw throws;
                    // the exception then ends the thread.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                // Interruption ends the loop; startDrawing can start a new thread later.
                return;
            }
        }
    }

    /**
     * Asks the container to unlock; the guide is not shown again after the first unlock.
     */
    public void unlock() {
        // The flag is set in memory and in preferences before the container is asked; apply writes
        // the preference in the background.
        hasShowGuide = true;
        LockSPUtil.getSP(ctx).edit().putBoolean(LockSPUtil.KEY_SHOW_GUIDE, true).apply();
        // setContainerCallback must have been called first, or this throws NullPointerException.
        callback.unlock();
    }

    public void startActivity(StartActRequest request) {
        callback.startActivity(request);
    }

    public void restoreUnlockBar() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The base behaviour consumes no touch.
        return false;
    }

    @Override
    public void release() {
        // Only stops the draw loop at its next check; no nodes are released here.
        surfaceReady = false;
    }
}
