/*
 * Chains actions on one target: start starts only the first, and step advances through them,
 * starting each one when the one before reports done.
 */
package com.fennelin.theme.graphic.engine.actions.interval;

import com.fennelin.theme.graphic.engine.actions.CCAction;
import com.fennelin.theme.graphic.engine.nodes.CCNode;

/**
 * Runs its actions one after another; each starts on the frame the one before it ends.
 */
public class CCSequence extends CCAction {
    private final CCAction[] actions;
    private int index;

    private CCSequence(CCAction[] actions) {
        this.actions = actions;
    }

    public static CCSequence actions(CCAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void start(CCNode target, long now) {
        super.start(target, now);
        index = 0;
        // An empty sequence throws here, because there is no actions[0].
        actions[0].start(target, now);
    }

    @Override
    public boolean step(long now) {
        // Loops so that several instant actions, such as CCCallFunc, can all finish in one frame;
        // each newly started action is stepped at once with the same now.
        while (index < actions.length && actions[index].step(now)) {
            if (++index < actions.length) {
                actions[index].start(target, now);
            }
        }
        return index >= actions.length;
    }
}
