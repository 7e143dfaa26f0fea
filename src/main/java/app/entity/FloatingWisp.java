package app.entity;

import app.audio.AssetRegistry;
import app.display.Config;
import app.game.LevelScreen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Animated hazard that hurts the player on touch. It is removed once it
 * leaves the view, and, unless its lifetime is below 1, bursts into
 * particles when its lifetime runs out.
 */
public final class FloatingWisp extends Entity {

    /** Lifetime in ticks; below 1 the wisp never expires. */
    public final int life;

    /** Height of the touch box above the base. */
    public final int touchHeight;

    /** Owning level session. */
    public final LevelScreen world;

    /** Ticks since spawn. */
    public int tickCount;

    /** {@code true} when the wisp never expires. */
    public boolean isStatic = false;

    @Override public final void onPlayerTouch() {
        Player p = world.player;
        float dx = p.posX - posX;
        float dy = p.posY - posY;
        // The touch box is asymmetric: it reaches 2 pixels left of posX and 20 pixels right.
        if (dx > -2 && dx < 20) {
            if (dy > -touchHeight && dy < p.height) {
                p.takeDamage();
            }
        }
    }

    public FloatingWisp(LevelScreen world, int posX, int posY, int life) {
        this.posX = posX;
        this.posY = posY;
        this.prevX = posX;
        this.prevY = posY;
        this.world = world;
        this.type = 20;
        this.life = life;
        this.frame = 0;
        this.variant = 0;
        this.touchHeight = 12;
        this.dir = 1;
        this.heightPx = 16;
        this.widthPx = 16;
        this.timer = 0;
        this.tickCount = 0;
        // A lifetime below 1 makes the wisp static, so it never expires.
        if (life < 1) this.isStatic = true;
    }

    @Override public final void update() {
        tickCount++;

        /* Animation advance: every 2 ticks bump the frame index, cycle when
         * it passes 5 (6 keyframes total). */
        if (tickCount % 2 == 0) frame++;
        if (frame > 5) frame = 0;

        /* Cull past the off-screen window either way. */
        float dx = posX - world.scrollX;
        // This culling ignores isStatic, so static wisps are still removed once they leave the
        // view.
        if (dx < -64 || dx > Config.VIEW_WIDTH + 64
                || posY < -64 || posY > Config.VIEW_HEIGHT + 64) {
            removed = true;
        }

        // The wisp expires on the first tick after life: with life 30, that is the 31st update.
        if (!isStatic && tickCount > life) {
            removed = true;
            /* Burst into particles when the lifetime ends. */
            for (int i = 0; i < 8; i++) {
                // The particles spread 16 wide and up to 8 up, with upward velocities.
                world.effectSpawner.spawnParticle((int) (posX + world.random.nextFloat() * 16), (int) (posY - world.random.nextFloat() * 8) + 4, world.random.nextFloat() * 2 - 1, world.random.nextFloat() * -1, 1);
            }
        }
    }

    /**
     * Frame pulled from {@link AssetRegistry#wispFrames}. Drawn upright 16x32
     * with no flip.
     */
    @Override
    public final void render(SpriteBatch sb, float interp) {
        // Inactive wisps are skipped before any on-screen test.
        if (!active) return;
        if (!isOnScreen(interp, 120)) return;

        TextureRegion r = AssetRegistry.INSTANCE.wispFrames[frame];
        float ppu = Config.PPU;
        sb.draw(
                r,
                drawX * ppu,
                drawY * ppu + Config.TOP_OFFSET,
                16 * ppu,
                32 * ppu);
    }
}
