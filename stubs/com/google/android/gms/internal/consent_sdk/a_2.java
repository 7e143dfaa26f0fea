// Stand-in for the consent library's per-process holder of its consent information (b) and form manager (c).
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class a_2 {
    private static a_2 instance;

    public final y_2 formManager = new y_2();
    public final m5_2 consentInformation = new m5_2(formManager);

    private a_2() {
    }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public m5_2 b() {
        return consentInformation;
    }

    public y_2 c() {
        return formManager;
    }
}
