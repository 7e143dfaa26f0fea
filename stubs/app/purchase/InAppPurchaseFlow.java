// Stand-in for the billing library's in-app purchase flow: holds its callback registry (not reached by the game).
package app.purchase;

import java.util.ArrayList;
import java.util.List;

public final class InAppPurchaseFlow {
    public static final class Listeners {
        public final List<FlowCallback> callbacks = new ArrayList<>();

        public void register(FlowCallback callback) {
            callbacks.add(callback);
        }
    }

    public final Listeners listener = new Listeners();
}
