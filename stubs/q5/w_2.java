// Stand-in for the ads SDK's shaded future helpers (transformAsync, non-cancelling view; not reached by the game).
package q5;

import com.google.android.gms.internal.measurement.wo;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class w_2 {
    private w_2() {
    }

    public static ListenableFuture H(ListenableFuture input, wo function, Executor executor) {
        throw new UnsupportedOperationException("ads futures are not used by the game");
    }

    public static ListenableFuture F(ListenableFuture future) {
        return future;
    }
}
