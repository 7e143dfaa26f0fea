// Stand-in for the consent library's forced-test-device check: never forced here.
package com.google.android.gms.internal.consent_sdk;

public final class c1_2 {

    private c1_2() {
    }

    public static boolean a() {
        return false;
    }
}
