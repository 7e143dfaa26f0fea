// Stand-in for the ads library's banner view: a plain blank view whose load succeeds at once (no network).
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public String adUnitId;
    public z2.g_2 adSize;
    public z2.d_2 adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Takes the banner's size in dp as its minimum size. */
    public void setAdSize(z2.g_2 size) {
        adSize = size;
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.a * density));
        setMinimumHeight(Math.round(size.b * density));
    }

    public void setAdListener(z2.d_2 listener) {
        adListener = listener;
    }

    /** Reports the blank banner as loaded on the main looper. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.d();
            }
        });
    }
}
