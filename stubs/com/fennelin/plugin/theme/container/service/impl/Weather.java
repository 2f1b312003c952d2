// Stand-in for the lock-screen container's weather report, which this theme ignores.
package com.fennelin.plugin.theme.container.service.impl;

public class Weather {
}
