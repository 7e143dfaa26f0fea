/*
 * Wraps one request for the binder's event engine as a Callable. call makes sure the engine is
 * initialized, then returns the engine's handle result for the stored params and metadata.
 */
package analytics;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class EventCallable implements Callable {
    public final ServiceBinder owner;
    public final AppMetadata request;
    public final Bundle params;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ServiceBinder binder = this.owner;
        binder.engine.ensureInitialized();
        EventEngine parcel = binder.engine;
        AppMetadata request = this.request;
        return parcel.handle(params, request);
    }

    public EventCallable(ServiceBinder owner, AppMetadata request, Bundle params) {
        this.request = request;
        this.params = params;
        // A null owner fails here with NullPointerException rather than later inside call.
        java.util.Objects.requireNonNull(owner);
        this.owner = owner;
    }
}
