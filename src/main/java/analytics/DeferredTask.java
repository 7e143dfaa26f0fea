/*
 * A single Runnable that carries one of three jobs, chosen by the constructor that built it. Kind
 * 0 asks a referrer service about a package, kind 1 pushes app metadata to a remote service, and
 * kind 2 reports a billing result to a listener. The target and payload fields are untyped and are
 * cast in run according to kind, so each constructor must place its arguments where run expects
 * them.
 */
package analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.m8_2;

import billing.BillingConnection;
import purchases.ProductQuery;

public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run: 0, 1, or anything else for the billing branch. It is set only by
     * the constructors.
     */
    public final int kind;

    public final Object payload;

    public final Object target;

    public void run() {
        BillingConnection connection;
        int i = this.kind;
        Object o = this.target;
        Object payload = this.payload;
        switch (i) {
            case 0: {
                ReferrerRequest request = (ReferrerRequest) o;
                AnalyticsService service = request.client.service;
                WorkerThread worker = service.worker;
                // The worker must pass both the initialization check and the thread check before
                // the request bundle is built.
                AnalyticsService.checkInitialized(worker);
                worker.checkOnThread();
                Bundle bundle = new Bundle();
                // The request bundle carries only the requesting package name, under the
                // "package_name" key.
                bundle.putString("package_name", request.packageName);
                m8_2 referrerService = (m8_2) payload;
                Bundle response = null;
                try {
                    response = referrerService.T(bundle);
                    // A null response and an exception are each only logged as warnings; neither
                    // one ends the branch early.
                    if (response == null) {
                        Logger logger = service.logger;
                        AnalyticsService.checkInitialized(logger);
                        logger.warn.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    Logger logger = service.logger;
                    AnalyticsService.checkInitialized(logger);
                    logger.warn.logWithArg("Exception occurred while retrieving the Install Referrer", e.getMessage());
                }
                WorkerThread worker2 = service.worker;
                AnalyticsService.checkInitialized(worker2);
                worker2.checkOnThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 1: {
                RemoteServiceClient client = (RemoteServiceClient) o;
                RemoteService remoteService = client.service;
                AnalyticsService owner = (AnalyticsService) client.owner;
                // Without a connected service, the metadata is dropped with a warning rather than
                // queued.
                if (remoteService == null) {
                    Logger logger = owner.logger;
                    AnalyticsService.checkInitialized(logger);
                    logger.warn.log("Failed to send measurementEnabled to service");
                } else {
                    try {
                        AppMetadata metadata = (AppMetadata) payload;
                        remoteService.setMeasurementEnabled(metadata);
                        // afterCall runs only when setMeasurementEnabled returned without a
                        // RemoteException.
                        client.afterCall();
                    } catch (RemoteException e) {
                        Logger logger = owner.logger;
                        AnalyticsService.checkInitialized(logger);
                        logger.warn.logWithArg("Failed to send measurementEnabled to the service", e);
                    }
                }
                return;
            }
            default:
                // Unlike the other two kinds, here the first constructor argument (the connection)
                // sits in payload and the second (the listener) sits in target.
                BillingConnection listener = (BillingConnection) payload;
                ProductQuery.Listener responseListener = (ProductQuery.Listener) o;
                connection = listener;
                // The result is logged on the connection before the listener is notified.
                connection.logResult(24, 9, com.android.billingclient.api.b_2.m);
                com.google.android.gms.internal.play_billing.o0_2 loadedInstance = com.google.android.gms.internal.play_billing.r0_2.q;
                responseListener.onResult(com.google.android.gms.internal.play_billing.j1_2.t);
                break;
        }
    }

    public DeferredTask(ReferrerRequest request, m8_2 referrerService, ReferrerRequest ignoredRequest) {
        this.kind = 0;
        this.payload = referrerService;
        this.target = request;
    }

    /**
     * Builds a kind 1 task, with the client in target and the metadata in payload.
     */
    public DeferredTask(RemoteServiceClient client, AppMetadata metadata) {
        this.kind = 1;
        this.payload = metadata;
        this.target = client;
    }

    public DeferredTask(BillingConnection connection, ProductQuery.Listener responseListener) {
        this.kind = 2;
        this.payload = connection;
        this.target = responseListener;
    }
}
