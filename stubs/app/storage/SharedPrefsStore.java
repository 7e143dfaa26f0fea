// Stand-in for the engine's Android preferences under a third name; the object the backend hands out.
package app.storage;

import android.content.SharedPreferences;

public class SharedPrefsStore extends app.platform.SharedPrefsStore {
    public SharedPrefsStore(SharedPreferences prefs) {
        super(prefs);
    }
}
