// Stand-in for the billing library's client as its timeout task sees it: logs a failed call.
package billing;

import com.android.billingclient.api.b_2;

public interface BillingConnection {
    void logResult(int reason, int operation, b_2 result);
}
