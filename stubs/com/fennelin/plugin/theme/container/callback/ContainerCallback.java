// Stand-in for the interface that the lock-screen container hands to the theme's director.
package com.fennelin.plugin.theme.container.callback;

import com.fennelin.plugin.theme.container.callback.request.StartActRequest;

public interface ContainerCallback {
    void unlock();

    void startActivity(StartActRequest request);
}
