/*
 * Text node: setText stores the string and measures it with the node's paint to set the content
 * size, and doDraw writes it at the world position, re-centred horizontally within a parent.
 */
package com.fennelin.theme.graphic.engine.nodes.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.fennelin.theme.graphic.engine.nodes.CCNode;

/**
 * One line of text whose y is its baseline. Inside a parent it is drawn centred across the
 * parent's width.
 */
public class TimeSprite extends CCNode {
    private String text = "";

    public TimeSprite(Context ctx) {
        super(ctx);
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public Paint getPaintRef() {
        return paint;
    }

    public void setText(String text) {
        this.text = text;
        // Measured with the current paint, so the font and size must be set before the text; later
        // paint changes leave the width stale.
        setContentSize(paint.measureText(text), paint.getTextSize());
    }

    @Override
    public void doDraw(Canvas canvas) {
        float x = transformer.position_.x;
        if (parent != null) {
            // Cancels its own x offset and centres in the parent instead. Example: a parent 300
            // wide at world x 50 and a text 100 wide give x 150.
            x += (parent.getContentSizeRef().width - contentSize_.width) / 2 - position_.x;
        }
        canvas.drawText(text, x, transformer.position_.y, paint);
    }
}
