/*
 * Connects a mobile ads mediation layer to the AdFalcon SDK for both banner and interstitial ads.
 * For a banner request, it turns the requested size into one of six fixed unit sizes and
 * configures a new j_2 view with the site id, targeting and listener, then starts a loading
 * thread. For an interstitial request, it builds a b_2 and at once runs the load step of its
 * current state object. The instances are kept in bannerView and interstitialAd, which
 * getBannerView, showInterstitial and destroy later read. These members therefore act only after a
 * matching request.
 */
package com.google.ads.mediation.adfalcon;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.noqoush.adfalcon.android.sdk.ad;
import com.noqoush.adfalcon.android.sdk.ai;
import com.noqoush.adfalcon.android.sdk.b_2;
import com.noqoush.adfalcon.android.sdk.g.a.e;
import com.noqoush.adfalcon.android.sdk.i_2;
import com.noqoush.adfalcon.android.sdk.j_2;
import com.noqoush.adfalcon.android.sdk.j_2$1;
import com.noqoush.adfalcon.android.sdk.j_2$2;
import com.noqoush.adfalcon.android.sdk.s;
import com.noqoush.adfalcon.android.sdk.w;

public class AdFalconAdapter implements MediationBannerAdapter, MediationInterstitialAdapter {

	public static final String VERSION = "2.1.0";
	/**
	 * Starts as null and is replaced on each banner request, so getBannerView returns null before
	 * the first request.
	 */
	private j_2 bannerView;

	private AdFalconHelper helper;
	/**
	 * Set before the load step runs, so showInterstitial and destroy can see it even when that
	 * load step throws.
	 */
	private b_2 interstitialAd;

	public AdFalconAdapter() {
		super();
		this.helper = AdFalconHelper.getInstance();
	}

