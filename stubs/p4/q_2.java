// Stand-in for the Play Games callback binder: completes the caller's task with the service's status.
package p4;

import android.os.Binder;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import tasks.TaskCompletionSource;

public final class q_2 extends Binder {
    public final TaskCompletionSource source;

    public q_2(TaskCompletionSource source) {
        this.source = source;
    }

    public void onResult(int statusCode) {
        if (statusCode == 0) {
            source.setResult(null);
        } else {
            source.setException(new ApiException(new Status(statusCode, null, null, null)));
        }
    }
}
