/*
 * Shared instances that each pick a behaviour by typeCode. a_6 reads a value whose source depends
 * on the code. createRequest builds call 6692 and submits it through c with mode 0. c hands a
 * container to AnalyticsConnectorRegistrar.
 */
package app.flow;

import com.google.android.gms.internal.measurement.f6_2;
import com.google.android.gms.internal.measurement.m5_2;
import com.google.android.gms.internal.measurement.n5_2;
import com.google.android.gms.internal.measurement.t4_2;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.util.List;

public final class ModuleProvider implements TaskFactory, d5.i0_2, z5.d_2 {
    public static final ModuleProvider TYPE_TWO = new ModuleProvider(2);
    public static final ModuleProvider TYPE_THREE = new ModuleProvider(3);
    public static final ModuleProvider TYPE_FOUR = new ModuleProvider(4);
    public static final ModuleProvider TYPE_FIVE = new ModuleProvider(5);
    public static final ModuleProvider TYPE_ZERO = new ModuleProvider(0);
    public final int typeCode;

    public ModuleProvider(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public final Object a_6() {
        // Codes 2 and 3 have their own reads. TYPE_ZERO, TYPE_FOUR, TYPE_FIVE and any other code
        // take the default branch.
        switch (this.typeCode) {
            case 2:
                List list = d5.x0_2.a;
                return t4_2.q.get().N();
            case 3:
                List list2 = d5.x0_2.a;
                return f6_2.q.get().c();
            default:
                List list3 = d5.x0_2.a;
                return ((n5_2) m5_2.q.p.p).c();
        }
    }

    @Override
    public final g5.x_2 createRequest(com.google.android.gms.common.api.b_2 api) {
        // typeCode plays no part here, so every instance builds the same request.
        c4.l_2.a_2 builder = c4.l_2.a();
        builder.a = r8.e0_2.q;
        builder.d = 6692;
        return api.c(0, builder.a());
    }

    @Override
    public final Object c(z5.s_2 container) {
        return AnalyticsConnectorRegistrar.zza(container);
    }
}
