package config;

/** Config under the names the level HUD, its controls and the background layers read. */
public class Config extends app.config.Config {
    /** Pixels added to HUD y: the space below the playfield. */
    public static int topInset;
    /** Visible width in units. */
    public static int logicalWidth;
    /** Visible height in 16-unit tile rows. */
    public static int logicalHeight;
    public static boolean compactLayout;
    /** Same as sizeClass. */
    public static int deviceClass;
}
