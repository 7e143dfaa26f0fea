/*
 * Builds the banner and fallback ad views and holds the full-screen ad objects. The constructor
 * loads click history from the ad_settings preferences and picks which fallback ad type (0 or 1)
 * to show. It then sizes the banner and the matching fallback image from the screen layout size
 * and stacks both in container. BannerAdListener later swaps their visibility, and AdClickListener
 * handles taps on the image. loadInterstitial and loadRewardedVideo request ads asynchronously and
 * store the results in interstitialAd and rewardedAd, which InterstitialCallback and
 * RewardedCallback clear again.
 */
package app.audio;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.ads.y30;
import com.norrador.R;
import com.norrador.NorraDor;

import app.settings.MapScreen;

public final class AdManager {
	public final NorraDor activity;
    /**
     * Set true only as the constructor's last step. It stays false when ads are removed, and then
     * the view fields below stay null.
     */
    public boolean bannerEnabled = false;
    /**
     * Set by BannerAdListener once a banner arrives; after that its failure handler no longer
     * swaps in the fallback image.
     */
    public boolean bannerLoaded = false;
    public z2.h_2 bannerAdView;
    public RelativeLayout container;
    public y30 interstitialAd;
    public v3.b_2 rewardedAd;
    /**
     * Stops loadInterstitial from sending a second request while one is pending; both result
     * callbacks reset it.
     */
    public boolean interstitialLoading = false;
    public ImageView fallbackImage;
    public RelativeLayout.LayoutParams fallbackLayoutParams;

    public AdManager(NorraDor activity) {
        this.activity = activity;
        // If ads were previously removed, leave bannerEnabled = false
        if (GameSettings.adsRemoved) {
            // Returning here also skips assigning PrefsHolder.prefs and loading the click
            // counters, and leaves bannerAdView, fallbackImage and container null.
            return;
        }

        // Initialize SharedPreferences for ad settings
        PrefsHolder.prefs = activity.getSharedPreferences(
            "ad_settings",
            Context.MODE_PRIVATE
        );
        // The defaults 0, 0 and -1 describe a first run with no clicks.
        AdConfig.adTypeOneClicks   = PrefsHolder.prefs.getInt("adTypeOneClicks",   0);
        AdConfig.adTypeTwoClicks   = PrefsHolder.prefs.getInt("adTypeTwoClicks",   0);
        AdConfig.lastClickedAdType = PrefsHolder.prefs.getInt("lastClickedAdType", -1);

        // Decide which ad type to show
        if (GameSettings.adMode == 2) {
            // The first matching branch wins, so mode 2 overrides the click history. Example: 3
            // and 2 clicks with lastClickedAdType 0 reach the first alternate branch and give
            // adType 1. If no branch matches, adType keeps its current value.
            AdConfig.adType = 1;  // this mode only shows the second type
        } else if (AdConfig.adTypeOneClicks == 0) {
            AdConfig.adType = 0;  // first type not clicked yet
        } else if (AdConfig.adTypeOneClicks > 0 && AdConfig.adTypeTwoClicks == 0) {
            AdConfig.adType = 1;  // second type not clicked yet
        } else if (AdConfig.lastClickedAdType == 0) {
            AdConfig.adType = 1;  // alternate
        } else if (AdConfig.lastClickedAdType == 1) {
            AdConfig.adType = 0;  // alternate
        }

        // Determine device layout size for banner sizing
        int sizeLayout = activity.getResources().getConfiguration().screenLayout
                         & Configuration.SCREENLAYOUT_SIZE_MASK;

        // Setup AdMob banner
        bannerAdView = new z2.h_2(activity);
        bannerAdView.setAdUnitId(activity.getString(R.string.admob_banner_ad_unit_id));
    
        // Setup fallback ImageView
        fallbackImage = new ImageView(activity);
        // Stays hidden until the banner fails without ever having loaded.
        fallbackImage.setVisibility(View.GONE);
        // The drawable follows adType and the same size buckets as the banner below: LARGE uses
        // the 468x60 art, XLARGE the 728x90 art, and every other size, small and normal included,
        // the 320x50 art.
        int resId = (AdConfig.adType == 0)
            ? (sizeLayout == Configuration.SCREENLAYOUT_SIZE_LARGE
                ? R.drawable.ad_0_solitaire_468_60
                : sizeLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE
                    ? R.drawable.ad_0_solitaire_728_90
                    : R.drawable.ad_0_solitaire_320_50)
            : (sizeLayout == Configuration.SCREENLAYOUT_SIZE_LARGE
                ? R.drawable.ad_1_currency_468_60
                : sizeLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE
                    ? R.drawable.ad_1_currency_728_90
                    : R.drawable.ad_1_currency_320_50);
        fallbackImage.setImageResource(resId);
    
        // Adjust ad size based on layout
        z2.g_2 adSize;
        // The argument is 468, 728 or 320 for LARGE, XLARGE and all other layouts. Each branch
        // copies adSize.a and adSize.b into LayoutBounds before calling updateViewport.
        if (sizeLayout == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            adSize = z2.g_2.a(activity, 468);
            bannerAdView.setAdSize(adSize);
            LayoutBounds.sourceWidth = adSize.a;
            LayoutBounds.sourceHeight = adSize.b;
            LayoutBounds.updateViewport();
        } else if (sizeLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            adSize = z2.g_2.a(activity, 728);
            bannerAdView.setAdSize(adSize);
            LayoutBounds.sourceWidth = adSize.a;
            LayoutBounds.sourceHeight = adSize.b;
            LayoutBounds.updateViewport();
        } else {
            adSize = z2.g_2.a(activity, 320);
            bannerAdView.setAdSize(adSize);
            LayoutBounds.sourceWidth = adSize.a;
            LayoutBounds.sourceHeight = adSize.b;
            LayoutBounds.updateViewport();
        }

        // Listen for AdMob banner results
        bannerAdView.setAdListener(new BannerAdListener(this));
    
        // Click listener on fallback image
        fallbackImage.setOnClickListener(new AdClickListener(this));
    
        // LayoutParams for positioning
        fallbackLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Places the fallback image at the bottom of its parent, centered horizontally.
        fallbackLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fallbackLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    
        // Initialize main container with both banner and fallback
        container = new RelativeLayout(activity);
        // Order sets the stacking: a RelativeLayout draws children added later above earlier ones,
        // so bannerAdView sits over fallbackImage.
        container.addView(fallbackImage);
        container.addView(bannerAdView);
    
        bannerEnabled = true;
    }

