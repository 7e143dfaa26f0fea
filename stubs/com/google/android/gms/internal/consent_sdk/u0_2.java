// Stand-in for the consent library's device id: the device's Android id.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.provider.Settings;

public final class u0_2 {

    private u0_2() {
    }

    public static String a(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
