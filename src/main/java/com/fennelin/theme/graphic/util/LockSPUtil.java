/*
 * Opens one private preferences file by its fixed name and names its keys, so every caller reads
 * the same values; GDirector uses it for the guide flag.
 */
package com.fennelin.theme.graphic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The container's lock-screen settings, shared with the theme.
 */
public class LockSPUtil {
    public static final String SP_NAME = "lock_setting";
    public static final String KEY_THEME_VOICE = "open_theme_voice";
    public static final String KEY_SHOW_GUIDE = "has_show_guide";

    public static SharedPreferences getSP(Context ctx) {
        return ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isOpenThemeVoice(Context ctx) {
        // A missing key counts as on.
        return getSP(ctx).getBoolean(KEY_THEME_VOICE, true);
    }
}
