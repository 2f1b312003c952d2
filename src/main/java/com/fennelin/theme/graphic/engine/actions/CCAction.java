/*
 * Base of timed node actions: CCNode.runAction calls start once, then each visit steps the action
 * until step returns true and it is removed.
 */
package com.fennelin.theme.graphic.engine.actions;

import com.fennelin.theme.graphic.engine.nodes.CCNode;

/**
 * Something a node runs over time, stepped once per frame.
 */
public abstract class CCAction {
    protected CCNode target;

    public void start(CCNode target, long now) {
        // The target is kept so that subclasses can change it from step.
        this.target = target;
    }

    /**
     * @return true once the action is over
     */
    public abstract boolean step(long now);
}
