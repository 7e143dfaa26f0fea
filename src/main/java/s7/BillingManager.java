/*
 * Connects to the Play billing client during construction, then offers two queries that share the
 * one billingClient. queryPurchases asks for owned in-app purchases and passes each one to
 * handlePurchase, which acknowledges unacknowledged purchases and turns ad removal on; an empty
 * result turns ad removal off. querySkuDetails looks up two product ids and keeps only the first
 * details entry returned. queryPurchases does nothing while active is false, so that flag has to
 * be set before purchase queries have any effect.
 */
package s7;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.l72;
import com.google.android.gms.internal.ads.pq0;
import com.google.android.gms.internal.play_billing.h2_2;
import com.google.android.gms.internal.play_billing.j1_2;
import com.google.android.gms.internal.play_billing.o0_2;
import com.google.android.gms.internal.play_billing.r0_2;
import com.norrador.NorraDor;

import analytics.DeferredTask;
import analytics.PendingPurchasesConfig;
import analytics.PurchasesListener;

import billing.BillingClientBase;
import billing.BillingClientCore;
import billing.ExtendedBillingClient;
import billing.PurchasesQueryListener;
import billing.QueryPurchasesTask;
import billing.SkuDetailsListener;
import billing.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles Google Play In-App Purchases (IAP) billing communication for removing advertisements.
 *
 * <p>This class wraps {@link BillingClientCore} to manage the connection, query the
 * "super_androix_premium" products and existing purchases, and acknowledge purchases
 * to unlock premium features.
 */
public final class BillingManager {
    public final NorraDor activity;
    public final NorraDor app;
    public final BillingClientCore billingClient;
    /**
     * Holds the first entry of the latest non-empty querySkuDetails response and stays null until
     * one arrives.
     */
    public SkuDetails skuDetails;
    /**
     * Gates queryPurchases: while it is false, that method returns without querying or calling any
     * listener.
     */
    public boolean active = false;

    public BillingManager(NorraDor activity, NorraDor context) {
        this.activity = activity;
        this.app = context;

        // The builder needs both a purchases listener and a pending-purchases config, and the
        // checks below throw IllegalArgumentException if either is missing.
        PurchasesListener listener = new PurchasesListener(this);
        BillingClientBase.Builder builder = new BillingClientBase.Builder(activity);
        builder.purchasesListener = listener;
        builder.pendingPurchases = new PendingPurchasesConfig(3);
        if (builder.purchasesListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        } else if (builder.pendingPurchases == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        } else {
            builder.pendingPurchases.getClass();
            if (builder.purchasesListener != null) {
                PendingPurchasesConfig pendingListener = builder.pendingPurchases;
                PurchasesListener purchasesUpdatedListener = builder.purchasesListener;
                // useExtendedClient picks which client class is built, and both kinds get the same
                // config, activity and listener.
                if (builder.useExtendedClient()) {
                    billingClient = new ExtendedBillingClient(pendingListener, activity, purchasesUpdatedListener);
                } else {
                    billingClient = new BillingClientCore(pendingListener, activity, purchasesUpdatedListener);
                }
            } else {
                PendingPurchasesConfig pendingListener = builder.pendingPurchases;
                if (builder.useExtendedClient()) {
                    billingClient = new ExtendedBillingClient(pendingListener, activity);
                } else {
                    billingClient = new BillingClientCore(pendingListener, activity);
                }
            }
        }
        // The connection is started as the last step of construction, so a purchase query made
        // before it reports ready takes the not-ready path in queryPurchases.
        this.billingClient.startConnection(new l72(10, this));
    }

