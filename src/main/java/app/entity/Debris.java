/*
 * A short-lived debris effect that cycles through four animation frames, flags itself removed once
 * it leaves the visible area by more than 64 units, and draws its current frame as a 10 by 26 unit
 * sprite. On removal the instance is appended to the effect spawner's debrisList.
 */
package app.entity;

import app.audio.AssetRegistry;
import app.config.Config;
import app.game.LevelScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

final public class Debris extends Entity {
    public final LevelScreen level;
    public final int size;
    public int tick;
    public final boolean stationary;

    /**
     * Every field starts at a fixed value, and level, size and stationary are final, so they keep
     * these values for the life of the object.
     */
    public Debris(final LevelScreen baseLevel) {
        level = baseLevel;
        timer = 21;
        posY = posX = 0.0F;
        prevY = prevX = 0.0F;
        variant = frame = 0;
        size = 18;
        dir = 1;
        boxH = boxW = 16;
        tick = layer = cooldown = 0;
        stationary = true;
        removed = false;
    }

    @Override
    public final void remove() {
        // Removal only appends this instance to the spawner's debrisList; nothing is reset here.
        level.effectSpawner.debrisList.add(this);
    }

    @Override
    public final void update() {
        ++tick;
        // The frame advances every second tick and wraps from 4 back to 0 in the same update, so
        // debrisFrames is indexed only with 0 to 3 and the animation repeats every 8 ticks.
        if (tick % 2 == 0) ++frame;
        if (frame > 3) frame = 0;
        // Only horizontal scrolling exists, so the screen Y is the world Y; for example posX 100
        // with scrollX 200 gives screenX -100, which is past the 64-unit margin and removes the
        // debris.
        final float screenX = posX - level.scrollX;
        final float screenY = posY - 0.0F;
        if (screenX < -64.0F || screenX > Config.screenWidth + 64 || screenY < -64.0F || screenY > 0.0F + Config.screenHeight + 64.0F)
            removed = true;

        if (!stationary && (tick > 0 || cooldown > 0)) {
            removed = true;
            for (int j = 0; j < 8; ++j)
                level.effectSpawner.spawn((int) (posX + level.random.nextFloat() * 16.0F), (int) (posY - level.random.nextFloat() * 8.0F) + 4, level.random.nextFloat() * 2.0F - 1.0F, level.random.nextFloat() * -1.0F, 1);
        }
    }

    @Override
    public final void render(final SpriteBatch spriteBatch, final float partialTick) {
        if (!visible || !isOnScreen(partialTick, 120.0F)) return;
        spriteBatch.draw(AssetRegistry.INSTANCE.debrisFrames[frame], drawX * Config.scale, drawY * Config.scale + Config.offsetY, (10 * Config.scale), (26 * Config.scale));
    }

    @Override
    public final void onPlayerTouch() {
    }
}
