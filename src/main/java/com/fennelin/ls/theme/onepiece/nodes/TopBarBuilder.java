/*
 * Creates the theme's status widgets: a battery indicator at the top right and two reminder badges
 * near the bottom. One badge is built with the SMS request and the other with the call-history
 * request, and both get gDirector. The node itself draws nothing. build() assembles the sprites
 * into a TopBarSprite, and release drops the context and director references.
 */
package com.fennelin.ls.theme.onepiece.nodes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fennelin.ls.theme.onepiece.R;
import com.fennelin.plugin.theme.container.callback.request.StartActRequest;
import com.fennelin.theme.graphic.engine.nodes.impl.BatterySprite;
import com.fennelin.theme.graphic.engine.nodes.impl.RemindSprite;
import com.fennelin.theme.graphic.engine.nodes.impl.TopBarSprite;
import com.fennelin.theme.graphic.gl.GDirector;
import com.fennelin.theme.graphic.node.GNode;

public class TopBarBuilder extends GNode {
    GDirector gDirector;

    public TopBarBuilder(Context ctx, GDirector gDirector) {
        super(ctx);
        this.gDirector = gDirector;
    }

    @Override
    public void doDraw(Canvas canvas) {
    }

    public TopBarSprite build() {
        BatterySprite batterySprite = new BatterySprite(ctx, R.drawable.onepiece_battery_border, R.drawable.onepiece_battery);
        // Right-aligned 18 dp from the screen edge and 15 dp from the top.
        batterySprite.setPosition(dm.widthPixels - getDimenSize(18)
                - batterySprite.getContentSizeRef().width, getDimenSize(15));

        RemindSprite msgNode = new RemindSprite(ctx, R.drawable.onepiece_miss_msg_bg, getDimenSize(50), 0, StartActRequest.OPEN_SMS, gDirector);
        msgNode.setPosition(getDimenSize(40), dm.heightPixels - getDimenSize(31) - msgNode.getContentSizeRef().getHeight());
        // Both badges get the same text colour and a 22 dp text size.
        Paint msgTxtPaint = msgNode.getTxtPaintRef();
        msgTxtPaint.setColor(Color.parseColor("#3c9d7a"));
        msgTxtPaint.setTextSize(getDimenSize(22));

        RemindSprite phoneNode = new RemindSprite(ctx, R.drawable.onepiece_miss_phone_bg, -getDimenSize(5), 0, StartActRequest.OPEN_PHONEHISTORY, gDirector);
        // The y position is computed from msgNode's height, so both badges sit at the same y.
        phoneNode.setPosition(dm.widthPixels - getDimenSize(45) - phoneNode.getContentSizeRef().width, dm.heightPixels - getDimenSize(31) - msgNode.getContentSizeRef().getHeight());
        Paint phoneTxtPaint = phoneNode.getTxtPaintRef();
        phoneTxtPaint.setColor(Color.parseColor("#3c9d7a"));
        phoneTxtPaint.setTextSize(getDimenSize(22));

        return new TopBarSprite(ctx, batterySprite, phoneNode, msgNode);
    }

    @Override
    public void release() {
        // build reads ctx and gDirector, and both are null after this.
        this.ctx = null;
        this.gDirector = null;
    }
}
