/*
 * Has two roles, chosen by the constructor. Built from a delegate, it forwards A, B and y to it,
 * wrapping A's argument in an x5_2 that also holds this object. Built from a string and a
 * timestamp, accept sends both to the bound service as transaction 7002. A SecurityException is
 * reported through a helper together with the task source. Each role casts payload to its own
 * type.
 */
package app.flow;

import android.os.Parcel;

import com.google.android.gms.internal.ads.r5_2;
import com.google.android.gms.internal.ads.x5_2;
import com.google.android.gms.internal.ads.z4_2;
import com.google.android.gms.internal.ads.z5_2;

public final class ServerCallOperation implements c4.k_2, z4_2 {
    public final Object payload;
    public final long timestamp;

    public ServerCallOperation(long timestamp, z4_2 delegate) {
        this.timestamp = timestamp;
        this.payload = delegate;
    }

    @Override
    public final void A(r5_2 r5_2Var) {
        ((z4_2) this.payload).A(new x5_2(this, r5_2Var, r5_2Var));
    }

    @Override
    public final z5_2 B(int i, int i2) {
        return ((z4_2) this.payload).B(i, i2);
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        g5.h_2 taskSource = (g5.h_2) obj2;
        String argument = (String) this.payload;
        long timestamp = this.timestamp;
        e4.b_2 client = (p4.c_2) obj;
        try {
            BaseProxy service = (p4.f_2) client.w();
            p4.b_2 callbacks = new p4.b_2(taskSource);
            Parcel data = service.obtainData();
            // Reading the field makes sure ParcelUtils is initialized.
            int marker = ParcelUtils.marker;
            // Sent in order: callback binder, argument, timestamp and a null string. This order is
            // the request layout the service decodes.
            data.writeStrongBinder(callbacks);
            data.writeString(argument);
            data.writeLong(timestamp);
            data.writeString(null);
            service.transact(data, 7002);
        } catch (SecurityException unused) {
            androidx.datastore.preferences.protobuf.l1.p(taskSource);
        }
    }

    @Override
    public final void y() {
        ((z4_2) this.payload).y();
    }

    public ServerCallOperation(String argument, long timestamp) {
        this.payload = argument;
        this.timestamp = timestamp;
    }
}
