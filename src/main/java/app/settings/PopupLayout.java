package app.settings;

import app.audio.LayoutBounds;
import app.audio.ScreenController;
import app.config.Config;
import geometry.Rect2;
import app.layout.SpriteLayout;
import app.popup.PopupState;

// Popup geometry, computed once at construction from screen size and density.
public final class PopupLayout {


    public boolean shown = false;
    public PopupState state;
    /**
     * Static and shared by all instances; nothing here changes it.
     */
    public static int rewardPower = 0;

    // ── Panel ─────────────────────────────────────────────────────────────
    public final Rect2 panel;        // full popup rectangle

    // ── Edge borders (4 sides) ────────────────────────────────────────────
    public final Rect2 leftEdge;     // left vertical border strip
    public final Rect2 rightEdge;    // right vertical border strip
    public final Rect2 topBar;       // top horizontal bar
    public final Rect2 bottomBar;    // bottom horizontal bar

    // ── Bars and columns ──────────────────────────────────────────────────
    public final Rect2 titleBar;     // divider at 80% of the panel height
    public final Rect2 rightColumn;  // vertical strip above the divider, near the right edge
    public final Rect2 frame;        // square around the right column area
    public final Rect2 lowerBar;     // horizontal bar in the lower section
    public final Rect2 middleColumn; // vertical strip at the panel middle
    public final Rect2 lowerLeftZone; // lower-left zone
    public final Rect2 lowerRightZone; // lower-right zone

    // ── Text positions ────────────────────────────────────────────────────
    public final int titleY;         // text Y centered above the divider
    public final int lowestY;        // bottom row Y
    public final int nextY;          // middle row Y

    // ── Column and row positions ──────────────────────────────────────────
    public final int leftX;          // X of title/info text columns
    public final int contentX;       // X of info text column
    public final int contentY;       // upper row Y

    // ── Column X offsets ──────────────────────────────────────────────────
    public final int rightIconX;     // icon X in the right column area
    public final int rightItemX;     // icon X in the lower-right section
    public final int leftItemX;      // item X in the lower-left section

    // ── Lower section ─────────────────────────────────────────────────────
    public final int lowerY;         // text Y centered in the lower section
    public final int zoneX;
    public final int zoneY;

    public final ScreenController game;

