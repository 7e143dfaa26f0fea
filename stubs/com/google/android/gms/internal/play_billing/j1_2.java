// Stand-in for the billing library's shaded immutable list: its empty list.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class j1_2 {
    public static final List t = Collections.emptyList();

    private j1_2() {
    }
}
