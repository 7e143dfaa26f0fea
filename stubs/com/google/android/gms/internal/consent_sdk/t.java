// Stand-in for the consent library's privacy-options error report: logs "No consent information."
package com.google.android.gms.internal.consent_sdk;

import android.util.Log;

public final class t implements Runnable {

    @Override
    public void run() {
        Log.w("UserMessagingPlatform", "No consent information.");
    }
}
