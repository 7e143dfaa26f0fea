/*
 * Handles a tap on the fallback ad image. It records which ad type was tapped, raises that type's
 * click count and persists the counters to PrefsHolder.prefs. It then opens a store link, chosen
 * from GameSettings.adMode and AdConfig.adType, with ACTION_VIEW. If no activity can handle that
 * link, it tries a second link from AdConfig, and if that also fails it only prints the stack
 * trace.
 */
package app.audio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Holds the AdManager only to reach its activity when starting the intents.
 */
public final class AdClickListener implements View.OnClickListener {
    public final AdManager adManager;

    public AdClickListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.adManager.activity;

        // Update click counters
        AdConfig.lastClickedAdType = AdConfig.adType;
        // Only types 0 and 1 are counted; any other adType still becomes lastClickedAdType but
        // leaves both counters unchanged. These counters drive the next choice of adType in the
        // AdManager constructor.
        if (AdConfig.adType == 0) AdConfig.adTypeOneClicks++;
        if (AdConfig.adType == 1) AdConfig.adTypeTwoClicks++;

        SharedPreferences prefs = PrefsHolder.prefs;
        // prefs is null unless something has assigned it, as the AdManager constructor does when
        // ads are not removed; when it is null the counts change only in memory.
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("adTypeOneClicks",      AdConfig.adTypeOneClicks);
            editor.putInt("adTypeTwoClicks",      AdConfig.adTypeTwoClicks);
            editor.putInt("lastClickedAdType",    AdConfig.lastClickedAdType);
            editor.apply();
        }

        // Build primary URI based on ad mode
        int adMode = GameSettings.adMode;
        // Mode 2 uses the fixed appmarket link for either type, mode 1 picks solitaireUrlPrimary
        // or currencyAmazonAppUrl, and any other mode picks the first web URL of the shown type.
        // Example: adMode 0 with adType 1 opens currencyPlayUrl.
        Uri primaryUri = Uri.parse(
            adMode == 2 ? "appmarket://details?id=com.example.currency.huawei" :
            adMode == 1 ? (AdConfig.adType == 0 ? AdConfig.solitaireUrlPrimary : AdConfig.currencyAmazonAppUrl) :
            (AdConfig.adType == 0 ? AdConfig.solitairePlayUrl : AdConfig.currencyPlayUrl)
        );

        Intent primaryIntent = new Intent(Intent.ACTION_VIEW, primaryUri);
        try {
            activity.startActivity(primaryIntent);
        } catch (ActivityNotFoundException e) {
            // Retry with the fallback URL
            Uri fallbackUri = Uri.parse(
                adMode == 2 ? "appmarket://details?id=com.example.currency.huawei" :
                adMode == 1 ? (AdConfig.adType == 0 ? AdConfig.solitaireUrlFallback : AdConfig.currencyAmazonWebUrl) :
                (AdConfig.adType == 0 ? AdConfig.solitairePlayUrlAlt : AdConfig.currencyPlayUrlAlt)
            );

            Intent fallbackIntent = new Intent(Intent.ACTION_VIEW, fallbackUri);
            try {
                activity.startActivity(fallbackIntent);
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }
}
