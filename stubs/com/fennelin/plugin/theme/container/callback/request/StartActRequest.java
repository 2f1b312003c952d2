// Stand-in for the lock-screen container's request to open one of its activities.
package com.fennelin.plugin.theme.container.callback.request;

public enum StartActRequest {
    OPEN_SMS, OPEN_PHONEHISTORY
}
