// Stand-in for an outlined arithmetic helper (tile snapping).
package app.util;

public final class SpriteLayout {
    private SpriteLayout() {
    }

    /** (a - b) / c + d, e.g. the tile row below feet at y: (y - 1) / 16 + 1. */
    public static float clampValue(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }
}
