package display;

/** Config for the menus drawn over the 800x480 background art. */
public class Config extends app.config.Config {
    /** Scale of the 800x480 art that fits in the view; hides the playfield scale. */
    public static float scale;
    /** Scale of the menu font in these screens. */
    public static float fontScale;
}
