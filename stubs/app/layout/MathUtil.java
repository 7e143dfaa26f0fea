// Stand-in for an outlined arithmetic helper (text alignment).
package app.layout;

public final class MathUtil {
    private MathUtil() {
    }

    /** d - a*b*c, e.g. screenHeight - charHeight*1.5*scale. */
    public static float offset(float a, float b, float c, float d) {
        return d - a * b * c;
    }
}
