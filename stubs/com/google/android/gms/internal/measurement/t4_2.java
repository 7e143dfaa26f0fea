// Stand-in for a measurement SDK flag group (no server flags here: each reads its default, off).
package com.google.android.gms.internal.measurement;

public final class t4_2 {
    public static final t4_2 q = new t4_2();

    public t4_2 get() {
        return this;
    }

    public Object Z() {
        return Boolean.FALSE;
    }
}
