/*
 * Callback that receives the presenter once a consent form has loaded.
 */
package consent.form;

import androidx.annotation.RecentlyNonNull;

public interface FormLoadListener {
    void onFormLoaded(@RecentlyNonNull ConsentFormPresenter consentFormPresenter);
}
