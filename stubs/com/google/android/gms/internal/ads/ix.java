// Stand-in for the ads SDK's signal flags (all off).
package com.google.android.gms.internal.ads;

public final class ix {
    public static final Flag b = new Flag();
    public static final Flag c = new Flag();
    public static final Flag d = new Flag();
    public static final Flag e = new Flag();

    public static final class Flag {
        public Object c() {
            return Boolean.FALSE;
        }
    }

    private ix() {
    }
}
