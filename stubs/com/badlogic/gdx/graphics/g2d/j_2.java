// Stand-in for the engine's sprite under its obfuscated name and member names.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class j_2 extends Sprite {
    /** Same instance as getColor(). */
    public final Color i = getColor();

    public j_2(TextureRegion region) {
        super(region);
    }

    public void m(float x, float y, float width, float height) {
        setBounds(x, y, width, height);
    }

    public void l(float alpha) {
        setAlpha(alpha);
    }

    public void d(SpriteBatch batch) {
        draw(batch);
    }
}
