// Stand-in for the lock-screen container's missed-message type; the theme only counts the beans.
package com.fennelin.plugin.theme.container.service.impl;

public class LockMissedMsg {
    public static class MsgBean {
    }
}
