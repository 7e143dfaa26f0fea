/*
 * Callback that receives error details when a consent form fails to load.
 */
package consent.form;

import androidx.annotation.RecentlyNonNull;

public interface FormLoadFailureListener {
    void onFormLoadFailure(@RecentlyNonNull LoadErrorInfo loadErrorInfo);
}
