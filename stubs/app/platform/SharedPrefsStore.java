// Stand-in for the engine's Android preferences under a second name (see backend.SharedPrefsStore).
package app.platform;

import android.content.SharedPreferences;

public class SharedPrefsStore extends backend.SharedPrefsStore {
    public SharedPrefsStore(SharedPreferences prefs) {
        super(prefs);
    }
}
