package com.google.android.gms.internal.ads;

import android.util.Log;

import com.android.billingclient.api.b_2;

import s7.BillingManager;

/**
 * Two roles under one name. Kind 10 is the billing connection listener of a BillingManager: an OK
 * setup marks it active. The no-argument form holds the token of a purchase to acknowledge.
 */
public final class l72 {
    public final int kind;
    public final Object target;
    /** Purchase token to acknowledge. */
    public String q;

    public l72(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public l72() {
        this(0, null);
    }

    public final void onBillingSetupFinished(b_2 result) {
        if (kind != 10) {
            return;
        }
        BillingManager manager = (BillingManager) target;
        if (result.a == 0) {
            manager.active = true;
        } else {
            Log.w("BillingManager", "Billing setup failed, response " + result.a);
        }
    }
}
