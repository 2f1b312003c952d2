/*
 * Loads drawables scaled by one shared factor. getScale computes screen width over a resource's
 * width, and SCALE, a mutable static, is what scaleBitMap applies; bitmaps loaded while it is
 * still 1 keep their decoded size. scaleEQScreenWidth fits a bitmap to the screen width instead.
 */
package com.fennelin.theme.graphic.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {
    /**
     * Screen width over the background's width: the factor every design dimension and bitmap is
     * scaled by.
     */
    public static float SCALE = 1f;

    public static float getScale(int resId, Resources res) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // Example: a screen 1080 wide and an image 720 wide give 1.5.
        return res.getDisplayMetrics().widthPixels / (float) options.outWidth;
    }

    public static Bitmap scaleBitMap(int resId, Resources res) {
        return scale(BitmapFactory.decodeResource(res, resId), SCALE);
    }

    public static Bitmap scaleEQScreenWidth(int resId, Resources res) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        return scale(bitmap, res.getDisplayMetrics().widthPixels / (float) bitmap.getWidth());
    }

    private static Bitmap scale(Bitmap bitmap, float scale) {
        // The same bitmap is returned when nothing changes; otherwise the source is recycled, so
        // only the returned bitmap may be used.
        if (scale == 1f) {
            return bitmap;
        }
        // Sizes are rounded and at least 1, and filtering smooths the result. Example: 3 x 2 at
        // 0.1 becomes 1 x 1.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        bitmap.recycle();
        return scaled;
    }
}
