// Stand-in for a measurement SDK flag group (no server flags here: each reads its default, off).
package com.google.android.gms.internal.measurement;

public final class i6_2 {
    public static final i6_2 q = new i6_2();

    public i6_2 get() {
        return this;
    }

    public Object c() {
        return Boolean.FALSE;
    }
}
