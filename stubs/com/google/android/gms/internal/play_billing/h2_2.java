// Stand-in for the billing library's logger: f logs a warning.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class h2_2 {

    private h2_2() {
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
