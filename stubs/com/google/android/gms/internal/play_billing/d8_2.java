// Stand-in for the billing library's shaded message builder role (c() builds the value).
package com.google.android.gms.internal.play_billing;

public interface d8_2 {
    Object c();
}
