/*
 * Holds the shared ad state (the type now shown, the click count per type and the last type
 * clicked) and the store URLs that AdClickListener opens. All of it is static, and the URLs are
 * built once in the static initializer from three package ids.
 */
package app.audio;

public final class AdConfig {
    public static int adType = 0;
    public static int adTypeOneClicks = 0;
    public static int adTypeTwoClicks = 0;
    /**
     * -1 means no click has been recorded. AdManager reads it back from prefs with the same
     * default and alternates adType from it.
     */
    public static int lastClickedAdType = -1;
    
    public static final String solitairePlayUrl;
    public static final String solitaireUrlPrimary;
    public static final String solitairePlayUrlAlt;
    public static final String solitaireUrlFallback;
    public static final String currencyPlayUrl;
    public static final String currencyAmazonAppUrl;
    public static final String currencyPlayUrlAlt;
    public static final String currencyAmazonWebUrl;
    public static final String twentyOnePlayUrl;

    static {
        // Each URL appends a package id to a fixed prefix. The Alt and Fallback fields are the
        // second choices AdClickListener tries after an ActivityNotFoundException.
        final String solitaire = "com.example.solitaire";
        final String easyCurrency = "com.example.currency";
        final String twentyOne = "com.twenty.one";
        solitairePlayUrl = "https://play.google.com/store/apps/details?id=" + solitaire;
        solitaireUrlPrimary = solitairePlayUrl;
        solitairePlayUrlAlt = "https://play.google.com/store/apps/details?id=" + solitaire;
        solitaireUrlFallback = solitairePlayUrlAlt;
        currencyPlayUrl = "https://play.google.com/store/apps/details?id=" + easyCurrency;
        currencyAmazonAppUrl = "amzn://apps/android?p=" + easyCurrency;
        currencyPlayUrlAlt = "https://play.google.com/store/apps/details?id=" + easyCurrency;
        currencyAmazonWebUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + easyCurrency;
        twentyOnePlayUrl = "https://play.google.com/store/apps/details?id=" + twentyOne;
    }
}
