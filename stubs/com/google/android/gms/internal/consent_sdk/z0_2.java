// Stand-in for the consent library's main-thread helpers: the main-looper handler a, and a() which checks the caller is on it.
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

public final class z0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    private z0_2() {
    }

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method must be called on the main UI thread.");
        }
    }
}
