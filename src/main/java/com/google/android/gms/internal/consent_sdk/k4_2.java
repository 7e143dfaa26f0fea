/*
 * Message class with an Object field zze and an int zzd that starts at 0. f dispatches like its
 * siblings and returns an f4_2 for code 4. Its qa info lists j4_2 and h4_2 classes after two empty
 * strings.
 */
package com.google.android.gms.internal.consent_sdk;

public final class k4_2 extends l9 implements ia {
    private static final k4_2 zzb = new k4_2();
    private Object zze;
    private int zzd = 0;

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
                        // Unlisted codes throw a NullPointerException.
                        throw null;
                    }
                    return zzb;
                }
                return new f4_2(zzb);
            }
            return new k4_2();
        }
        Object[] info = new Object[4];
        info[0] = "";
        info[1] = "";
        info[2] = j4_2.class;
        info[3] = h4_2.class;
        return new qa(zzb, "", info);
    }

    static {
        l9.m(k4_2.class, zzb);
    }
}
