/*
 * Logs one screen view later. run strips the screen name and class from the supplied params, turns
 * the rest into screen_view event parameters, and passes them to the tracker together with the
 * previous screen, the current screen and the timestamp.
 */
package analytics;

import android.os.Bundle;

public final class ScreenViewTask implements Runnable {
    public final Bundle eventParams;
    public final ScreenTracker eventSink;
    public final ScreenInfo previousScreen;
    public final ScreenInfo currentScreen;
    public final long timestamp;

    @Override // java.lang.Runnable
    public final void run() {
        Bundle params = this.eventParams;
        // These removals change the caller's own Bundle, since it is held by reference and not
        // copied.
        params.remove("screen_name");
        params.remove("screen_class");
        ScreenTracker tracker = this.eventSink;
        // The tracker's owner is cast to AnalyticsService; an owner of any other type fails here
        // with ClassCastException.
        EventUtils utils = ((AnalyticsService) tracker.owner).utils;
        AnalyticsService.checkNotNull(utils);
        Bundle screenViewParams = utils.buildParams("screen_view", params, null, false);
        long timestamp = this.timestamp;
        tracker.logScreenView(previousScreen, currentScreen, timestamp, true, screenViewParams);
    }

    public ScreenViewTask(ScreenTracker tracker, Bundle params, ScreenInfo previousScreen, ScreenInfo currentScreen, long timestamp) {
        this.eventParams = params;
        this.previousScreen = previousScreen;
        this.currentScreen = currentScreen;
        this.timestamp = timestamp;
        java.util.Objects.requireNonNull(tracker);
        this.eventSink = tracker;
    }
}
