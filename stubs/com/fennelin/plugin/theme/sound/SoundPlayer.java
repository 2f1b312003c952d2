// Stand-in for the lock-screen container's sound player interface.
package com.fennelin.plugin.theme.sound;

public interface SoundPlayer {
    void startPlay();

    void release();
}
