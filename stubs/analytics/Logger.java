// Stand-in for the measurement SDK's logger (its warning channel goes to logcat).
package analytics;

import android.util.Log;

public final class Logger {
    public final Channel warn = new Channel(Log.WARN);

    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logWithArg(String message, Object arg) {
            Log.println(priority, "FA", message + ", " + arg);
        }
    }
}
