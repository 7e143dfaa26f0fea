// Stand-in for the view-compat display cutout: wraps the platform DisplayCutout.
package app.window;

import android.graphics.Rect;

import java.util.List;

public class DisplayCutout {
    public final android.view.DisplayCutout cutout;

    public DisplayCutout(android.view.DisplayCutout cutout) {
        this.cutout = cutout;
    }

    public List<Rect> getBoundingRects() {
        return cutout.getBoundingRects();
    }
}
