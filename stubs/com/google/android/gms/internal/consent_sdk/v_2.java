// Stand-in for the consent library's privacy-options error report: logs "The privacy options form is not required."
package com.google.android.gms.internal.consent_sdk;

import android.util.Log;

public final class v_2 implements Runnable {

    @Override
    public void run() {
        Log.w("UserMessagingPlatform", "The privacy options form is not required.");
    }
}