    /**
     * Acts on one purchase using its JSON. A purchaseState of 4 maps to 2 and stops here; any
     * other state, or a missing one (which defaults to 1), maps to 1 and continues. Example:
     * purchaseState 1 with acknowledged false sends an acknowledge request and then removes ads. A
     * missing acknowledged field defaults to true, so no request is sent, but ads are still
     * removed.
     */
    public static void handlePurchase(BillingManager manager, Purchase purchase) {
        final BillingManager owner = manager;
        pq0 acknowledgeListener = new pq0(12, owner);

        JSONObject jo = purchase.c;
        if ((jo.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
            if (!jo.optBoolean("acknowledged", true)) {
                JSONObject jo2 = purchase.c;
                // Reads the token from the "token" key and falls back to "purchaseToken" when that
                // key is absent.
                String token = jo2.optString("token", jo2.optString("purchaseToken"));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                l72 params = new l72();
                params.q = token;
                // The acknowledge call is made with a separate listener, and ads are removed on
                // the next lines without waiting for its reply.
                owner.billingClient.acknowledge(params, acknowledgeListener);
            }
            owner.app.setAdsRemoved(true);
        }
    }

    public final void queryPurchases() {
        if (active) {
            PurchasesQueryListener querySuccessListener = new PurchasesQueryListener() {
                @Override
                public final void onQueryResult(List items) {
                    // An empty list means no owned purchase, so ad removal is switched off.
                    // Otherwise every purchase goes through handlePurchase, which may switch it
                    // on.
                    if (items.isEmpty()) {
                        BillingManager.this.app.setAdsRemoved(false);
                    } else {
                        for (Purchase purchase : (List<Purchase>) items) {
                            purchase.c.optInt("purchaseState", 1);
                            TextUtils.isEmpty(purchase.c.optString("orderId"));
                            BillingManager.handlePurchase(BillingManager.this, purchase);
                        }
                    }
                }
            };
            // The readiness check comes first, so a query made before the connection finishes is
            // logged through logFailure and answered at once rather than queued.
            BillingClientCore clientToUse = billingClient;
            if (!clientToUse.isReady()) {
                clientToUse.logFailure(2, 9, com.android.billingclient.api.b_2.l);
                o0_2 copyOf = r0_2.q;
                querySuccessListener.onQueryResult(j1_2.t);
                return;
            }
            String type = "inapp";
            if (TextUtils.isEmpty(type)) {
                h2_2.f("BillingClient", "Please provide a valid product type.");
                clientToUse.logFailure(50, 9, com.android.billingclient.api.b_2.g);
                o0_2 copyOf2 = r0_2.q;
                querySuccessListener.onQueryResult(j1_2.t);
                return;
            }
            QueryPurchasesTask task = new QueryPurchasesTask(clientToUse, querySuccessListener);
            // Submits the query task through the client's executor with a 30000 ms limit, also
            // passing a DeferredTask on the same client and listener plus the client's handler. A
            // null return is logged with the client's connection result, and the listener is
            // answered here, so every failure path still produces one callback.
            Object result = BillingClientCore.submitWithTimeout(
                    task,
                    30000L,
                    new DeferredTask(clientToUse, querySuccessListener),
                    clientToUse.getHandler(),
                    clientToUse.getExecutor()
            );
            if (result == null) {
                clientToUse.logFailure(25, 9, clientToUse.getConnectionResult());
                o0_2 copyOf3 = r0_2.q;
                querySuccessListener.onQueryResult(j1_2.t);
            }
        }
    }

    /**
     * Requests details for the two premium product ids, using a copy of the id list in the params.
     * Only the first entry of a non-empty response is stored, and an empty response leaves
     * skuDetails unchanged.
     */
    public final void querySkuDetails() {
        ArrayList inputList = new ArrayList();
        inputList.add("super_androix_premium");
        inputList.add("super_androix_premium_sale");
        ArrayList inputList2 = new ArrayList(inputList);
        SkuDetailsParams params = new SkuDetailsParams();
        params.skuList = inputList2;

        SkuDetailsListener listener = new SkuDetailsListener() {
            @Override
            public void onSkuDetailsResponse(List list) {
                if (!list.isEmpty()) skuDetails = (SkuDetails) list.get(0);
            }
        };
        billingClient.querySkuDetails(params, listener);
    }
}
