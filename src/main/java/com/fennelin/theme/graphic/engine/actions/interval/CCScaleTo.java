/*
 * Moves a node's scale in a straight line from its value at start to (sx, sy) over the given
 * seconds, and finishes once the end is reached.
 */
package com.fennelin.theme.graphic.engine.actions.interval;

import com.fennelin.theme.graphic.engine.actions.CCAction;
import com.fennelin.theme.graphic.engine.nodes.CCNode;

public class CCScaleTo extends CCAction {
    private final long duration;
    private final float endX, endY;
    private float startX, startY;
    private long startTime;

    private CCScaleTo(float seconds, float sx, float sy) {
        // Seconds become whole milliseconds, truncated, so 0.0005 s becomes 0.
        duration = (long) (seconds * 1000);
        endX = sx;
        endY = sy;
    }

    public static CCScaleTo action(float seconds, float sx, float sy) {
        return new CCScaleTo(seconds, sx, sy);
    }

    @Override
    public void start(CCNode target, long now) {
        super.start(target, now);
        // The scale at start, not at construction, is the starting point, so the same action can
        // be run on nodes that are already scaled.
        startX = target.getScaleX();
        startY = target.getScaleY();
        startTime = now;
    }

    @Override
    public boolean step(long now) {
        // Example: with a duration of 500 ms, 250 ms elapsed gives t 0.5, so a scale going from 1
        // to 2 is 1.5; a zero or negative duration jumps straight to the end.
        float t = duration <= 0 ? 1 : Math.min(1f, (now - startTime) / (float) duration);
        target.setScaleX(startX + (endX - startX) * t);
        target.setScaleY(startY + (endY - startY) * t);
        return t >= 1;
    }
}
