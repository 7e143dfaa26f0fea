// Stand-in for the engine's RGBA colour (components 0..1).
package com.badlogic.gdx.graphics;

public class Color {
    public static final Color WHITE = new Color(1f, 1f, 1f, 1f);
    public static final Color BLACK = new Color(0f, 0f, 0f, 1f);

    public float r, g, b, a;

    /**
     * Keeps the values as given, unlike the engine's Color, which clamps each to 0..1.
     */
    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
