// Stand-in for the window-compat wrapper of the decor view.
package windowing;

import android.view.View;

public class DecorViewWrapper {
    public final View view;

    public DecorViewWrapper(View view) {
        this.view = view;
    }
}
