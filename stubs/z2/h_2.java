// Stand-in for the ads library's banner view under its short name (used by AdManager); see ads.AdView.
package z2;

import android.content.Context;

public class h_2 extends ads.AdView {

    public h_2(Context context) {
        super(context);
    }
}
