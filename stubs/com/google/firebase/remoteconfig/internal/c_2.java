// Stand-in for the remote config fetch handler: its cache, settings store, custom headers and executor.
package com.google.firebase.remoteconfig.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class c_2 {
    /** Default minimum fetch interval in seconds (12 hours). */
    public static final long i = TimeUnit.HOURS.toSeconds(12);

    public final ConfigCache e;
    public final ConfigMetadata g;
    public final Map<String, String> h = new HashMap<>();
    public final Executor c;

    public c_2(ConfigCache fetchedCache, ConfigMetadata metadata, Executor executor) {
        this.e = fetchedCache;
        this.g = metadata;
        this.c = executor;
    }
}
