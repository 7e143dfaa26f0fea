// Stand-in for the Play Games popup location info (window token and placement) sent with each call.
package app.flow;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

public final class BinderInfo {
    public final IBinder binder = new Binder();

    public Bundle toBundle() {
        return new Bundle();
    }
}
