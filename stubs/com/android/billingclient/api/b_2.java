// Stand-in for the billing library's result (response code); g, l and m are its developer-error, disconnected and timeout results.
package com.android.billingclient.api;

public final class b_2 {
    public static final b_2 g = new b_2(5);
    public static final b_2 l = new b_2(-1);
    public static final b_2 m = new b_2(-3);

    /** The response code: 0 OK, 3 billing unavailable, 8 item not owned, as in the billing library. */
    public final int a;

    public b_2(int responseCode) {
        a = responseCode;
    }
}
