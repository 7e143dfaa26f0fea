/*
 * Pool factory that creates a new AlphaAction on each get() call.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import pools.ObjectPool;

public final class i_2 implements ObjectPool.Factory {
    @Override
    public final Object get() {
        return new AlphaAction();
    }
}
