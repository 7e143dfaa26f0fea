// Stand-in for the engine's static holder (app, graphics, audio, input, files, GL) that is also the window-controller base.
package com.google.android.gms.internal.measurement;

import backend.AndroidCore;

public abstract class ih {
    /** The frame owner: glClearColor/glClear and the frame canvas. Set by the AndroidCore constructor. */
    public static AndroidCore y;

    /** Hides the system bars. */
    public abstract void e();

    /** Lets the hidden bars come back only transiently, by a swipe. */
    public abstract void g();
}
