// Stand-in for the remote config fetch: no server, so a due fetch completes at once with serverConfig, which is empty
// unless a test's own call sets it.
package fetching;

import com.google.firebase.remoteconfig.internal.b_2;
import com.google.firebase.remoteconfig.internal.c_2;

import java.util.HashMap;

import org.json.JSONObject;

import tasks.Continuation;
import tasks.Task;

public final class FetchCall implements Continuation {
    /** The values the server answers. */
    public static JSONObject serverConfig = new JSONObject();

    public final c_2 handler;
    public final long minimumFetchIntervalSeconds;
    public final HashMap headers;

    public FetchCall(c_2 handler, long minimumFetchIntervalSeconds, HashMap headers) {
        this.handler = handler;
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public Task then(Task cached) throws Exception {
        long now = System.currentTimeMillis();
        b_2 last = cached.isSuccessful() ? (b_2) cached.getResult() : null;
        if (last != null && now - last.fetchTime < minimumFetchIntervalSeconds * 1000L) return cached;
        b_2.a_2 builder = b_2.c();
        builder.fetchTime = now;
        builder.a = serverConfig;
        return handler.e.put(builder.a());
    }
}
