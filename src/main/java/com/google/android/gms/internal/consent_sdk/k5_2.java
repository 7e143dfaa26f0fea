/*
 * Message class with a j5_2, a g5_2 and an int. f dispatches on the decremented code: 0 gives byte
 * 1, 2 gives a qa with three entries, 3 a new instance, 4 a b5_2 over the default, 5 the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class k5_2 extends l9 implements ia {
    private static final k5_2 zzb = new k5_2();
    private int zzd;
    private j5_2 zze;
    private g5_2 zzf;

    @Override
    public final Object f(int op) {
        op--;
        if (op == 0) {
            return Byte.valueOf((byte) 1);
        }
        if (op != 2) {
            if (op != 3) {
                if (op != 4) {
                    // Codes not handled above throw a NullPointerException.
                    if (op != 5) {
                        throw null;
                    }
                    return zzb;
                }
                return new b5_2(zzb);
            }
            return new k5_2();
        }
        Object[] info = new Object[3];
        info[0] = "";
        info[1] = "";
        info[2] = "";
        return new qa(zzb, "", info);
    }

    static {
        l9.m(k5_2.class, zzb);
    }
}
