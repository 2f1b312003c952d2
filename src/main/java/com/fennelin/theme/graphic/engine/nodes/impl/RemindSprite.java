/*
 * Reminder bubble: a background bitmap and a number, both drawn only while setNum has set a count
 * above 0. A touch inside its unscaled box is consumed, and on ACTION_UP it sends the request
 * through the director.
 */
package com.fennelin.theme.graphic.engine.nodes.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.fennelin.plugin.theme.container.callback.request.StartActRequest;
import com.fennelin.theme.graphic.gl.GDirector;

/**
 * A missed-count reminder, shown only while the count is above 0. Its text is centred at the
 * background's centre moved by (txtDx, txtDy). A tap on it sends its request to the container.
 */
public class RemindSprite extends CCBitmapSprite {
    private final Paint txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float txtDx, txtDy;
    private final StartActRequest request;
    private final GDirector gDirector;
    private int num;

    public RemindSprite(Context ctx, int bgResId, float txtDx, float txtDy, StartActRequest request, GDirector gDirector) {
        super(ctx, bgResId);
        this.txtDx = txtDx;
        this.txtDy = txtDy;
        this.request = request;
        this.gDirector = gDirector;
        // With centred alignment the drawText x below is the middle of the text.
        txtPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Changes to the returned paint take effect at the next draw.
     */
    public Paint getTxtPaintRef() {
        return txtPaint;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public void doDraw(Canvas canvas) {
        if (num > 0) {
            super.doDraw(canvas);
            // The baseline sits 0.35 of the text size below the vertical centre, then moves by
            // txtDy. Example: height 40 and text size 20 put the baseline at y + 27.
            canvas.drawText(String.valueOf(num), transformer.position_.x + contentSize_.width / 2 + txtDx,
                    transformer.position_.y + (contentSize_.height + txtPaint.getTextSize() * 0.7f) / 2 + txtDy, txtPaint);
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Hit-testing uses getBoundingBox, which ignores scale; a hidden reminder never takes the
        // touch, so it falls through to the siblings added before it.
        if (num <= 0 || !getBoundingBox().contains(event.getX(), event.getY())) {
            return false;
        }
        // Every event inside the box is consumed, but the request is sent only on ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            gDirector.startActivity(request);
        }
        return true;
    }
}
