// Stand-in for the analytics log-event job: records the event with FirebaseAnalytics.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ha implements Runnable {
    public final sa client;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean fromApp;

    public ha(sa client, String origin, String name, Bundle params, boolean fromApp) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.fromApp = fromApp;
    }

    @Override
    public void run() {
        FirebaseAnalytics.record(name, params);
    }
}
