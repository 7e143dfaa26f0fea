// Stand-in for the engine's sprite: a region with its own bounds, origin, rotation and colour.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;

public class Sprite extends TextureRegion {
    private final Color color = new Color(1f, 1f, 1f, 1f);
    private float x, y, width, height, originX, originY, rotation;

    /** Sized as the region, origin in its centre. */
    public Sprite(TextureRegion region) {
        super(region);
        width = region.regionWidth;
        height = region.regionHeight;
        originX = width / 2f;
        originY = height / 2f;
    }

    /** Does not move the origin; a negative width or height mirrors. */
    public void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Relative to the bottom-left corner. */
    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    /** Degrees counter-clockwise about the origin. */
    public void setRotation(float degrees) {
        rotation = degrees;
    }

    /** The sprite's own colour, the live instance used for drawing. */
    public Color getColor() {
        return color;
    }

    public void setColor(Color tint) {
        color.r = tint.r;
        color.g = tint.g;
        color.b = tint.b;
        color.a = tint.a;
    }

    public void setAlpha(float alpha) {
        color.a = alpha;
    }

    /** Drawn with the sprite's colour; the batch's own colour is left alone. */
    public void draw(SpriteBatch batch) {
        batch.draw(this, x, y, originX, originY, width, height, 1f, 1f, rotation, color.r, color.g, color.b, color.a);
    }
}
