package com.google.android.gms.internal.ads;

import android.util.Log;

import com.android.billingclient.api.b_2;

/**
 * Kind 12 is BillingManager's acknowledge listener; the purchase is already applied, so a
 * failed acknowledgement is only logged.
 */
public final class pq0 {
    public final int kind;
    public final Object target;

    public pq0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onAcknowledgePurchaseResponse(b_2 result) {
        if (result.a != 0) {
            Log.w("BillingManager", "Acknowledge failed, response " + result.a);
        }
    }
}
