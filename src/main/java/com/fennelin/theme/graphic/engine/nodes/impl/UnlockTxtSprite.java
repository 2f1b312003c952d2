/*
 * An UnlockSprite whose bitmap is text rendered once in white, which then moves up by distance
 * when started.
 */
package com.fennelin.theme.graphic.engine.nodes.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * The guide's hint text: moves up by distance once started.
 */
public class UnlockTxtSprite extends UnlockSprite {

    public UnlockTxtSprite(Context ctx, String text, Typeface typeface, float fontSize, float distance) {
        // The negative dy moves it up the screen; fontSize is used as given, with no design
        // scaling.
        super(ctx, textBitmap(text, typeface, fontSize), 0, -distance);
    }

    private static Bitmap textBitmap(String text, Typeface typeface, float fontSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(fontSize);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is at least 1 because createBitmap rejects 0, which an empty text would give;
        // the height runs from ascent to descent.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(text))),
                (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
        // Ascent is negative, so -ascent puts the baseline low enough for the tallest glyph to
        // fit.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
