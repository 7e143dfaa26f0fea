package com.badlogic.gdx.graphics.g2d;

/** Config for the title screen's buttons. */
public class h_2 extends app.config.Config {
    /** Button size in pixels on larger screens. */
    public static int t;
    /** Padding around the buttons in pixels. */
    public static int u;
}
