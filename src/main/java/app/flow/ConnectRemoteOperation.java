/*
 * Sends one binder request for the string in argument, with transaction code 5024. The caller's
 * task source is wrapped in a callback binder, and the client's binder and bundle go along with
 * it. A SecurityException is handed to a helper together with the task source.
 */
package app.flow;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class ConnectRemoteOperation implements c4.k_2 {
    public String argument;

    @Override
    public final void accept(Object obj, Object obj2) {
        tasks.TaskCompletionSource taskSource = (tasks.TaskCompletionSource) obj2;
        p4.c_2 client = (p4.c_2) obj;
        String argument = this.argument;
        p4.q_2 callbacks = new p4.q_2(taskSource);
        try {
            BaseProxy service = (p4.f_2) client.w();
            BinderInfo info = client.D.q;
            IBinder binder = info.binder;
            Bundle bundle = info.toBundle();
            Parcel data = service.obtainData();
            // The write order (callback, argument, binder, bundle) is the layout the service
            // reads, so it must not change.
            ParcelUtils.writeStrongBinder(data, callbacks);
            data.writeString(argument);
            data.writeStrongBinder(binder);
            ParcelUtils.writeParcelable(data, bundle);
            service.transact(data, 5024);
        } catch (SecurityException unused) {
            androidx.datastore.preferences.protobuf.l1.p(taskSource);
        }
    }
}
