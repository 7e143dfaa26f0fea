// Stand-in for the Play Games connected client: holds the service proxy and the popup info.
package p4;

import android.content.Context;

import app.flow.BinderInfo;

public final class c_2 {
    public static final class Session {
        public final BinderInfo q = new BinderInfo();
    }

    public final Context context;
    public final Session D = new Session();
    private final f_2 service = new f_2();

    public c_2(Context context) {
        this.context = context;
    }

    public Object w() {
        return service;
    }
}
