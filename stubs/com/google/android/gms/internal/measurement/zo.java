// Stand-in for the ads SDK helper that wraps a function as an async function (not reached by the game).
package com.google.android.gms.internal.measurement;

public final class zo {
    private zo() {
    }

    public static wo b(tm function) {
        throw new UnsupportedOperationException("ads futures are not used by the game");
    }
}
