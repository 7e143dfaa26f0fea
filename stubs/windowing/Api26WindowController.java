// Stand-in for the window-compat insets controller, API 26 to 29 (same flags as the legacy one).
package windowing;

import android.view.Window;

public class Api26WindowController extends LegacyWindowController {
    public Api26WindowController(Window window, DecorViewWrapper decorView) {
        super(window, decorView);
    }
}
