// Stand-in for the billing library's purchases query call: answers the purchases the client holds.
package billing;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class QueryPurchasesTask implements Callable<Object> {
    public final BillingClientCore client;
    public final PurchasesQueryListener listener;

    public QueryPurchasesTask(BillingClientCore client, PurchasesQueryListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.onQueryResult(new ArrayList<>(client.purchases));
        return null;
    }
}
