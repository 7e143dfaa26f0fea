package app.config;

/**
 * Display and layout values, computed once from the view size when the game starts
 * (ScreenController.create). The playfield is 240 units tall, drawn at a whole number of pixels
 * per unit from the top of the view; what is left below it shows the ground rows under the level.
 * The aliases (config.Config, app.display.Config, display.Config, display.Display) extend
 * this class and hold the values some files read under other names.
 */
public class Config {
    /** View size in pixels; width and height are the same values. */
    public static int screenWidth, screenHeight, width, height;
    /** Playfield pixels per unit, a whole number: sprites, tiles, the HUD and in-game menus. */
    public static float scale, pixelScale;
    /** Pixels below the playfield, added to every playfield y. */
    public static int offsetY, yOffset;
    /** Visible view in playfield units. */
    public static int viewWidth, viewHeight;
    /** Unit x on screen where the camera keeps the player once the level scrolls. */
    public static float viewMargin;
    /** Visible width in units: the level scrolls until its end is this far from the view's left. */
    public static float viewPadding;
    /** 16-unit tile rows the view shows, counting a partly visible one. */
    public static int visibleRows;
    public static float density;
    /** Screens smaller than twice 480x320: phone layouts with fixed-size buttons and small icons. */
    public static boolean compact, isPhone, smallIcons, useSmallIcons;
    /** 2 for small screens; 3, 4 and 5 for two, three and four times 480x320 or more. */
    public static int sizeClass;
    /** LoadingScreen layout: 0 below 400 px high, else the 480x320 multiple, up to 5. */
    public static int layoutMode;
    /** Title screen button size in pixels on larger screens. */
    public static int titleButtonSize;
    /** Padding around the title screen buttons in pixels. */
    public static int titleButtonPadding;

    public static void init(int viewWidthPx, int viewHeightPx, float displayDensity) {
        screenWidth = width = viewWidthPx;
        screenHeight = height = viewHeightPx;
        density = displayDensity;

        int units = Math.max(1, viewHeightPx / 240);
        scale = pixelScale = units;
        offsetY = yOffset = viewHeightPx - 240 * units;
        viewWidth = viewWidthPx / units;
        viewHeight = viewHeightPx / units;
        viewPadding = viewWidth;
        viewMargin = viewWidth / 2f;
        visibleRows = (viewHeightPx + 16 * units - 1) / (16 * units);

        int multiple = Math.max(1, Math.min(viewWidthPx / 480, viewHeightPx / 320));
        compact = isPhone = smallIcons = useSmallIcons = multiple < 2;
        sizeClass = multiple < 2 ? 2 : Math.min(multiple + 1, 5);
        layoutMode = viewHeightPx < 400 ? 0 : Math.min(multiple, 5);

        config.Config.topInset = offsetY;
        config.Config.logicalWidth = viewWidth;
        config.Config.logicalHeight = visibleRows;
        config.Config.compactLayout = compact;
        config.Config.deviceClass = sizeClass;

        app.display.Config.PPU = pixelScale;
        app.display.Config.TOP_OFFSET = offsetY;
        app.display.Config.VIEW_WIDTH = viewWidth;
        app.display.Config.VIEW_HEIGHT = viewHeight;

        float artScale = Math.min(viewWidthPx / 800f, viewHeightPx / 480f);
        display.Config.scale = artScale;
        display.Config.fontScale = 2 * artScale;
        display.Display.uiScale = pixelScale;

        titleButtonSize = 50 * Math.min(multiple, 4);
        titleButtonPadding = 10 * Math.min(multiple, 4);
    }
}
