// Stand-in for the view-compat window insets: wraps the platform WindowInsets.
package app.window;

import android.os.Build;
import android.view.WindowInsets;

import app.graphics.Insets;

public class WindowInsetsCompat {
    public final WindowInsets insets;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    /** typeMask uses the platform WindowInsets.Type bits (16 = system gestures). */
    public Insets getInsets(int typeMask) {
        if (Build.VERSION.SDK_INT >= 30) {
            android.graphics.Insets i = insets.getInsets(typeMask);
            return new Insets(i.left, i.top, i.right, i.bottom);
        }
        return new Insets(0, 0, 0, 0);
    }

    /** Null when the display has no cutout. */
    public DisplayCutout getCutout() {
        if (Build.VERSION.SDK_INT < 28) return null;
        android.view.DisplayCutout cutout = insets.getDisplayCutout();
        return cutout == null ? null : new DisplayCutout(cutout);
    }
}
