// Stand-in for the consent library's form manager: c holds the form once one is available, d the loaded form, b runs its work.
// The form is blank: showing it reports it dismissed at once.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import consent.form.ConsentFormPresenter;

public final class y_2 {
    public final Executor b = Runnable::run;
    public final AtomicReference<Object> c = new AtomicReference<>();
    public final AtomicReference<ConsentFormPresenter> d = new AtomicReference<>();

    public y_2() {
        loadForm();
    }

    /** Makes a new blank form available and loaded. */
    void loadForm() {
        ConsentFormPresenter form = (activity, listener) -> z0_2.a.post(listener::onDismissed);
        c.set(form);
        d.set(form);
    }
}
