// Stand-in for the engine's immersive-mode keeper: hides the bars again when they come back.
package backend;

import android.view.View;

@SuppressWarnings("deprecation")
public class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    private final MainThread app;

    public SystemUiListener(MainThread app) {
        this.app = app;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            app.handler.post(app::applyImmersiveMode);
        }
    }
}
