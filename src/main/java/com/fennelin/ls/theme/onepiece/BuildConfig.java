package com.fennelin.ls.theme.onepiece;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
