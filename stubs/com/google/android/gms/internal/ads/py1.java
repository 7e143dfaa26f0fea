// Stand-in for the ads SDK's signal recorder for one signal type (keeps what it is told).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class py1 implements ny1 {
    public final Context context;
    public final int type;
    public boolean started;
    public int value;
    public Object format;
    public String tag;

    public py1(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void e() {
        started = true;
    }

    public void k(int value) {
        this.value = value;
    }

    public void v(Object format) {
        this.format = format;
    }

    public void S(String tag) {
        this.tag = tag;
    }
}
