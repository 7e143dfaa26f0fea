// Stand-in for an outlined arithmetic helper (text alignment).
package util;

public final class MathUtil {
    private MathUtil() {
    }

    /** d - a*b*c, e.g. screenWidth/2 - charWidth*4*scale. */
    public static float align(float a, float b, float c, float d) {
        return d - a * b * c;
    }
}
