package analytics;

import app.config.Config;

/** Touch slop and the system-gesture insets of the view, in pixels. */
public final class TouchUtil {
    public static int touchSlop;
    public static int insetLeft, insetRight, insetBottom;

    /** True for a point (y up) inside the left, right or bottom system-gesture inset. */
    public static boolean isInside(float x, float y) {
        return x < insetLeft || x > Config.screenWidth - insetRight || y < insetBottom;
    }
}
