/*
 * Message class with two object fields and two string fields. f answers by code (after
 * decrementing): 0 gives byte 1, 2 gives a qa describing the fields, 3 a new instance, 4 a v1_2
 * over the default, 5 the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class k2_2 extends l9 implements ia {
    private static final k2_2 zzb = new k2_2();
    private int zzd;
    private h2_2 zze;
    private j2_2 zzf;
    private String zzg = "";
    private String zzh = "";

    @Override
    public final Object f(int op) {
        op--;
        if (op == 0) {
            return Byte.valueOf((byte) 1);
        }
        if (op != 2) {
            if (op != 3) {
                if (op != 4) {
                    if (op != 5) {
                        // Any other code, including an original 2, throws a NullPointerException.
                        throw null;
                    }
                    return zzb;
                }
                return new v1_2(zzb);
            }
            return new k2_2();
        }
        Object[] info = new Object[5];
        info[0] = "";
        info[1] = "";
        info[2] = "";
        info[3] = "";
        info[4] = "";
        return new qa(zzb, "", info);
    }

    static {
        // The static default instance is passed to l9.m together with the class as soon as the
        // class initializes.
        l9.m(k2_2.class, zzb);
    }
}
