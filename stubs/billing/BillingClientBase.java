// Stand-in for the billing library's client base and its builder (listener, pending-purchases setting).
package billing;

import android.content.Context;

import analytics.PendingPurchasesConfig;
import analytics.PurchasesListener;

public abstract class BillingClientBase {

    public static final class Builder {
        public final Context context;
        public PurchasesListener purchasesListener;
        public PendingPurchasesConfig pendingPurchases;

        public Builder(Context context) {
            this.context = context;
        }

        /** The stand-in has one client. */
        public boolean useExtendedClient() {
            return false;
        }
    }
}
