/*
 * Sets the ad manager's container view to GONE, so it also gives up its layout space; a null
 * container makes the call do nothing.
 */
package app.audio;

import android.view.View;

import com.norrador.NorraDor;

/** Hides the ad manager's container view when called. */
public final class HideViewTask implements Runnable {

	public final NorraDor activity;

	public HideViewTask(NorraDor activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		View container = activity.adBanner.container;
		if (container == null) {
			return;
		}
		container.setVisibility(View.GONE);
	}
}
