/*
 * A pickup that rises out of its block over its first nine updates and is consumed when the player
 * overlaps it. Without a star, the touch pauses the world, starts an 18-count transform timer,
 * applies the player's power state, adds 500 points and queues the power-up sound; with a star it
 * counts as a coin instead. Any overlap removes it, but the effect and the flagsTouched count
 * apply only while the player is not dying.
 */
package app.entity;

import app.audio.AssetRegistry;
import app.config.Config;
import app.game.LevelScreen;
import app.stats.Prefs;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class Flagpole extends Entity {
    public final LevelScreen world;
    public final int bottomOffset;
    public int riseFrames = 0;

    public Flagpole(final LevelScreen baseWorld, final int baseX, final int baseY) {
        posX = baseX;
        posY = baseY;
        world = baseWorld;
        timer = 13;
        variant = 0;
        frame = 2;
        bottomOffset = 12;
        boxH = boxW = 16;
    }

    @Override
    public final void onPlayerTouch() {
        final Player player = world.player;
        final float deltaX = player.posX - posX;
        final float deltaY = player.posY - posY;
        // Overlap window relative to the flagpole: up to 16 units either side, and from
        // bottomOffset (12) below to the player's height above; a player 10 units left and 5 units
        // higher gives deltaX -10 and deltaY -5, which is inside.
        if (deltaX > -16 && deltaX < 16 && deltaY > -bottomOffset && deltaY < player.height) {
            // A dying player gets no effect, yet the flagpole is still removed below.
            if (player.dyingTimer <= 0) {
                if (!Player.hasStar) {
                    player.world.paused = true;
                    player.transformTimer = 18;
                    player.world.player.applyPowerState(true, false, true);
                    Player.addScore(500);
                    AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.powerupSound);
                } else Player.collectCoin();
                ++Prefs.flagsTouched;
            }

            // Removal follows any overlap, whether or not the effect was applied.
            removed = true;
        }

    }

    @Override
    public final void update() {
        // Rises out of its block over the first nine frames.
        if (riseFrames < 9) {
            idleTicks = 0;
            // Y grows downward, so each step moves it one unit up; after nine updates it sits 9
            // units above its spawn point, and idleTicks is held at 0 during the rise.
            --posY;
            ++riseFrames;
        }
    }

    @Override
    public final void render(SpriteBatch batch, float t) {
        if (!isOnScreen(t, 120.0F)) return;
        // The sprite is 16 units wide and shifted 8 left, so it is centred on posX.
        batch.draw(AssetRegistry.INSTANCE.flagpoleFrames[frame], (
                drawX - 8) * Config.scale,
                (drawY - 1) * Config.scale + Config.offsetY,
                (16 * Config.scale),
                (16 * Config.scale));
    }
}
