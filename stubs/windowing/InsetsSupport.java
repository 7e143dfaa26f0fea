// Stand-in for the view-compat insets support: adapts the platform insets listener.
package windowing;

import android.view.View;

import app.window.WindowInsetsCompat;
import app.window.WindowInsetsListener;

public final class InsetsSupport {
    /** Read only to initialise the class. */
    public static int flags;

    private InsetsSupport() {
    }

    public static final class Impl {
        private Impl() {
        }

        public static void setOnApplyWindowInsetsListener(View view, WindowInsetsListener listener) {
            if (listener == null) {
                view.setOnApplyWindowInsetsListener(null);
                return;
            }
            view.setOnApplyWindowInsetsListener((v, insets) ->
                    listener.onApplyWindowInsets(new WindowInsetsCompat(insets)).insets);
        }
    }
}
