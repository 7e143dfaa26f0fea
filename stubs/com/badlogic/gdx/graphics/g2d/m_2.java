// Stand-in for the engine's texture atlas under its obfuscated name (TextureAtlas extends it);
// a_2 is its region type.
package com.badlogic.gdx.graphics.g2d;

import app.graphics.Texture;

public class m_2 {
    public static class a_2 extends TextureRegion {
        public final String name;
        /** Position in a numbered sequence, or -1. */
        public final int index;

        public a_2(Texture texture, String name, int index, int x, int y, int width, int height) {
            super(texture, x, y, width, height);
            this.name = name;
            this.index = index;
        }
    }
}
