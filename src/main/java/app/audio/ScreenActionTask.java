package app.audio;

import com.norrador.NorraDor;

/** Shows the loaded rewarded ad, or starts loading one if none is ready. */
public final class ScreenActionTask implements Runnable {

	public final NorraDor activity;

	public ScreenActionTask(NorraDor activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final AdManager ad = activity.adBanner;

		com.badlogic.gdx.scenes.scene2d.actions.g_2 rewardEarnedListener =
				new com.badlogic.gdx.scenes.scene2d.actions.g_2();
		// Show the ad if one is loaded
		v3.b_2 rewardedAd = ad.rewardedAd;
		// With no ad loaded, this run only requests a load and shows nothing. The task must run
		// again to show it.
		if (rewardedAd == null) {
			ad.loadRewardedVideo();
		} else {
			// The callback is attached before prepare and show, so events from showing the ad
			// reach it.
			rewardedAd.setCallback(new RewardedCallback(ad));
			ad.rewardedAd.prepare();
			ad.rewardedAd.show(ad.activity, rewardEarnedListener);
		}
	}
}
