/*
 * Thin subclass that passes the given default instance straight to i9_2's constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class l2_2 extends i9_2 implements ia {
    public l2_2(l9 defaultInstance) {
        super(defaultInstance);
    }
}
