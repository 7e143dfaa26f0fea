/*
 * Pool factory for MoveToAction, and a schedule callback whose a(Exception) does nothing.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import java.util.HashMap;

import pools.ObjectPool;

import transport.ScheduleCallback;

public final class h_2 implements ObjectPool.Factory, ScheduleCallback {
    /**
     * Stores both ints autoboxed under their keys. If the two keys are equal, secondValue replaces
     * firstValue.
     */
    public static void b(int firstValue, HashMap parameters, String firstKey, int secondValue, String secondKey) {
        parameters.put(firstKey, firstValue);
        parameters.put(secondKey, secondValue);
    }

    @Override
    public final void a(Exception exc) {
    }

    @Override
    public final Object get() {
        return new MoveToAction();
    }
}
