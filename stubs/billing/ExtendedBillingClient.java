// Stand-in for the billing library's other client variant; behaves as BillingClientCore.
package billing;

import android.content.Context;

import analytics.PendingPurchasesConfig;
import analytics.PurchasesListener;

public class ExtendedBillingClient extends BillingClientCore {

    public ExtendedBillingClient(PendingPurchasesConfig pendingPurchases, Context context, PurchasesListener listener) {
        super(pendingPurchases, context, listener);
    }

    public ExtendedBillingClient(PendingPurchasesConfig pendingPurchases, Context context) {
        super(pendingPurchases, context);
    }
}
