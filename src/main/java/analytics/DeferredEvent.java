/*
 * Captures the arguments of one event-logging call so it can run later, for example on another
 * thread, and replays them unchanged through the host's logEvent when run is invoked. Every field
 * is final and set once in the constructor. The params Bundle is kept by reference, so any later
 * change the caller makes to it shows up when the event is logged.
 */
package analytics;

import android.os.Bundle;

public final class DeferredEvent implements Runnable {
    public final Bundle params;
    public final String origin;
    public final String eventName;
    public final long timestamp;
    public final long previousTimestamp;
    public final boolean isFirstRun;
    public final boolean isRealtime;
    public final boolean isPublic;
    public final EventDispatcher host;

    @Override // java.lang.Runnable
    public final void run() {
        boolean firstRun = this.isFirstRun;
        boolean realtime = this.isRealtime;
        host.logEvent(eventName, origin, timestamp, previousTimestamp, params, isPublic, firstRun, realtime);
    }

    public DeferredEvent(EventDispatcher host, String eventName, String origin, long timestamp, long previousTimestamp, Bundle params, boolean isPublic, boolean isFirstRun, boolean isRealtime) {
        this.eventName = eventName;
        this.origin = origin;
        this.timestamp = timestamp;
        this.previousTimestamp = previousTimestamp;
        this.params = params;
        this.isPublic = isPublic;
        this.isFirstRun = isFirstRun;
        this.isRealtime = isRealtime;
        this.host = host;
    }
}
