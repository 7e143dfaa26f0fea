/*
 * Draws text with a fixed-width bitmap font of 96 glyph regions, where a character's code minus 32
 * picks the glyph, so codes 32 to 127 are drawn. Characters outside that range are skipped without
 * moving the pen. Every draw method tints the batch with the given color, draws glyph by glyph,
 * and then sets the batch color back to white.
 */
package app.entity;

import app.util.EntityList;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class TextRenderer {
    public final TextureRegion[] glyphs;
    public final float charWidth;
    public final float charHeight;

    public TextRenderer(EntityList<TextureAtlas.AtlasRegion> fontAtlas, int charWidth, int charHeight) {
        glyphs = new TextureRegion[96];
        this.charWidth = charWidth;
        this.charHeight = charHeight;
        // The atlas must supply at least 96 regions in character order, starting with the space.
        for (int i = 0; i < 96; ++i) glyphs[i] = fontAtlas.get(i);
    }

    public final void drawText(SpriteBatch spriteBatch, String text, float x, float y, float scale, Color color) {
        int length = text.length();
        if (length == 0) return;
        spriteBatch.setColor(color);

        for (int i = 0; i < length; ++i) {
            // For example 'A' (65) gives glyph 33; a tab (9) gives -7 and is skipped.
            int glyphIndex = text.charAt(i) - 32;
            if (glyphIndex >= 0 && glyphIndex <= glyphs.length - 1) {
                TextureRegion region = glyphs[glyphIndex];
                // Every glyph advances by the same scaled width, so a character width of 8 at
                // scale 2 moves 16 units.
                float w = charWidth * scale;
                float h = charHeight * scale;
                spriteBatch.draw(region, x, y, w, h);
                x += w;
            }
        }

        // The color is reset so that later draws on the same batch are not tinted.
        spriteBatch.setColor(Color.WHITE);
    }

    public final void drawChars(SpriteBatch spriteBatch, char[] chars, float x, float y, float scale, Color color) {
        int length = chars.length;
        if (length == 0) return;
        spriteBatch.setColor(color);

        for (int i = 0; i < length; ++i) {
            // Glyph lookup and advance work as in drawText, reading from a char array.
            int glyphIndex = chars[i] - 32;
            if (glyphIndex >= 0 && glyphIndex <= glyphs.length - 1) {
                TextureRegion region = glyphs[glyphIndex];
                float w = charWidth * scale;
                float h = charHeight * scale;
                spriteBatch.draw(region, x, y, w, h);
                x += w;
            }
        }

        spriteBatch.setColor(Color.WHITE);
    }

    // Draws glyphs rotated by 90 degrees, stacked upwards; a space advances only half a glyph.
    public final void drawVertical(SpriteBatch spriteBatch, String text, float x, float y, float scale, Color color) {
        spriteBatch.setColor(color);
        int length = text.length();
        // With no empty check, an empty string still sets and resets the color.
        y += 2.0F * scale;

        for (int i = 0; i < length; ++i) {
            int glyphIndex = text.charAt(i) - 32;
            if (glyphIndex >= 0 && glyphIndex <= glyphs.length - 1) {
                TextureRegion region = glyphs[glyphIndex];
                // Each glyph is rotated 90 degrees about its bottom-left corner, and the scale is
                // passed as factors on the unscaled character size.
                spriteBatch.draw(region, x, y, 0.0F, 0.0F, charWidth, charHeight, scale, scale, 90);
                // With a character height of 8 at scale 2, a normal glyph moves up 16 and a space
                // moves up 8.
                y += charHeight * scale / (glyphIndex == 0 ? 2 : 1);
            }
        }

        spriteBatch.setColor(Color.WHITE);
    }

    // Draws the text once offset by one scale unit in the second color, then on top in the first.
    public final void drawShadowed(SpriteBatch spriteBatch, String text, float x, float y, float scale, Color color, Color shadowColor) {
        // The shadow sits one scale unit right and down and is drawn first, so the main text
        // covers it.
        drawText(spriteBatch, text, x + scale, y - scale, scale, shadowColor);
        drawText(spriteBatch, text, x, y, scale, color);
    }
}
