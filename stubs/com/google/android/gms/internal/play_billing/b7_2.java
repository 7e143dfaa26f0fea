// Stand-in for the engine's application logger (log level only), which also carries two sound cooldowns.
package com.google.android.gms.internal.play_billing;

public class b7_2 {
    /** Cooldowns in seconds, counted down by the level each frame. */
    public static float t_2, u;

    public final int level;

    public b7_2(int level) {
        this.level = level;
    }
}
