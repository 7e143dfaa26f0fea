// Stand-in for the engine's keyboard-height provider before API 30: an invisible full-height popup.
package keyboard;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import backend.MainThread;

public class SoftKeyboardPopup extends PopupWindow {
    public Activity activity;
    public View container;

    public SoftKeyboardPopup(MainThread activity) {
        super(activity);
        this.activity = activity;
    }
}
