// Stand-in for an ads SDK value handed to yw0 (merged roles in PerlinNoise; not reached by the game).
package com.google.android.gms.internal.ads;

public final class ls0 {
}
