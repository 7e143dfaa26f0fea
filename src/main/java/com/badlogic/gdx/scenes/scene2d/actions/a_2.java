/*
 * Pool factory whose get() builds a new AddAction each call, and array factory whose get(i)
 * returns a new Entry array of length i.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import app.model.Entry;
import app.thread.MainThread;

import pools.ArrayFactory;
import pools.ObjectPool;

public final class a_2 implements ObjectPool.Factory, ArrayFactory {
    /**
     * Concatenates prefix, the decimal form of value, and suffix, so a(5, "x", "y") gives "x5y".
     */
    public static String a(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    @Override
    public final Object get() {
        return new AddAction();
    }

    @Override
    public final Object get(int i) {
        int pending = MainThread.pending;
        return new Entry[i];
    }
}
