// Stand-in for the window-compat insets controller before API 30: system UI visibility flags.
package windowing;

import android.view.View;
import android.view.Window;

import com.google.android.gms.internal.measurement.ih;

@SuppressWarnings("deprecation")
public class LegacyWindowController extends ih {
    public final Window window;
    public final DecorViewWrapper decorView;

    public LegacyWindowController(Window window, DecorViewWrapper decorView) {
        this.window = window;
        this.decorView = decorView;
    }

    @Override
    public void e() {
        View view = window.getDecorView();
        view.setSystemUiVisibility(view.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void g() {
        View view = window.getDecorView();
        view.setSystemUiVisibility((view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_IMMERSIVE)
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
