// Stand-in for an outlined sprite-placement helper (below a centre line).
package app.graphics;

import com.badlogic.gdx.graphics.g2d.Sprite;

public final class SpriteLayoutAlt {
    private SpriteLayoutAlt() {
    }

    /** Puts the sprite at x, centerY - scale*offset. */
    public static void placeAlt(float scale, float offset, int centerY, Sprite sprite, float x) {
        sprite.setPosition(x, centerY - scale * offset);
    }
}
