/*
 * x clears the manager's rewardedAd and resets MapScreen.levelsUnlocked, so loadRewardedVideo can
 * request a new ad.
 */
package app.audio;

import app.settings.MapScreen;

public final class RewardedCallback extends androidx.datastore.preferences.protobuf.g_2 {
    public final AdManager adManager;

    public RewardedCallback(AdManager manager) {
        super(0);
        adManager = manager;
    }

    @Override
    public final void s() { }

    @Override
    public final void u() { }

    @Override
    public final void x() {
        adManager.rewardedAd = null;
        MapScreen.levelsUnlocked = false;
    }
}
