// Stand-in for an ads SDK function over a um source (not reached by the game).
package com.google.android.gms.internal.measurement;

public final class tm {
    public final um source;

    public tm(um source) {
        this.source = source;
    }
}
