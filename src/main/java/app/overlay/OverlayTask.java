package app.overlay;

import android.app.Activity;

import app.audio.AdManager;
import app.audio.InterstitialCallback;

import com.google.android.gms.internal.ads.y30;
import com.norrador.NorraDor;

/** Runs an overlay action on the UI thread; kind 1 shows the held interstitial, or loads one if none is held. */
public final class OverlayTask implements Runnable {

	public final Activity activity;

	public final int kind;

	public OverlayTask(Activity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final void run() {
		if (kind != 1) {
			return;
		}
		AdManager ad = ((NorraDor) activity).adBanner;
		y30 interstitialAd = ad.interstitialAd;
		// With no ad held, this run only requests a load; the next call shows it.
		if (interstitialAd == null) {
			ad.loadInterstitial();
			return;
		}
		// The callback clears the held ad once it is dismissed and requests the next one.
		interstitialAd.setCallback(new InterstitialCallback(ad));
		interstitialAd.show(activity);
	}
}
