/*
 * Pool factory for IntAction, and a component instance factory whose c passes the lookup to
 * FirebaseInstallationsRegistrar.a.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import components.ComponentLookup;
import components.InstanceFactory;

import pools.ObjectPool;

public final class m_2 implements ObjectPool.Factory, InstanceFactory {
    @Override
    public final Object c(ComponentLookup lookup) {
        return FirebaseInstallationsRegistrar.a(lookup);
    }

    @Override
    public final Object get() {
        return new IntAction();
    }
}
