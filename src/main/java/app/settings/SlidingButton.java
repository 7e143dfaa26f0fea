package app.settings;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.audio.AssetRegistry;
import app.config.Config;
import geometry.Rect2;

// ═══════════════════════════════════════════════════════════════════════
//  SlidingButton  —  slide drawer button
//  Two modes: text button (texture-drawn) or icon button (icon region).
//
//  NOTE: uses Rectangle.x for slide progress.
// ═══════════════════════════════════════════════════════════════════════
public final class SlidingButton {

    // ── States ────────────────────────────────────────────────────────────
    /** Icon index: -1 = none (draw texture) */
    public int index         = -1;
    /** Active texture (TextureRegion covers both Texture and AtlasRegion) */
    public final TextureRegion texture;
    /** Current rectangle — active position/size; updated each frame */
    public final Rect2 bounds;


    public TextureAtlas.AtlasRegion icon;
    public Rect2 iconBounds;

    // ── Internal refs ─────────────────────────────────────────────────────
    /** Left endpoint of the slide */
    public final Rect2 leftLimit;
    /** Right endpoint of the slide */
    public final Rect2 rightLimit;
    /** Slide speed in units per second */
    public final float slideSpeed;

    // ── Fields ────────────────────────────────────────────────────────────
    /** True while a slide animation is active */
    public boolean sliding   = false;
    /** +1 = sliding right, -1 = sliding left, 0 idle */
    public int slideDirection = 0;

    // ── Constructors ──────────────────────────────────────────────────────
    /**
     * Shared initialiser for both constructor variants.
     *
     * @param tex      texture to use (text-button mode), or null (icon mode)
     * @param leftX    world x of the left position
     * @param y        world y for both endpoints
     * @param w        button width
     * @param h        button height
     * @param scale    pixel-density multiplier
     */
    public SlidingButton(TextureRegion tex,
                         float leftX, float y, float w, float h, int scale) {
        // tex is null in icon mode. draw() only reads texture when index is -1.
        texture = tex;

        // Left endpoint
        leftLimit = new Rect2(leftX, y, w, h);

        // Slide speed and distance differ for compact vs full layout.
        slideSpeed = Config.compact ? 400 : scale * 800;

        // The range and speed scale together, so a slide takes the same time either way. 330*2 =
        // 660 at 1600/s is about 0.41 s, and 165 at 400 is also about 0.41 s.
        int slideRange = Config.compact ? 165 : 330 * scale;

        // Right endpoint
        rightLimit = new Rect2(leftX + slideRange, y, w, h);

        // Start at the right endpoint
        slideDirection = -1;
        // bounds is a separate rect starting at the right endpoint. sliding is still false, so
        // nothing moves until a caller sets it.
        bounds =  new Rect2(rightLimit.x, rightLimit.y, rightLimit.width, rightLimit.height);
    }

    /**
     * Constructor for icon-button mode.
     * Calls the text-button constructor with null texture then overrides state.
     *
     * @param iconIndex  0, 1 or 2 selects the icon
     */
    public SlidingButton(float leftX, float y, float w, float h, int scale, int iconIndex) {
        // In this mode texture stays null; the icon fields carry what is drawn.
        this(null, leftX, y, w, h, scale);
        this.index = iconIndex;

        // Compact mode has no icon buttons
        if (Config.compact) this.index = -1;

        int iconSize;

        switch (iconIndex) {

            case 0:
                iconSize = 66;
                icon     = AssetRegistry.INSTANCE.buttonIcon0;
                break;

            case 1:
                iconSize = 72;
                icon     = AssetRegistry.INSTANCE.buttonIcon1;
                break;

            case 2:
                icon = AssetRegistry.INSTANCE.buttonIcon2;
                iconSize = 72;
                break;

            default:
                iconSize = 72;  // no icon assigned
                break;
        }

        // Icon is centered inside the button rectangle
        float ix = (100 - iconSize) / 2f * scale;
        // Offsets are relative to bounds and assume a 100-unit-wide button. Icon size 72 at scale
        // 2 gives offset 28 and size 144.
        float iy = ix;
        float iw = iconSize * scale;
        float ih = iw;
        iconBounds = new Rect2(ix, iy, iw, ih);
    }

    // ── Update ────────────────────────────────────────────────────────────
    /** Animate the slide if active; then render texture or icon. */
    public void draw(SpriteBatch batch, float delta) {
        if (sliding) {
            if (slideDirection < 0) {
                bounds.x -= slideSpeed * delta;
                // An overshoot past the left endpoint is clamped and stops the slide.
                if (bounds.x <= leftLimit.x) {
                    sliding      = false;
                    slideDirection = 0;
                    bounds.x  = leftLimit.x;
                }
            }
            // This is a separate if, not else. Reaching the left end sets the direction to 0, so
            // this branch does not also run in that frame.
            if (slideDirection > 0) {
                bounds.x += slideSpeed * delta;
                if (bounds.x >= rightLimit.x) {
                    sliding      = false;
                    slideDirection = 0;
                    bounds.x  = rightLimit.x;
                }
            }
        }

        // No icon — draw plain texture button
        if (index == -1) {
            batch.draw(texture, bounds.x, bounds.y, bounds.width, bounds.height);
            return;
        }

        // Icon mode — draw icon offset within button rect
        batch.draw(icon,
                bounds.x + iconBounds.x,
                bounds.y + iconBounds.y,
                iconBounds.width,
                iconBounds.height);
    }
}
