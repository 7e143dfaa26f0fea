/*
 * Has two roles. a_6 returns one value picked by typeCode. accept asks the bound service for an
 * Intent with transaction 9003 and passes it to the task source through b.
 */
package app.flow;

import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.i6_2;
import com.google.android.gms.internal.measurement.t4_2;

import java.util.List;

public final class GetIntentOperation implements c4.k_2, d5.i0_2 {
    public static final GetIntentOperation TYPE_THREE = new GetIntentOperation(3);
    public static final GetIntentOperation TYPE_FOUR = new GetIntentOperation(4);
    public static final GetIntentOperation TYPE_FIVE = new GetIntentOperation(5);
    public static final GetIntentOperation TYPE_ZERO = new GetIntentOperation(0);
    public final int typeCode;

    public GetIntentOperation(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public final Object a_6() {
        // Only 3 and 4 have their own cases. TYPE_ZERO, TYPE_FIVE and any other code fall to the
        // default read.
        switch (this.typeCode) {
            case 3:
                List list = d5.x0_2.a;
                return t4_2.q.get().d0();
            case 4:
                List list2 = d5.x0_2.a;
                // The long from g() is narrowed to int before boxing, so values outside int range
                // wrap.
                return (int) t4_2.q.get().g();
            default:
                List list3 = d5.x0_2.a;
                return i6_2.q.get().d();
        }
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        g5.h_2 taskSource = (g5.h_2) obj2;
        BaseProxy service = (p4.f_2) ((p4.c_2) obj).w();
        Parcel reply = service.transactForReply(service.obtainData(), 9003);
        Intent intent = (Intent) ParcelUtils.readParcelable(reply, Intent.CREATOR);
        // The reply is recycled only after the Intent has been read out of it.
        reply.recycle();
        taskSource.b(intent);
    }
}