	/**
	 * Both fields are null-checked, so this also works before any request. Any exception is
	 * swallowed, so teardown never throws to the caller.
	 */
	public void destroy() {
		try {
			if (bannerView != null) {
				bannerView.b();
			}

			if (interstitialAd != null) {
				// detach the listener of the interstitial
				interstitialAd.a_4.d.a = null;
			}
		} catch (Exception e) {
			// errors during cleanup are ignored
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void requestBannerAd(Context context, MediationBannerListener listener, Bundle serverParameters,
			AdSize adSize, MediationAdRequest mediationAdRequest, Bundle mediationExtras) {
		try {
			Log.d("AdFalconSDK-Mediation", "Mediation Requests Banner Ad: " + adSize.toString());
			i_2 targeting = AdFalconHelper.createTargetingParams(mediationAdRequest, mediationExtras);
			com.noqoush.adfalcon.android.sdk.c.a adUnitSize = null;

			Log.d("AdFalconSDK-Mediation", "AdSize: " + adSize.k + "x" + adSize.l);
			// The k and l pair is matched exactly: 728 and 90 gives AD_UNIT_728x90. Near matches
			// such as 320 and 100 fall through to the else branch.
			if (adSize.k == 320 && adSize.l == 50) {
				adUnitSize = com.noqoush.adfalcon.android.sdk.c.a.AD_UNIT_320x50;
			} else if (adSize.k == 468 && adSize.l == 60) {
				adUnitSize = com.noqoush.adfalcon.android.sdk.c.a.AD_UNIT_468x60;
			} else if (adSize.k == 728 && adSize.l == 90) {
				adUnitSize = com.noqoush.adfalcon.android.sdk.c.a.AD_UNIT_728x90;
			} else if (adSize.k == 300 && adSize.l == 250) {
				adUnitSize = com.noqoush.adfalcon.android.sdk.c.a.AD_UNIT_300x250;
			} else if (adSize.k == 120 && adSize.l == 600) {
				adUnitSize = com.noqoush.adfalcon.android.sdk.c.a.AD_UNIT_120x600;
			} else {
				// Any unlisted pair with a positive value, such as 320 and 100, throws. The outer
				// catch then calls listener.a(0). Only pairs with both values at most zero, such
				// as 0 and 0, get AD_UNIT_AUTO_BANNER.
				if (adSize.k > 0 || adSize.l > 0) {
					throw new Exception("Not supported Ad Unit Size: " + adSize.toString());
				} else {
					adUnitSize = com.noqoush.adfalcon.android.sdk.c.a.AD_UNIT_AUTO_BANNER;
				}
			}

			String siteId = serverParameters.getString("pubid");
			AdFalconListener bannerListener = new AdFalconListener(this, listener);
			// Each request makes a new view that replaces the field before it is configured.
			bannerView = new j_2(context);
			bannerView.setTestMode(mediationAdRequest.f());
			j_2 view = bannerView;
			try {
				// a view can only be loaded while it is still being set up
				if (view.getModel() != null && view.getModel().v != ai.a.EDIT) {
					w.a("The ADFView was initialized before.");
					return;
				}
				w.c("will load an Ad");
				view.setSiteId(siteId);
				view.setTargetingParams(targeting);
				view.setListener(bannerListener);
				view.setEnableAutoRefresh(false);
				view.setAdSize(adUnitSize);
				// The model's d value and the switch of v to NEW are both set before the thread
				// starts, so the thread reads a fully configured view.
				s deviceInfo = s.a(view.getContext());
				view.getModel().d = deviceInfo;
				view.getModel().v = ai.a.NEW;
				ad.a = true;
				// the ad is loaded on a background thread
				new Thread(new j_2$2(view)).start();
			} catch (Exception e) {
				w.a(e.getMessage());
				// Setup errors are posted to the view's thread only when a listener is set. The
				// listener is set after setSiteId and setTargetingParams, so a throw in those two
				// calls gets no callback here.
				if (view.getListener() != null) {
					view.post(new j_2$1(view, e));
				}
			}
		} catch (Exception e) {
			listener.a(0);
			Log.e("AdFalconSDK-Mediation", e.getMessage());
		}
	}

	@Override
	public View getBannerView() {
		return this.bannerView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void requestInterstitialAd(Context context, MediationInterstitialListener listener, Bundle serverParameters,
			MediationAdRequest mediationAdRequest, Bundle mediationExtras) {
		b_2 interstitial;
		try {
			Log.d("AdFalconSDK-Mediation", "Mediation Requests Interstitial Ad");
			AdFalconListener interstitialListener = new AdFalconListener(this, listener);
			i_2 targeting = AdFalconHelper.createTargetingParams(mediationAdRequest, mediationExtras);
			String siteId = serverParameters.getString("pubid");
			interstitialAd = new b_2(context, siteId, interstitialListener,
					targeting, mediationAdRequest.f());
			interstitial = interstitialAd;
		} catch (Exception e) {
			// Returning here keeps the load step from running on an interstitial that was never
			// built.
			listener.b(0);
			Log.e("AdFalconSDK-Mediation", e.getMessage());
			return;
		}

		try {
			// Passes the a_4 object and the ad itself to method a of the current state c.
			interstitial.a_4.c.a(interstitial.a_4, interstitial);
		} catch (Exception e) {
			try {
				com.noqoush.adfalcon.android.sdk.k.b.a(e);
				// switch to the failed state and report the error
				if (interstitial.a_4.c instanceof com.noqoush.adfalcon.android.sdk.g.a.c) {
					interstitial.a_4.c = new com.noqoush.adfalcon.android.sdk.g.a.b();
					interstitial.a_4.c.a(interstitial.a_4, interstitial, null, e.getMessage());
				}
			} catch (Exception reportError) {
				try {
					com.noqoush.adfalcon.android.sdk.k.b.a(reportError);
				} catch (Exception logError) {
					// listener.b(0) is reached only when both the original report and the report
					// of that failure throw.
					listener.b(0);
					Log.e("AdFalconSDK-Mediation", logError.getMessage());
				}
			}
		}
	}

	@Override
	public void showInterstitial() {
		// only an interstitial in the loaded state is presented
		if (interstitialAd != null && interstitialAd.a_4.c instanceof e) {
			b_2 interstitial = interstitialAd;
			try {
				interstitial.a_4.c.c(interstitial.a_4, interstitial);
			} catch (Exception error) {
				try {
					com.noqoush.adfalcon.android.sdk.k.b.a(error);
					// As in the load path, a failed present switches c to a new g.a.b and passes
					// it a fixed message.
					interstitial.a_4.c = new com.noqoush.adfalcon.android.sdk.g.a.b();
					interstitial.a_4.c.a(interstitial.a_4, interstitial, null,
							"Failed to present this interstitial, load new ad");
				} catch (Exception nestedError) {
					com.noqoush.adfalcon.android.sdk.k.b.a(nestedError);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Lifecycle teardown shares the same cleanup path as a direct call to destroy.
		destroy();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
