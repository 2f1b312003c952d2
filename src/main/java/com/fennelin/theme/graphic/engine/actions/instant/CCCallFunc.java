/*
 * A one-shot action that calls a named no-argument public method by reflection and always finishes
 * on its first step, so inside a CCSequence the next action starts in the same frame.
 */
package com.fennelin.theme.graphic.engine.actions.instant;

import com.fennelin.theme.graphic.engine.actions.CCAction;

/**
 * Calls a public method without arguments, by name, on its first step.
 */
public class CCCallFunc extends CCAction {
    private final Object receiver;
    private final String method;

    private CCCallFunc(Object receiver, String method) {
        this.receiver = receiver;
        this.method = method;
    }

    public static CCCallFunc action(Object receiver, String method) {
        return new CCCallFunc(receiver, method);
    }

    @Override
    public boolean step(long now) {
        try {
            // getMethod finds public methods only, inherited ones included; a missing method or
            // one that throws is rethrown as IllegalStateException.
            receiver.getClass().getMethod(method).invoke(receiver);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }
}
