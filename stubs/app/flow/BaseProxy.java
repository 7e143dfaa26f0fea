// Stand-in for the services SDK's binder proxy base: hands out request parcels and sends them.
package app.flow;

import android.os.Parcel;

public abstract class BaseProxy {
    public Parcel obtainData() {
        return Parcel.obtain();
    }

    public abstract void transact(Parcel data, int code);
}
