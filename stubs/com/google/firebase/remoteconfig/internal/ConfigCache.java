// Stand-in for the remote config container cache (kept in memory).
package com.google.firebase.remoteconfig.internal;

import tasks.Task;
import tasks.Tasks;

public final class ConfigCache {
    private b_2 container;

    /**
     * Memory only here; Firebase's cache client also persists containers to a file.
     */
    public synchronized Task<b_2> put(b_2 value) {
        container = value;
        return Tasks.forResult(value);
    }

    public synchronized Task<b_2> get() {
        return Tasks.forResult(container);
    }

    public Task<b_2> b() {
        return get();
    }

    public synchronized b_2 current() {
        return container;
    }
}
