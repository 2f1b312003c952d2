/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.fennelin.theme.graphic.util;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("theme", msg);
    }
}
