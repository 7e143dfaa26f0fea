// Stand-in for the engine's keyboard-height listener; the game takes no text input, so nothing is measured.
package keyboard;

import android.view.ViewTreeObserver;

public class SoftKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SoftKeyboardPopup popup;

    public SoftKeyboardLayoutListener(SoftKeyboardPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
    }
}
