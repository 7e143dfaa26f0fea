/*
 * Either shows the consent form or starts a retry of the consent information request, depending on
 * the stored consent state. It looks up the form manager and the consent information from the
 * activity. Each outcome posts its own runnable through z0_2.a: missing information, a status of
 * 2, a missing presenter, and the case where neither check holds. After showing a form it also
 * queues an x_2 task on the form manager's executor b.
 */
package app.audio;

import app.flow.ConsentCallback;

import android.util.Log;

import com.google.android.gms.internal.ads.kt0;
import com.google.android.gms.internal.consent_sdk.m5_2;
import com.google.android.gms.internal.consent_sdk.tb;
import com.google.android.gms.internal.consent_sdk.ub;
import com.google.android.gms.internal.consent_sdk.z0_2;
import com.norrador.NorraDor;

import consent.form.ConsentFormPresenter;
import consent.form.ConsentInfoWrapper;
import consentflow.ConsentFormCallback;

public final class ConsentFormLoadTask implements Runnable {

	public final NorraDor activity;

	public ConsentFormLoadTask(NorraDor activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final NorraDor activity = this.activity;
		final ConsentFormCallback callback = new ConsentFormCallback();
		com.google.android.gms.internal.consent_sdk.y_2 formManager =
				com.google.android.gms.internal.consent_sdk.a_2.a(activity).c();
		z0_2.a();
		m5_2 consentInformation = com.google.android.gms.internal.consent_sdk.a_2.a(activity).b();

		// With no consent information, nothing after this post runs.
		if (consentInformation == null) {
			z0_2.a.post(new com.google.android.gms.internal.consent_sdk.t());
			return;
		}

		if (consentInformation.c.c.get() != null || consentInformation.b() == 2) {
			// A status of 2 takes precedence over a value stored in c.c, so the form is not shown
			// in that case.
			if (consentInformation.b() == 2) {
				z0_2.a.post(new com.google.android.gms.internal.consent_sdk.v_2());
				return;
			}

			ConsentFormPresenter consentFormPresenter = (ConsentFormPresenter) formManager.d.get();

			// The presenter is read from formManager.d; when it is null, the run ends after
			// posting w_2.
			if (consentFormPresenter == null) {
				z0_2.a.post(new com.google.android.gms.internal.consent_sdk.w_2());
				return;
			}

			consentFormPresenter.show(activity, callback);
			formManager.b.execute(new com.google.android.gms.internal.consent_sdk.x_2(0, formManager));
			return;
		}

		// u_2 is posted before the retry decision, so it runs whether or not the request starts.
		z0_2.a.post(new com.google.android.gms.internal.consent_sdk.u_2());

		// The request starts only when d() is true and e() is false; c(true) runs before the task
		// is queued. Any other pair only logs a warning.
		if (consentInformation.d() && !consentInformation.e()) {
			consentInformation.c(true);
			ub requester = consentInformation.b;
			ConsentInfoWrapper consentInfoWrapper = consentInformation.i;

			// Runs the consent info update on the requester's executor.

			tb consentRequestTask = new tb(
					requester,
					activity,
					consentInfoWrapper,
					new ConsentCallback(consentInformation),
					new kt0(consentInformation)
			);

			requester.c.execute(consentRequestTask);
		} else {
			Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInformation
					.d() + ", retryRequestIsInProgress=" + consentInformation.e());
		}
	}
}
