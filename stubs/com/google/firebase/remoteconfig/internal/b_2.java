// Stand-in for the remote config ConfigContainer: the key/value JSON and its fetch time.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only configs and fetch time; Firebase's container also holds experiment and personalization
 * data.
 */
public final class b_2 {
    public final JSONObject configs;
    public final long fetchTime;

    b_2(JSONObject configs, long fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static final class a_2 {
        public JSONObject a = new JSONObject();
        public long fetchTime = 0L;

        public b_2 a() throws JSONException {
            return new b_2(new JSONObject(a.toString()), fetchTime);
        }
    }
}
