// Stand-in for an ads SDK source holding an input future and its executor (not reached by the game).
package com.google.android.gms.internal.measurement;

import com.google.common.util.concurrent.ListenableFuture;

public final class um {
    public ListenableFuture b;
    public q5.e0_2 d;
}
