// Stand-in for the window-compat insets controller, API 30 and up: the platform WindowInsetsController.
package windowing;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import com.google.android.gms.internal.measurement.ih;

public class Api30WindowController extends ih {
    public final Window window;
    public final DecorViewWrapper decorView;

    public Api30WindowController(Window window, DecorViewWrapper decorView) {
        this.window = window;
        this.decorView = decorView;
    }

    @Override
    public void e() {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) controller.hide(WindowInsets.Type.systemBars());
    }

    @Override
    public void g() {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }
}
