package app.audio;

import app.config.Config;
import geometry.Rect2;

public final class LayoutBounds {

    public static int sourceWidth, sourceHeight;
    /**
     * These defaults of 320 by 50 hold only until updateViewport runs.
     */
    public static float viewWidth = 320f;
    public static float viewHeight = 50f;
    public static final Rect2 viewport = new Rect2();
    public static final Rect2 spareRect = new Rect2();

    public static int cutoutInset;
    /** Height kept free at the bottom of the screen for the banner; 0 once ads are removed. */
    public static float bottomInset;

    // Scales the source size and centers it horizontally on the screen.
    public static void updateViewport() {
        viewWidth = sourceWidth * Config.density;
        viewHeight = sourceHeight * Config.density;
        bottomInset = GameSettings.adsRemoved ? 0f : viewHeight;
        // Example: sourceWidth 320 at scale 2 gives viewWidth 640, and a screen 800 wide gives x =
        // 80. x goes negative when the view is wider than the screen.
        float x = (Config.screenWidth - viewWidth) / 2f;
        // The view stays pinned to y = 0. It is never centered vertically.
        float y = 0f;
        viewport.set(x, y, viewWidth, viewHeight);
    }
}
