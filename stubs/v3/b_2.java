// Stand-in for the ads library's rewarded ad: loads succeed at once with a blank ad that shows and grants its reward at once.
package v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.datastore.preferences.protobuf.g_2;

import app.ads.RewardListener;

public class b_2 {
    public g_2 callback;

    /** Hands a new blank rewarded ad to the callback on the main looper. */
    public static void b(Context context, String adUnitId, ads.AdRequest request, l3.b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.w(new b_2()));
    }

    public void setCallback(g_2 callback) {
        this.callback = callback;
    }

    /** Nothing to prepare for a blank ad. */
    public void prepare() {
    }

    /** Shows nothing: reports shown and impression, grants the reward, then reports dismissed. */
    public void show(Activity activity, RewardListener rewardListener) {
        if (callback != null) {
            callback.x();
            callback.v();
        }
        rewardListener.d();
        if (callback != null) {
            callback.s();
        }
    }
}
