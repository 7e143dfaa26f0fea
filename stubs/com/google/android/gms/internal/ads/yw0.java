// Stand-in for an ads SDK receiver of ls0 values (merged roles in PerlinNoise; not reached by the game).
package com.google.android.gms.internal.ads;

public interface yw0 {
    void r(ls0 value);
}
