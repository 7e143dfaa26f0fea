// Stand-in for the ads SDK's signal-collection switch (off: no ad signals are collected here).
package com.google.android.gms.internal.ads;

public final class wy1 {
    private wy1() {
    }

    public static boolean a() {
        return false;
    }
}
