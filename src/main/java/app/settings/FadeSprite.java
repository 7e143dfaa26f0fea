package app.settings;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import geometry.Rect2;

// ═══════════════════════════════════════════════════════════════════════
//  FadeSprite  —  fade-in / fade-out overlay sprite
// ═══════════════════════════════════════════════════════════════════════
public final class FadeSprite {

    /** Pre-positioned sprite ready to draw */
    public final Sprite sprite;
    /** Bounds rectangle */
    public final Rect2 bounds;
    /** Current opacity 0.0–1.0 */
    public float alpha     = 1.0f;
    /** True while fade-in or fade-out is running */
    public boolean fading    = false;
    /** +1 = fade-in (alpha increasing), -1 = fade-out (alpha decreasing) */
    public int fadeDirection = 0;

    /**
     * Creates a FadeSprite.
     *
     * @param region texture atlas region to use
     * @param x      left-edge in world units
     * @param y      bottom-edge in world units
     * @param w      width in world units
     * @param h      height in world units
     */
    public FadeSprite(TextureAtlas.AtlasRegion region,
                      float x, float y, float w, float h) {
        sprite = new Sprite(region);
        sprite.setBounds(x, y, w, h);
        bounds = new Rect2(x, y, w, h);
    }

    // ── Render ────────────────────────────────────────────────────────────
    /**
     * Advance the fade, then draw with the current alpha.
     */
    public void draw(SpriteBatch batch, float delta) {
        if (fading) {
            // Alpha changes at 2 per second, so a full fade between 0 and 1 takes 0.5 s, about 30
            // frames at 60 fps.
            alpha += delta * 2f * fadeDirection;

            // The overshoot is clamped and the fade stops. fadeDirection returns to 0, so the next
            // fade must set a direction again.
            if (fadeDirection < 0 && alpha <= 0f) {
                fading = false;
                alpha = 0f;
                fadeDirection = 0;
            }

            if (fadeDirection > 0 && alpha >= 1f) {
                fading = false;
                alpha = 1f;
                fadeDirection = 0;
            }
        }

        // Scale the sprite's own alpha for this draw, then restore it
        float baseAlpha = sprite.getColor().a;
        // alpha multiplies the sprite's own colour alpha (0.5 × 0.8 draws at 0.4). Restoring it
        // afterwards keeps successive frames from compounding.
        sprite.setAlpha(alpha * baseAlpha);
        sprite.draw(batch);
        sprite.setAlpha(baseAlpha);
    }
}
