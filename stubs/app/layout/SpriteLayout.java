// Stand-in for an outlined arithmetic helper (centring a strip in a panel).
package app.layout;

public final class SpriteLayout {
    private SpriteLayout() {
    }

    /** (a - b) / c + d, e.g. (panelWidth - stripWidth) / 2 + panelX. */
    public static float combine(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }
}
