// Stand-in for the consent library's privacy-options error report: logs "No valid consent information yet; the update is retried."
package com.google.android.gms.internal.consent_sdk;

import android.util.Log;

public final class u_2 implements Runnable {

    @Override
    public void run() {
        Log.w("UserMessagingPlatform", "No valid consent information yet; the update is retried.");
    }
}
