// Stand-in for FirebaseRemoteConfig: values from the activated config, else the in-app defaults; no server.
package remoteconfig;

import android.content.Context;

import com.google.firebase.remoteconfig.internal.ConfigCache;
import com.google.firebase.remoteconfig.internal.ConfigMetadata;
import com.google.firebase.remoteconfig.internal.b_2;
import com.google.firebase.remoteconfig.internal.c_2;

import java.util.concurrent.Executor;

import concurrent.DirectExecutor;
import tasks.Task;
import tasks.Tasks;

public final class RemoteConfig {
    public final Context context;
    public final Executor executor = DirectExecutor.INSTANCE;
    public final ConfigCache defaultsCache = new ConfigCache();
    public final ConfigCache fetchedCache = new ConfigCache();
    public final ConfigCache activatedCache = new ConfigCache();
    public final ConfigMetadata metadata;
    public final c_2 fetcher;

    public RemoteConfig(Context context) {
        this.context = context;
        this.metadata = new ConfigMetadata(context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE));
        this.fetcher = new c_2(fetchedCache, metadata, executor);
    }

    /** Copies the fetched config to the activated one when it is newer; answers whether it did. */
    public Task<Boolean> activate() {
        Task<b_2> fetched = fetchedCache.get();
        Task<b_2> activated = activatedCache.get();
        if (!fetched.isSuccessful() || fetched.getResult() == null) return Tasks.forResult(false);
        b_2 current = activated.isSuccessful() ? activated.getResult() : null;
        if (current != null && current.fetchTime >= fetched.getResult().fetchTime) return Tasks.forResult(false);
        activatedCache.put(fetched.getResult());
        return Tasks.forResult(true);
    }

    private String value(String key) {
        for (ConfigCache cache : new ConfigCache[] {activatedCache, defaultsCache}) {
            b_2 container = cache.current();
            // A key found in the activated config ends the search even when its value then fails
            // to parse, so getBoolean and getLong give false or 0 here, where Firebase would fall
            // back to the in-app default for that key.
            if (container != null && container.configs.has(key)) return container.configs.optString(key);
        }
        return null;
    }

    public boolean getBoolean(String key) {
        String v = value(key);
        if (v == null) return false;
        switch (v.toLowerCase()) {
            case "1": case "true": case "t": case "yes": case "y": case "on":
                return true;
            default:
                return false;
        }
    }

    public long getLong(String key) {
        String v = value(key);
        if (v == null) return 0L;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
