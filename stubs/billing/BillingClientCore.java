// Stand-in for the billing library's client: connects at once, answers product details, and its purchase flow ends
// unpaid (no store, no network); only a test's own call to deliverPurchase hands in a purchase.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.ads.l72;
import com.google.android.gms.internal.ads.pq0;

import analytics.PendingPurchasesConfig;
import analytics.PurchasesListener;

import app.billing.BillingFlowParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClientCore extends BillingClientBase implements BillingConnection {
    public final PendingPurchasesConfig pendingPurchases;
    public final Context context;
    public final PurchasesListener purchasesListener;
    /** Purchases the user owns: empty unless a test called deliverPurchase. */
    public final ArrayList<Purchase> purchases = new ArrayList<>();
    /** The purchase flows launched, in order. */
    public final ArrayList<BillingFlowParams> launchedFlows = new ArrayList<>();
    public b_2 connectionResult = b_2.l;
    private Handler handler;

    public BillingClientCore(PendingPurchasesConfig pendingPurchases, Context context, PurchasesListener listener) {
        this.pendingPurchases = pendingPurchases;
        this.context = context;
        this.purchasesListener = listener;
    }

    public BillingClientCore(PendingPurchasesConfig pendingPurchases, Context context) {
        this(pendingPurchases, context, null);
    }

    /** Connects at once and reports OK to the listener. */
    public void startConnection(l72 listener) {
        connectionResult = new b_2(0);
        listener.onBillingSetupFinished(connectionResult);
    }

    public boolean isReady() {
        return connectionResult.a == 0;
    }

    public b_2 getConnectionResult() {
        return connectionResult;
    }

    @Override
    public void logResult(int reason, int operation, b_2 result) {
        Log.w("BillingClient", "Call failed: reason " + reason + ", operation " + operation + ", response " + result.a);
    }

    public void logFailure(int reason, int operation, b_2 result) {
        logResult(reason, operation, result);
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Runs each call at once on the calling thread. */
    public Executor getExecutor() {
        return Runnable::run;
    }

    /**
     * Runs the call on the executor; if it has not finished after the timeout, cancels it and runs onTimeout on the
     * handler. A call that threw rethrows here. Returns the call's future, or null when the executor refused it.
     */
    public static Object submitWithTimeout(Callable<?> call, long timeoutMillis, Runnable onTimeout, Handler handler,
            Executor executor) {
        FutureTask<?> future = new FutureTask<>(call);
        try {
            executor.execute(future);
        } catch (RuntimeException e) {
            return null;
        }
        if (future.isDone()) {
            try {
                future.get();
            } catch (ExecutionException e) {
                throw new IllegalStateException(e.getCause());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } else {
            handler.postDelayed(() -> {
                if (!future.isDone() && future.cancel(true)) {
                    onTimeout.run();
                }
            }, timeoutMillis);
        }
        return future;
    }

    /** Answers the details of each product asked for: its id and the one-time type. */
    public void querySkuDetails(SkuDetailsParams params, SkuDetailsListener listener) {
        ArrayList<SkuDetails> details = new ArrayList<>();
        for (Object productId : params.skuList) {
            try {
                details.add(new SkuDetails(new JSONObject().put("productId", productId).put("type", "inapp").toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        listener.onSkuDetailsResponse(details);
    }

    /**
     * Shows no store: the flow is kept in launchedFlows and the user leaves without buying, so the purchases
     * listener hears USER_CANCELED with no purchase.
     */
    public b_2 launchBillingFlow(Activity activity, BillingFlowParams params) {
        launchedFlows.add(params);
        for (Object details : params.skuList) {
            Log.i("BillingClient", "Billing flow launched for " + ((SkuDetails) details).b + "; the user left without buying.");
        }
        b_2 canceled = new b_2(1);
        purchasesListener.onPurchasesUpdated(canceled, null);
        return canceled;
    }

    /** Marks the owned purchase with the params' token acknowledged; item not owned otherwise. */
    public void acknowledge(l72 params, pq0 listener) {
        for (Purchase purchase : purchases) {
            if (params.q.equals(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                try {
                    purchase.c.put("acknowledged", true);
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onAcknowledgePurchaseResponse(new b_2(0));
                return;
            }
        }
        listener.onAcknowledgePurchaseResponse(new b_2(8));
    }

    /**
     * For tests only (no start path calls it): the user now owns the purchase; it goes to the purchases listener
     * and is answered by later purchase queries.
     */
    public void deliverPurchase(Purchase purchase) {
        purchases.add(purchase);
        purchasesListener.onPurchasesUpdated(new b_2(0), Collections.singletonList(purchase));
    }
}
