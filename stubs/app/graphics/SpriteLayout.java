// Stand-in for an outlined sprite-placement helper (above a centre line).
package app.graphics;

import com.badlogic.gdx.graphics.g2d.Sprite;

public final class SpriteLayout {
    private SpriteLayout() {
    }

    /** Puts the sprite at x, centerY + scale*offset. */
    public static void place(float scale, float offset, int centerY, Sprite sprite, float x) {
        sprite.setPosition(x, centerY + scale * offset);
    }
}
