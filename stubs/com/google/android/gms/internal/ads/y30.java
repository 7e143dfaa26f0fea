// Stand-in for the ads library's interstitial ad: a blank ad that shows and is dismissed at once.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import androidx.datastore.preferences.protobuf.g_2;

public class y30 {
    public g_2 callback;

    public void setCallback(g_2 callback) {
        this.callback = callback;
    }

    /** Shows nothing: reports shown, impression and dismissed in that order. */
    public void show(Activity activity) {
        if (callback != null) {
            callback.x();
            callback.v();
            callback.s();
        }
    }
}
