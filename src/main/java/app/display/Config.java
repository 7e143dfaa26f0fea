package app.display;

/** Config under the names some entities read. */
public class Config extends app.config.Config {
    /** Playfield pixels per unit. */
    public static float PPU;
    /** Pixels below the playfield. */
    public static int TOP_OFFSET;
    /** Visible view in units. */
    public static int VIEW_WIDTH, VIEW_HEIGHT;
}
