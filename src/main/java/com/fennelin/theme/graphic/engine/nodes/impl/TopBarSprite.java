/*
 * Container node for the battery and the two reminders. It adds them as children and passes
 * updates on to them, so their drawing and touches go through the normal visit and onTouch order.
 */
package com.fennelin.theme.graphic.engine.nodes.impl;

import android.content.Context;

import com.fennelin.plugin.theme.container.service.impl.LockMissedMsg;
import com.fennelin.theme.graphic.engine.nodes.CCNode;

import java.util.List;

/**
 * The battery and the missed call and message reminders.
 */
public class TopBarSprite extends CCNode {
    private final BatterySprite battery;
    private final RemindSprite phone;
    private final RemindSprite msg;

    public TopBarSprite(Context ctx, BatterySprite battery, RemindSprite phone, RemindSprite msg) {
        super(ctx);
        this.battery = battery;
        this.phone = phone;
        this.msg = msg;
        // Added in this order, so touches reach msg first, then phone, then battery.
        addChild(battery);
        addChild(phone);
        addChild(msg);
    }

    public void onBatteryChange(String level, boolean charging) {
        battery.setBattery(level, charging);
    }

    public void missedCall(int num) {
        phone.setNum(num);
    }

    public void missedMsg(List<LockMissedMsg.MsgBean> msgBeans) {
        // Only the number of messages is used; an empty list hides the reminder.
        msg.setNum(msgBeans.size());
    }
}
