/*
 * Thin subclass that hands its default instance directly to i9_2's constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class l3_2 extends i9_2 implements ia {
    public l3_2(l9 defaultInstance) {
        super(defaultInstance);
    }
}
