/*
 * Precomputes, once and at the current Config.scale, the screen rectangles of a pause box: a strip
 * centred on the top edge and two bars inside it. Only the constructor runs, and it fills the
 * fields with the batch and these rectangles.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import geometry.Rect2;

import config.Config;

public final class PauseOverlay {
    public final float scale;
    public final char[] pauseText;
    public final SpriteBatch batch;
    public final Rect2 rightBar;
    public final Rect2 leftBar;
    public Rect2 bounds;

    public PauseOverlay(SpriteBatch spriteBatch) {
        this.pauseText = new char[]{'P', 'A', 'U', 'S', 'E'};
        this.batch = spriteBatch;
        // The scale is read once here, so the rectangles do not follow later changes to
        // Config.scale.
        this.scale = Config.scale;
	
	final float width = 62.0f * this.scale;
	final float height  = 18.0f * this.scale;
        
        this.bounds = new Rect2(Config.screenWidth / 2.0f - width / 2.0f, ((float)Config.screenHeight - height), width, height);
        
        new Rect2(this.bounds.x, this.bounds.y + 1.0f * this.scale, 61.0f * this.scale, 2.0f * this.scale);
        new Rect2(this.bounds.x, this.bounds.y + 3.0f * this.scale, 2.0f * this.scale, 15.0f * this.scale);
        new Rect2(this.bounds.x + this.bounds.width - 3.0f * this.scale, this.bounds.y + 3.0f * this.scale, 2.0f * this.scale, 15.0f * this.scale);
        
        final float boxHeight = 24.0f * this.scale;
        
        // The box kept in bounds is 62 by 24 units, centred across the screen and flush with its
        // top edge. At scale 2 it is 124 by 48.
        this.bounds = new Rect2(Config.screenWidth / 2.0f - width / 2.0f, Config.screenHeight - boxHeight, width, boxHeight);
        
        // The left and right bars are 2 by 7 units, 4 units apart, set 7 units in from the box's y.
        this.leftBar = new Rect2(this.bounds.x + 28.0f * this.scale, this.bounds.y + 7.0f * this.scale, 2.0f * this.scale, 7.0f * this.scale);
        this.rightBar = new Rect2(this.bounds.x + 32.0f * this.scale, this.bounds.y + 7.0f * this.scale, 2.0f * this.scale, 7.0f * this.scale);
    }
}
