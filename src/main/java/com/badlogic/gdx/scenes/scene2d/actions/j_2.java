/*
 * Pool factory for ColorAction, with a helper that maps a value's runtime type to a small numeric
 * tag.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import pools.ObjectPool;

public final class j_2 implements ObjectPool.Factory {
    /**
     * String gives 2, Boolean 1, Long 3 and Double 4. Any other type throws AssertionError, and
     * null throws NullPointerException at getClass().
     */
    public static int a(Object value) {
        if (value instanceof String) {
            return 2;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Long) {
            return 3;
        }
        if (!(value instanceof Double)) {
            throw new AssertionError("invalid tag type: ".concat(String.valueOf(value.getClass())));
        }
        return 4;
    }

    @Override
    public final Object get() {
        return new ColorAction();
    }
}
