/*
 * Forwards purchase updates from the billing client to BillingManager, passing each purchase
 * together with the manager given at construction.
 */
package analytics;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;

import s7.BillingManager;

import java.util.List;

/** BillingManager's purchases-updated listener: each purchase of an OK update is handled. */
public final class PurchasesListener {
    public final BillingManager manager;

    public PurchasesListener(BillingManager manager) {
        this.manager = manager;
    }

    public final void onPurchasesUpdated(b_2 result, List<Purchase> purchases) {
        // A non-zero a field or a null list drops the whole update, so none of its purchases
        // reaches handlePurchase.
        if (result.a != 0 || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            BillingManager.handlePurchase(manager, purchase);
        }
    }
}
