/*
 * Pool factory for DelayAction, and a completion handler whose h ignores the result it is given.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import pools.ObjectPool;

import tasks.CompletionHandler;
import tasks.PendingResult;

public final class k_2 implements ObjectPool.Factory, CompletionHandler {
    /**
     * Appends to the caller's builder, which keeps the text. The returned string is the builder's
     * whole content, including anything it held before.
     */
    public static String a(StringBuilder stringBuilder, String prefix, String middle, String suffix) {
        stringBuilder.append(prefix);
        stringBuilder.append(middle);
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    @Override
    public final void h(PendingResult result) {
    }

    @Override
    public final Object get() {
        return new DelayAction();
    }
}
