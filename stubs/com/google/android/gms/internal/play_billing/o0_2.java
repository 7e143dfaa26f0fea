// Stand-in for the billing library's shaded collection type that r0_2.q holds.
package com.google.android.gms.internal.play_billing;

public final class o0_2 {
}
