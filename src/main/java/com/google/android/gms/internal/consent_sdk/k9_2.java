package com.google.android.gms.internal.consent_sdk;

/**
 * Implements d9_2 with every method throwing a NullPointerException through throw null. Any call
 * on an instance therefore fails.
 */
public final class k9_2 implements d9_2 {
    @Override
    public final int compareTo(Object obj) {
        throw null;
    }

    @Override
    public final boolean d() {
        throw null;
    }

    @Override
    public final mb c() {
        throw null;
    }

    @Override
    public final kb b() {
        throw null;
    }
}
