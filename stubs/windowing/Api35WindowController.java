// Stand-in for the window-compat insets controller, API 35 and up (same calls as API 30).
package windowing;

import android.view.Window;

public class Api35WindowController extends Api30WindowController {
    public Api35WindowController(Window window, DecorViewWrapper decorView) {
        super(window, decorView);
    }
}
