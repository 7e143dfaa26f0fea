/*
 * Pool factory for LayoutAction, and an event store operation that, given an SQLiteDatabase, lists
 * the transport contexts that have at least one stored event.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import android.database.sqlite.SQLiteDatabase;

import eventstore.EventStore;

import java.util.List;

import pools.ObjectPool;

public final class n_2 implements ObjectPool.Factory, EventStore.Operation {
    /**
     * Appends prefix, suffix, then middle, in that order. initialCapacity only sizes the builder.
     */
    public static String a(int initialCapacity, String prefix, String suffix, String middle) {
        return new StringBuilder(initialCapacity).append(prefix).append(suffix).append(middle).toString();
    }

    @Override
    public final Object apply(Object obj) {
        // DISTINCT over the join returns each context once, however many events reference it. The
        // cursor goes to EventStore.withCursor with a new j_2 instance, and the result is cast to
        // List.
        return (List) EventStore.withCursor(((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new androidx.fragment.app.j_2());
    }

    @Override
    public final Object get() {
        return new LayoutAction();
    }
}
