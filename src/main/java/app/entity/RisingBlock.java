package app.entity;

import app.audio.AssetRegistry;
import app.display.Config;
import app.game.LevelScreen;
import app.stats.Prefs;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Power-up that rises a few pixels out of a block and is collected when the
 * player touches it: without fire power the player powers up, otherwise it
 * counts as a coin.
 */
public final class RisingBlock extends Entity {

    /** Owning level session. */
    public final LevelScreen world;

    /** Height of the touch box above the base. */
    public final int touchHeight;

    /** Number of one-pixel rise steps. */
    private static final int MAX_RISE = 9;

    /** Current rise progress counter. */
    public int riseSteps;

    @Override public final void onPlayerTouch() {
        Player p = world.player;
        float dx = p.posX - posX;
        float dy = p.posY - posY;
        /* AABB gate: dx in (-16, 16), dy in (-touchHeight, p.height). */
        if (dx > -16) {
            if (dx < 16) {
                if (dy > -touchHeight) {
                    if (dy < p.height) {
                        // A dying player still removes the block but gains nothing from it.
                        if (p.dyingTimer <= 0) {
                            if (!Player.hasFire) {
                                // Powering up pauses the level and starts an 18-tick transform.
                                // With fire power already, the block counts as a coin instead.
                                p.world.paused = true;
                                p.transformTimer = 18;
                                p.world.player.applyPowerState(true, true, false);
                                Player.addScore(500);
                                AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.powerupSound);
                            } else {
                                Player.collectCoin();
                            }
                            Prefs.powerUpsCollected++;
                        }
                        // Any touch inside the box removes the block, whether or not it was
                        // collected.
                        removed = true;
                    }
                }
            }
        }
    }

    public RisingBlock(LevelScreen world, int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
        this.world = world;
        this.type = 13;
        this.frame = 1;
        this.variant = 0;
        // The touch box reaches 12 above the base, although the block is drawn 16 high.
        this.touchHeight = 12;
        this.heightPx = 16;
        this.widthPx = 16;
        this.riseSteps = 0;
    }

    /**
     * Rises one pixel per tick until it has risen {@link #MAX_RISE} pixels.
     */
    @Override public final void update() {
        // The block rises one pixel per tick, 9 pixels in total. idleTicks is cleared while it
        // moves.
        if (riseSteps < MAX_RISE) {
            idleTicks = 0;
            posY -= 1;
            riseSteps++;
        }
    }

    @Override public final void render(SpriteBatch sb, float alpha) {
        if (!isOnScreen(alpha, 120)) return;

        float ppu = Config.PPU;
        TextureRegion frameRegion = AssetRegistry.INSTANCE.powerupFrames[frame];
        sb.draw(
                frameRegion,
                (drawX - 8) * ppu,
                (drawY - 1) * ppu + Config.TOP_OFFSET,
                16 * ppu,
                16 * ppu);
    }
}
