// Stand-in for the consent library's consent information update: succeeds at once (no network) and reports it on the main looper.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import app.flow.ConsentCallback;
import com.google.android.gms.internal.ads.kt0;

import consent.form.ConsentInfoWrapper;

public final class tb implements Runnable {
    public final ub requester;
    public final Activity activity;
    public final ConsentInfoWrapper params;
    public final ConsentCallback onSuccess;
    public final kt0 onFailure;

    public tb(ub requester, Activity activity, ConsentInfoWrapper params, ConsentCallback onSuccess, kt0 onFailure) {
        this.requester = requester;
        this.activity = activity;
        this.params = params;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        z0_2.a.post(onSuccess::a);
    }
}
