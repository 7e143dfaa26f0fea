/*
 * Holds two separate, stateless instances a and b, which differ only by identity.
 */
package com.google.android.gms.internal.consent_sdk;

public final class l5_2 {
    public static final l5_2 a = new l5_2();
    public static final l5_2 b = new l5_2();
}
