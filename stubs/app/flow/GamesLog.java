// Stand-in for the Play Games SDK's logger.
package app.flow;

import android.util.Log;

public final class GamesLog {
    private GamesLog() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
