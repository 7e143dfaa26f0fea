package ads;

import app.audio.AdManager;
import app.audio.DispatchTask;
import app.settings.SettingsScreen;

import com.google.android.gms.internal.consent_sdk.a_2;
import com.google.android.gms.internal.consent_sdk.m5_2;
import com.norrador.NorraDor;

/** Start-up hook for the ads: reads the consent state, then starts the ad loads on the UI thread. */
public final class AdPlacement {

	public final void attach(NorraDor activity, AdManager adManager) {
		m5_2 consentInformation = a_2.a(activity).b();
		// The settings page offers the privacy settings form only while the consent information
		// says it is required (status 2 means not required).
		SettingsScreen.privacyAccepted = consentInformation != null && consentInformation.b() != 2;
		activity.runOnUiThread(new DispatchTask(1, adManager));
	}
}
