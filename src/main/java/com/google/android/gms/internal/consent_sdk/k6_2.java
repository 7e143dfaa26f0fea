/*
 * Message class with an int, a boolean, an Object zzf and an int zze starting at 0. f dispatches
 * like its siblings and returns a t1_2 for code 4. Its qa info ends with i6_2 and j6_2 classes.
 */
package com.google.android.gms.internal.consent_sdk;

public final class k6_2 extends l9 implements ia {
    private static final k6_2 zzb = new k6_2();
    private int zzd;
    private Object zzf;
    private boolean zzg;
    private int zze = 0;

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
                return new t1_2(zzb);
            }
            return new k6_2();
        }
        Object[] info = new Object[6];
        info[0] = "";
        info[1] = "";
        info[2] = "";
        info[3] = "";
        info[4] = i6_2.class;
        info[5] = j6_2.class;
        return new qa(zzb, "", info);
    }

    static {
        l9.m(k6_2.class, zzb);
    }
}
