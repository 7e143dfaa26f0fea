// Stand-in for the ads library's interstitial loader: every load succeeds at once with a blank ad (no network).
package l3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.y30;

public final class a_2 {

    private a_2() {
    }

    /** Hands a new blank interstitial to the callback on the main looper. */
    public static void b(Context context, String adUnitId, ads.AdRequest request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.w(new y30()));
    }
}
