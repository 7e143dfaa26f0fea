// Stand-in for the task library's OnCompleteListener under a third name (Play Games sign-in check).
package consent;

import tasks.OnCompleteListener;
import tasks.Task;

public interface ConsentUpdateListener extends OnCompleteListener {
    void onConsentUpdate(ConsentStatus status);

    @Override
    default void onComplete(Task task) {
        onConsentUpdate(new ConsentStatus(task));
    }
}
