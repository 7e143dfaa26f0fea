// Stand-in for the billing library's purchases response listener under BillingManager's name; onResult forwards to onQueryResult.
package billing;

import java.util.List;

import purchases.ProductQuery;

public interface PurchasesQueryListener extends ProductQuery.Listener {
    void onQueryResult(List purchases);

    @Override
    default void onResult(List purchases) {
        onQueryResult(purchases);
    }
}
