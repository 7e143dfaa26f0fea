// Stand-in for the billing library's shaded collection holder: its shared instance q.
package com.google.android.gms.internal.play_billing;

public final class r0_2 {
    public static final o0_2 q = new o0_2();

    private r0_2() {
    }
}
