// Stand-in for the consent library's consent information, as after a completed update: the privacy options form is
// needed and available.
package com.google.android.gms.internal.consent_sdk;

import consent.form.ConsentInfoWrapper;

public final class m5_2 {
    public final ub b = new ub();
    public final y_2 c;
    public ConsentInfoWrapper i = new ConsentInfoWrapper(new ConsentInfoWrapper.ConsentInfoWrapperBuilder());
    /** Privacy options requirement: 2 means not required; any other value lets the form show. */
    public int requirement = 1;
    public boolean updateCalled = true;
    public boolean retryInProgress;

    public m5_2(y_2 formManager) {
        c = formManager;
    }

    public int b() {
        return requirement;
    }

    public void c(boolean retryInProgress) {
        this.retryInProgress = retryInProgress;
    }

    public boolean d() {
        return updateCalled;
    }

    public boolean e() {
        return retryInProgress;
    }
}
