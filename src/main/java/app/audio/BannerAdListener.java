/*
 * Reacts to banner results for one AdManager by toggling whether bannerAdView or fallbackImage is
 * visible.
 */
package app.audio;

import android.view.View;

public final class BannerAdListener extends z2.d_2 {
    public final AdManager adManager;

    public BannerAdListener(AdManager manager) {
        adManager = manager;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b(z2.k_2 error) {
        // A failure shows the fallback image only before any banner has loaded; once bannerLoaded
        // is set, visibility is left as it is.
        if (!adManager.bannerLoaded) {
            adManager.bannerAdView.setVisibility(View.GONE);
            adManager.fallbackImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void d() {
        adManager.bannerLoaded = true;
        adManager.fallbackImage.setVisibility(View.GONE);
        adManager.bannerAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void e() {
    }

    @Override
    public final void u() {
    }
}
