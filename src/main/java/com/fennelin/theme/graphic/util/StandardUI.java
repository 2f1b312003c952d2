/*
 * Holds the height of the design screen in pixels as a constant.
 */
package com.fennelin.theme.graphic.util;

/**
 * The design screen the art is drawn for: 720 x 1280.
 */
public class StandardUI {
    public static final int heightPixels = 1280;
}