    public final void loadInterstitial() {
        if (GameSettings.adsRemoved) return;
        // A ready ad or a pending request makes this call a no-op. InterstitialCallback clears
        // interstitialAd before calling it so that a new request can start.
        if (interstitialAd != null || interstitialLoading) return;
        interstitialLoading = true;

        z2.f_2.a_2 requestBuilder = new z2.f_2.a_2();
        z2.f_2 request = new z2.f_2(requestBuilder);
        l3.a_2.b(
            activity,
            activity.getString(R.string.admob_interstitial_ad_unit_id),
            request,
            new l3.b_2() {
                @Override
                public final void w(Object adResult) {
                    // w stores the loaded object, cast to y30, and ends the loading state. t drops
                    // any ad and also ends the loading state, so a later call can retry.
                    interstitialAd = (y30) adResult;
                    interstitialLoading = false;
                }

                @Override
                public final void t(z2.k_2 errorCode) {
                    interstitialAd = null;
                    interstitialLoading = false;
                }
            }
        );
    }

    public final void loadRewardedVideo() {
        // Only a non-null rewardedAd stops a new request here.
        if (rewardedAd != null) return;

        z2.f_2.a_2 requestBuilder = new z2.f_2.a_2();
        z2.f_2 request = new z2.f_2(requestBuilder);
        v3.b_2.b(
            activity,
            activity.getString(R.string.admob_rewarded_video_ad_unit_id),
            request,
            new l3.b_2() {
                @Override
                public final void w(Object adResult) {
                    rewardedAd = (v3.b_2) adResult;
                    // levelsUnlocked follows whether a rewarded ad is held: true on success, false
                    // on failure, and false again when RewardedCallback clears the ad.
                    MapScreen.levelsUnlocked = true;
                }

                @Override
                public final void t(z2.k_2 errorCode) {
                    rewardedAd = null;
                    MapScreen.levelsUnlocked = false;
                }
            }
        );
    }
}
