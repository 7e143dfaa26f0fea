// Stand-in for the window-compat insets controller base that the controllers for each API level extend.
package com.google.android.gms.internal.measurement;

public abstract class ih {
    /** Hides the system bars. */
    public abstract void e();

    /** Lets the hidden bars come back only transiently, by a swipe. */
    public abstract void g();
}
