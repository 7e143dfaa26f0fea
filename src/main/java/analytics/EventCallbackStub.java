/*
 * Receiving end of EventCallback: incoming transactions are unpacked from the parcel and forwarded
 * to onEvents.
 */
package analytics;

import android.os.Parcel;

import com.google.android.gms.internal.measurement.i8;
import com.google.android.gms.internal.measurement.j8_2;

public abstract class EventCallbackStub extends i8 implements EventCallback {
    @Override // com.google.android.gms.internal.measurement.i8
    public final boolean D(int code, Parcel data, Parcel reply) {
        // Transaction code 2 delivers an event bundle.
        if (code == 2) {
            EventBundle bundle = (EventBundle) j8_2.a(data, EventBundle.CREATOR);
            j8_2.d(data);
            ((EventCallbackHandler) this).onEvents(bundle);
            return true;
        }
        // Returning false reports every other transaction code as unhandled, and the reply parcel
        // is never written.
        return false;
    }

    public EventCallbackStub(String descriptor) {
        super(descriptor);
    }
}
