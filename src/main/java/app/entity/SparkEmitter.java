/*
 * Falling spark, reused from a pool in the spawner: reset places it at tile coordinates and
 * restores every per-use field, update moves it under gravity until its timer runs out, and
 * release hands it back to the pool.
 */
package app.entity;

import app.audio.AssetRegistry;
import app.display.Config;
import app.game.LevelScreen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Short-lived falling spark. When its timer runs out it bursts into four
 * particles and removes itself.
 */
public final class SparkEmitter extends Entity {

    public final LevelScreen world;

    public SparkEmitter(LevelScreen world) {
        this.world = world;
        reset(0, 0);
    }

    /** One frame of motion; bursts into a 2x2 grid of particles when the timer expires. */
    @Override public void update() {
        // The timer is compared before it is decremented, so from 10 the burst comes on the
        // twelfth update, when the comparison sees -1.
        if (timer-- < 0) {
            removed = true;
            for (int dx = 0; dx < 2; ++dx) {
                for (int dy = 0; dy < 2; ++dy) {
                    // Each particle lands in its own 8x8 cell of a 16x16 square, with a random 0
                    // to 7 pixel offset inside the cell.
                    world.effectSpawner.spawnParticle((int) posX + dx * 8 + (int) (world.random.nextFloat() * 8), 
                            (int) posY + dy * 8 + (int) (world.random.nextFloat() * 8) - 8, 0, 0, 2);
                }
            }
        }
        // Masking with 3 keeps the frame in 0 to 3, even after the timer goes negative.
        frame = timer & 3;
        posX += velX;
        posY += velY;
        // Gravity is added after the move, so the starting speed of -6 carries the spark up for
        // six updates before it falls.
        velY += 1;
    }

    @Override public void release() {
        world.effectSpawner.sparks.free(this);
    }

    @Override
    public void render(SpriteBatch b, float interp) {
        if (!active || !isOnScreen(interp, 120)) return;
        TextureRegion r = AssetRegistry.INSTANCE.sparkFrames[frame][variant];
        float ppu = Config.PPU;
        b.draw(r, drawX * ppu, drawY * ppu + Config.TOP_OFFSET, dir * 16 * ppu, 16 * ppu);
    }

    public void reset(int tx, int ty) {
        widthPx = 16;
        heightPx = 16;
        // Tile coordinates become pixels, so tile (3, 2) starts at (48, 32).
        posX = tx * 16;
        posY = ty * 16;

        velX = 0;
        velY = -6;
        frame = 0;
        variant = 2;
        type = 11;
        timer = 10;

        // A freed spark keeps its removed flag, so it must be cleared before reuse.
        removed = false;
    }
}
