/*
 * Message class with two int fields. f dispatches on the decremented code and returns an e4_2 for
 * code 4. Its qa info ends with the value j7_2.a.
 */
package com.google.android.gms.internal.consent_sdk;

public final class k7_2 extends l9 implements ia {
    private static final k7_2 zzb = new k7_2();
    private int zzd;
    private int zze;

    @Override
    public final Object f(int op) {
        op--;
        if (op == 0) {
            return Byte.valueOf((byte) 1);
        }
        if (op != 2) {
            if (op != 3) {
                if (op != 4) {
                    // Unlisted codes throw a NullPointerException.
                    if (op != 5) {
                        throw null;
                    }
                    return zzb;
                }
                return new e4_2(zzb);
            }
            return new k7_2();
        }
        Object[] info = new Object[3];
        info[0] = "";
        info[1] = "";
        info[2] = j7_2.a;
        return new qa(zzb, "", info);
    }

    static {
        l9.m(k7_2.class, zzb);
    }
}
