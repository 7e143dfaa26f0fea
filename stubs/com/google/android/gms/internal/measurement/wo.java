// Stand-in for the shaded AsyncFunction role (not reached by the game).
package com.google.android.gms.internal.measurement;

import com.google.common.util.concurrent.ListenableFuture;

public interface wo {
    ListenableFuture apply(Object input) throws Exception;
}