    /** Creates and computes all popup geometry. */
    public PopupLayout(ScreenController game) {
        this.game = game;

        // ── Panel dimensions ──────────────────────────────────────────────
        int pw = (int)(Config.screenWidth  * 0.60f);
        float ph      = Config.screenHeight * 0.65f;
        // The height is truncated to an int. A screen height of 480 gives 312.
        int fixedH    = (int)(ph);

        // ── Border specifications ─────────────────────────────────────────
        float density = Config.density;

        // Density is truncated, so 1.5 gives a 4-unit strip. All the border and offset math below
        // inherits this rounding.
        final int STRIP    = (int)(3 * density);  // border strip width
        final int TEXT_GAP = (int)(10 * density); // gap used in text placement
        final int MIN_PANEL_W = (int)(200 * density);
        // The border allowance is ten strips. At density 2 the strip is 6 and borderW is 60, so
        // the panel is at least 400 + 60 = 460 wide.
        int borderW  = STRIP * 10;

        // Widen the panel when less than MIN_PANEL_W would remain inside borderW
        pw = Math.max(pw, MIN_PANEL_W + borderW);

        // ── Screen-centered origin ────────────────────────────────────────
        final float ox = (Config.screenWidth  - pw)      / 2;
        final float oy = (Config.screenHeight - fixedH)  / 2;

        // Keep the panel above LayoutBounds.viewHeight
        panel = new Rect2(ox,
                oy < LayoutBounds.viewHeight ? (int)(LayoutBounds.viewHeight * 1.1f) : (int)oy,
                pw, fixedH);

        // ── Helper: inset values ──────────────────────────────────────────
        final float ix    = ox + STRIP;
        // The inner width excludes the left and right border strips.
        final float innerW = pw - STRIP * 2;

        // ── Edge borders ──────────────────────────────────────────────────
        leftEdge  = new Rect2(ox, panel.y, STRIP, fixedH);
        rightEdge = new Rect2(ox + panel.width - STRIP, panel.y, STRIP, fixedH);

        topBar    = new Rect2(ix, panel.y + panel.height - STRIP, innerW, STRIP);
        bottomBar = new Rect2(ix, panel.y,                         innerW, STRIP);
        // The divider sits at 80% of the panel height, leaving the top 20% for the title row.
        titleBar  = new Rect2(ix, panel.y + panel.height * 0.80f, innerW, STRIP);

        // ── Content zone ──────────────────────────────────────────────────
        // Height between the divider and the inside of the top border
        int contentH = (int)(panel.y + panel.height - titleBar.y - STRIP * 2);

        leftX  = (int)(panel.x + STRIP * 5);
        // With a panel height of 312 and a strip of 6, the divider is 249.6 above panel.y, so
        // contentH = (int)(312 - 249.6 - 12) = 50.
        titleY = (int)((contentH - TEXT_GAP) / 2f + (titleBar.y + STRIP));

        // Positioned so that a contentH-wide square fits left of the right border.
        rightColumn  = new Rect2(panel.x + panel.width - STRIP * 2 - contentH,
                titleBar.y + STRIP,
                STRIP, contentH);

        // Icon in right column area
        rightIconX = (int)(
                (contentH - 7 * density) / 2f + (rightColumn.x + STRIP)) ;

        // Square frame around the right column area
        frame = new Rect2(rightColumn.x - STRIP,
                titleBar.y - STRIP,
                contentH + STRIP * 4,
                contentH + STRIP * 4);

        // Placed contentH above the inside of the bottom border, so the lower section mirrors the
        // title band's height.
        lowerBar    = new Rect2(titleBar.x, panel.y + STRIP + contentH, titleBar.width, STRIP);

        // ── Middle column ─────────────────────────────────────────────────
        middleColumn = new Rect2(
                SpriteLayout.combine(panel.width, STRIP, 2.0f, panel.x),
                panel.y + STRIP,
                STRIP,
                contentH);

        // Lower text center Y (vertically centered in lower bar section)
        int lowerSectionH = (int)(lowerBar.y - panel.y - STRIP);
        lowerY = (int)((lowerSectionH - TEXT_GAP) / 2f + (panel.y + STRIP));

        // Icon centered in each column
        int sectionW = (int)((panel.width - STRIP * 3) / 2f);
        // Centres an 88*density icon in one half of the panel width; leftItemX centres an 80*density
        // item in the other half.
        rightItemX = (int)(middleColumn.x + STRIP + (sectionW - (int)(88 * density)) / 2f) ;
        leftItemX  = (int)(panel.x + STRIP + (sectionW - (int)(80 * density)) / 2f) ;

        // ── Row Y positions ───────────────────────────────────────────────
        contentX = leftX;
        // Rows step downward from the divider, each spaced by strips plus TEXT_GAP.
        contentY = (int)(titleBar.y - TEXT_GAP - STRIP * 3); // upper row
        nextY    = contentY - STRIP * 2 - TEXT_GAP;          // middle row
        lowestY  = nextY - STRIP * 4 - TEXT_GAP;             // bottom row

        // ── Lower zones ───────────────────────────────────────────────────
        // From the middle column to the right
        lowerRightZone = new Rect2(middleColumn.x,
                panel.y - STRIP * 2,
                sectionW + STRIP * 2,
                lowerSectionH + STRIP * 6);

        // From the panel's left edge
        lowerLeftZone = new Rect2(panel.x,
                panel.y - STRIP * 2,
                sectionW + STRIP,
                lowerSectionH + STRIP * 6);

        // zoneX and zoneY are offset from the content column and the bottom row by density-scaled
        // amounts.
        zoneX = contentX + (int)(112 * density);
        zoneY = (int)(lowestY - density * 2);
    }

}
