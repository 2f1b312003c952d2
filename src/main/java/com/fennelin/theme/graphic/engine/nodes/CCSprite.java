/*
 * A CCNode with no behaviour of its own, which the bitmap and shape sprites extend.
 */
package com.fennelin.theme.graphic.engine.nodes;

import android.content.Context;

public class CCSprite extends CCNode {
    public CCSprite(Context ctx) {
        super(ctx);
    }
}
