// Stand-in for Firebase Analytics: screen names and events go to logcat and are kept in memory.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.measurement.sa;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Firebase Analytics, this sends nothing off the device: it only writes to logcat and keeps
 * records in these lists.
 */
public final class FirebaseAnalytics {
    /** Screen names in the order they were set. */
    public static final List<String> screens = new ArrayList<>();
    /** Logged events in order. */
    public static final List<Event> events = new ArrayList<>();

    public static final class Event {
        public final String name;
        public final Bundle params;

        public Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;

    public final sa a = new sa();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.d("FA", "screen_view: " + screenName);
        synchronized (screens) {
            screens.add(screenName);
        }
    }

    public static void record(String name, Bundle params) {
        Log.d("FA", "event: " + name + " " + params);
        synchronized (events) {
            events.add(new Event(name, params));
        }
    }
}
