// Stand-in for the engine's texture region: a pixel rectangle of a Texture.
package com.badlogic.gdx.graphics.g2d;

import app.graphics.Texture;

public class TextureRegion {
    public Texture texture;
    /** Top-left corner as a fraction of the texture size. */
    public float u, v;
    /** Pixel rectangle in the texture, top-left origin. */
    public int regionX, regionY, regionWidth, regionHeight;

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        regionX = x;
        regionY = y;
        regionWidth = width;
        regionHeight = height;
        if (texture != null && texture.data != null) {
            u = x / (float) texture.data.getWidth();
            v = y / (float) texture.data.getHeight();
        }
    }

    TextureRegion(TextureRegion region) {
        this(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
    }
}
