/*
 * Clears AdManager.interstitialAd from two of its overrides so that a spent ad is not reused; s
 * also starts loading the next one.
 */
package app.audio;

public final class InterstitialCallback extends androidx.datastore.preferences.protobuf.g_2 {
    public final AdManager adManager;

    public InterstitialCallback(AdManager manager) {
        super(0);
        adManager = manager;
    }

    @Override
    public final void v() { }

    @Override
    public final void r() { }

    @Override
    public final void s() {
        // This must be cleared first, because loadInterstitial returns early while interstitialAd
        // is non-null.
        adManager.interstitialAd = null;
        adManager.loadInterstitial();
    }

    @Override
    public final void u() {
        adManager.interstitialAd = null;
    }

    @Override
    public final void x() { }
}
