/*
 * Shows a consent form over an Activity and reports its dismissal through a callback.
 */
package consent.form;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

public interface ConsentFormPresenter {
    void show(@RecentlyNonNull Activity activity, @RecentlyNonNull FormDismissListener formDismissListener);

    interface FormDismissListener {
        void onDismissed();
    }
}
