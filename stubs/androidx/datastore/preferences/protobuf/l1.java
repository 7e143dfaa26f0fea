// Stand-in for the services SDK helper that fails a call's task when the service refused it.
package androidx.datastore.preferences.protobuf;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tasks.TaskCompletionSource;

public final class l1 {
    private l1() {
    }

    public static void p(TaskCompletionSource source) {
        source.setException(new ApiException(new Status(4, "SIGN_IN_REQUIRED", null, null)));
    }
}
