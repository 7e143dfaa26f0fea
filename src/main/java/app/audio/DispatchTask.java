package app.audio;

import com.norrador.NorraDor;

import ads.AdRequest;
import ads.AdView;

/** Runs a sign-in or an ad load, selected by {@link #kind}. */
public final class DispatchTask implements Runnable {

	/** Selects which action {@link #run()} performs on {@link #target}. */
	public final int kind;

	/**
	 * Kind 0 needs a NorraDor and any other kind an AdManager. A mismatched target throws
	 * ClassCastException.
	 */
	public final Object target;

	public DispatchTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				((NorraDor) target).playGames.signInOnStart();
				return;
			}

			default: {
			final AdManager ad = (AdManager) target;

			ad.loadRewardedVideo();
			// The rewarded video loads even when ads are removed. The banner and interstitial load
			// only when they are not.
			if (!GameSettings.adsRemoved) {
				AdView bannerAdView = ad.bannerAdView;
				AdRequest.Builder builder = new AdRequest.Builder();
				bannerAdView.loadAd(new AdRequest(builder));
				ad.loadInterstitial();
			}
			return;
			}
		}
	}
}
