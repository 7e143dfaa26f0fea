// Stand-in for the ads SDK's async callable role (merged into PerlinNoise; not reached by the game).
package com.google.android.gms.internal.ads;

import com.google.common.util.concurrent.ListenableFuture;

public interface ly0 {
    ListenableFuture call();
}
