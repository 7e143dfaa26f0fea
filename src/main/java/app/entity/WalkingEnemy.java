package app.entity;

import app.audio.AssetRegistry;
import app.audio.ScreenController;
import app.dispatch.EnemyKind;
import app.display.Config;
import app.game.LevelScreen;
import app.stats.Prefs;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Ground enemy spawned from the map. It walks in its facing direction, turns
 * around at walls (small enemies also at ledges), rides moving platforms and
 * can be stomped, knocked out by fireballs, projectiles and pickups, or
 * turned into a shell and then killed by a strike.
 */
public class WalkingEnemy extends Entity {

    public final LevelScreen world;

    public boolean isSmall = true;
    /** Accumulated walk distance driving the walk animation. */
    public float   bobPhase;
    public int     frameCounter = 0;
    /** Prevents a second kill from a strike. */
    public boolean stomped;
    public int     lastTick;
    /** Half width of the collision box. */
    public int     entityCenterOffset = 4;
    /** Height of the collision box above the feet. */
    public int     height = 24;

    public WalkingEnemy(LevelScreen world) {
        this.world = world;
    }

    public WalkingEnemy(LevelScreen world, int x, int y, int facingDir, int type) {
        this.world = world;
        init(false, x, y, facingDir, type);
    }

    @Override
    public final void onBlockBelow(int tx, int ty) {
        if (state != 0) return;   // only on the "idle" state
        // This hits only when the collision box overlaps tile tx and the row holding the pixel
        // just above the feet is ty. The enemy is knocked away opposite to the player's facing.
        if (posX + entityCenterOffset > tx * 16 && posX - entityCenterOffset < tx * 16 + 16 && ty == (int)((posY - 1) / 16))
            knockOut(-world.player.direction * 2, 200);
    }

    @Override
    public void onPlayerTouch() {
        if (state != 0) return;

        Player player = world.player;
        float deltaX = player.posX - posX;
        float deltaY = player.posY - posY;
        // The touch box reaches 2 * entityCenterOffset + 4 to each side: 12 with the default
        // offset of 4.
        if (deltaX <= -entityCenterOffset * 2 - 4 || deltaX >= entityCenterOffset * 2 + 4 || deltaY <= -height
                || deltaY >= player.height) {
            return;
        }

        // Type 4 can never be stomped. A stomp needs a falling player whose feet are at or above
        // the enemy's, and the player airborne or not stoodLast.
        if (type != 4 && player.velY > 0 && deltaY <= 0 && (!player.onGround || !player.stoodLast)) {
            // Player stomped this enemy.
            player.stompEnemy(this);
            // A winged enemy only loses its wings and keeps walking.
            if (winged) {
                winged = false;
                velY = 0;
                return;
            }

            // The flattened height. While state is positive, render draws it 4.8 high (except type
            // 6).
            heightPx = 8;
            if (info != null) info.defeated = true;
            state = 10;  // 10 ticks until death animation
            // Stomped types 1 and 2 release a projectile of their own type at their position.
            if (type == 1 || type == 2) {
                Projectile f = world.effectSpawner.projectiles.obtain();
                f.launch(posX, posY, type);
                world.effectSpawner.active.add(f);
            }
            Prefs.enemiesKilled++;
            return;
        }
        player.takeDamage();
    }

    @Override
    public final boolean onFireballHit(Goomba f) {
        if (state != 0) return false;
        float dx = f.posX - posX, dy = f.posY - posY;
        if (dx <= -16 || dx >= 6 || dy <= -height || dy >= f.stepHeight) return false;
        if (spiked) return true;   // fireballs just die against spikes
        knockOut(f.dir * 2, 200);
        return true;
    }

    @Override
    public void onPickupHit(Debris p) {
        if (state != 0) return;
        float dx = p.posX - posX, dy = p.posY - posY;
        if (dx <= -16 || dx >= 6 || dy <= -height || dy >= p.hitHeight) return;
        p.state = 1;
        knockOut(-dir * 2, info != null && info.type == 4 ? 1000 : 200);  // objects of kind 4 pay 1000, all others 200
    }

    @Override
    public boolean onStrike(Goomba k) {
        if (state != 0) return false;
        float dx = k.posX - posX, dy = k.posY - posY;
        if (dx <= -16 || dx >= 6 || dy <= -height || dy >= k.stepHeight) return false;
        // Invincible enemies absorb the strike with no sound and no change.
        if (invincible) return true;

        AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.kickSound);
        // The first strike only turns the enemy into a shell. The second kills it, and stomped
        // keeps a later strike from killing it again.
        if (!shelled) {
            shelled = true;
            winged = false;
            return true;
        }
        if (stomped) return true;
        stomped = true;
        if (info != null) info.defeated = true;
        state = 1;
        winged = false;
        active = false;
        Player.addScore(200);
        Prefs.enemiesKilled++;
        SpriteManager sp = world.effectSpawner;
        Debris deb = sp.debris.obtain();
        deb.posX = posX;
        deb.posY = posY;
        deb.dir = 0;
        deb.frame = 0;
        deb.variant = EnemyKind.variantFor(type);
        deb.flipped = dir < 0;
        if (type == 2 || type == 1) deb.frame = 2;
        deb.type = 14;
        deb.velX = 0;
        deb.velY = -2;
        deb.removed = false;
        deb.landed = false;
        deb.stopsAtLedges = false;
        deb.bouncing = false;
        deb.settled = false;
        deb.state = 0;
        deb.onGround = false;
        sp.active.add(deb);
        return true;
    }

    @Override
    public void update() {
        // Despawn once well outside the view.
        if (onScreen) {
            // Only x is scrolled. y is compared against the fixed view height, with a 64-pixel
            // margin on every side.
            float screenX = posX - world.scrollX;
            if (screenX < -64 || screenX > Config.VIEW_WIDTH + 64 || posY < -64 || posY > Config.VIEW_HEIGHT + 64)
                removed = true;
        }
        frameCounter++;

        // Knocked-out countdown: burst into particles when it runs out.
        if (state > 0) {
            state--;
            if (state == 0) {
                // Keeping state at 1 leaves it positive, so release still counts the per-type
                // kill.
                state = 1;
                for (int i = 0; i < 8; i++)
                    world.effectSpawner.spawnParticle((int) (posX + world.random.nextFloat() * 16 - 8), (int)(posY - world.random.nextFloat() * 8), world.random.nextFloat() * 2 - 1, -1 * world.random.nextFloat(), 1);
                removed = true;
            }
            if (bouncing) {
                posX += velX;
                posY += velY;
                // While bouncing, velY is damped by 5% and gains 1 per tick of gravity.
                velY = velY * .95f + 1;
            }
            return;
        }

        float walkSpeed = shelled ? 0.87f : 1.75f;   // shell is 2× slower
        // Ride along with a moving platform underfoot.
        if (onGround) {
            for (int a = 0; a < world.particles.size; ++a) {
                MovingPlatform m = world.particles.get(a);
                if (m.contains(posX, posY)) {
                    // Platforms in modes other than 0 and 2 carry nothing, but the search still
                    // stops at the first platform found.
                    if (m.type != 0 && m.type != 2) break;
                    // The enemy is carried by the platform's movement this tick, posX - prevX.
                    posX = m.posX - m.prevX + posX;
                    break;
                }
            }
        }
        // Walk speeds stay below 2, so only an outside push of more than 2 can change the facing
        // here.
        if (velX > 2)  dir = 1;
        if (velX < -2) dir = -1;
        velX = dir * walkSpeed;
        flipped = dir == -1;
        int frame;
        /* Walk frame toggles every 20 units of accumulated motion (40 when
         * shelled); each tick adds the speed plus 5. */
        frame = (int)((bobPhase += (5 + Math.abs(velX))) / (shelled ? 40 : 20)) % 2;
        if (!onGround) frame = 1;
        // Any blocked horizontal move counts as a wall: the enemy reverses, and turning drives
        // frame 2 for types 1 and 2.
        if (!move(velX, 0)) { dir = -dir; turning = true; }
        // Cleared before the vertical move, which sets it again on landing, so it reflects only
        // this tick.
        onGround = false;
        move(0, velY);

        velY *= winged ? 0.95f : 0.85f;
        if (onGround) {
            velX *= 0.89f;
            // Winged enemies hop: they jump with -10 on landing and fall under a gravity of 0.6
            // instead of 2.
            if (winged)
                velY = -10;
        } else {
            velX *= 0.89f;
            if (winged)
                velY += 0.6f;
            else
                velY += 2.0f;
        }
        this.frame = winged ? frameCounter / 4 % 2 : frame;
        // Shell-in-motion animation resets to frame 2 when turning around.
        if (type == 2 || type == 1) {
            if (bouncing || turning)  {
                // lastTick is updated only while not turning, so frame 2 holds for at least 3
                // pendingTarget steps (8 if winged).
                if (ScreenController.pendingTarget - lastTick >= (winged ? 8 : 3))
                    turning = false;
                this.frame = 2;
            } else {
                lastTick = ScreenController.pendingTarget;
            }
        }
    }

    @Override
    public void release() {
        // Per-type kill counters.
        if (state > 0) {
            if (type == 3) Prefs.goombasKilled++;
            if (type == 1) Prefs.redTurtlesKilled++;
            if (type == 2) Prefs.yellowTurtlesKilled++;
            if (type == 4) Prefs.spikiesKilled++;
        }
        world.effectSpawner.walkers.free(this);
    }

    @Override
    public void render(SpriteBatch b, float interp) {
        if (!isOnScreen(interp, 120)) return;
        // Winged enemies draw one wing behind the body and one in front.
        if (winged && (type != 2 && type != 1))
            drawWing(b, false);
        TextureRegion tr;
        if (type == 4 && !spiked) {
            /* Type 4: drawn 16 wide and 32 high, flipped vertically while bouncing. */
            tr = AssetRegistry.INSTANCE.enemyFrames[frame][variant];
            float ppu = Config.PPU;
            b.draw(tr, (drawX - 7) * ppu, (drawY + (bouncing ? 32 : 0) - 8) * ppu + Config.TOP_OFFSET, dir * 16 * ppu, (bouncing ? -32 : 32) * ppu);
        } else if (type != 1 && type != 2 || state <= 0 || bouncing) {
            // Knocked-out types 1 and 2 are only drawn while bouncing.
            tr = shelled ? AssetRegistry.INSTANCE.shellFrames[frame][variant]
                    : AssetRegistry.INSTANCE.enemyFrames[frame][variant];
            float ppu = Config.PPU;
            // A negative height flips the sprite vertically while bouncing. A negative width (dir
            // < 0) mirrors it.
            b.draw(tr, (drawX + (dir < 0 ? 0 : -16) + 8) * ppu, (drawY - 1 + (bouncing ? 24 : 0)) * ppu + Config.TOP_OFFSET, dir * 16 * ppu, (bouncing ? -32 : (state > 0 && type != 6 ? 4.8f : 32)) * ppu);
        }

        if (winged) drawWing(b, true);
    }

    /**
     * Projectile hit: knocks the enemy out when the projectile overlaps it.
     */
    @Override
    public boolean onProjectileHit(Projectile b) {
        if (state != 0) return false;
        float dx = b.posX - posX;
        float dy = b.posY - posY;
        // The projectile box spans ±16 in x, wider than the fireball and pickup box of -16 to 6.
        if (dx <= -16 || dx >= 16 || dy <= -height || dy >= b.stepHeight) return false;
        // Objects of kind 4 pay 1000 instead of 200.
        knockOut(b.direction * 2, info != null && info.type == 4 ? 1000 : 200);
        return true;
    }

    public final void drawWing(SpriteBatch b, boolean front) {
        // The wing's side depends on the facing and on whether it is the front wing. The sign of
        // width mirrors the sprite.
        float offsetX = (front ? dir < 0 : dir >= 0) ? 18 : -18;
        float width = front ? dir * 16 : dir * -16;
        TextureRegion tr = AssetRegistry.INSTANCE.enemyFrames[frameCounter / 4 % 2][4];
        float ppu = Config.PPU;
        b.draw(tr, (drawX + offsetX) * ppu, (drawY + 8) * ppu + Config.TOP_OFFSET, width * ppu, heightPx * ppu);
    }

    public final void init(boolean winged, int x, int y, int facingDir, int type) {
        this.type = type;
        this.winged = winged;
        posX = x;
        posY = y;
        widthPx = 16;
        heightPx = 32;
        // Only type 1 counts as small, so only it turns back at ledges.
        isSmall = type == 1;
        spiked = type == 4;
        variant = EnemyKind.variantFor(type);
        // Variants above 1 use a collision box 12 high, the others 24; a pooled enemy may have
        // been either before.
        height = variant > 1 ? 12 : 24;

        int d = facingDir;
        // A facing of 0 is treated as right.
        if (d == 0) d = 1;
        dir = d;
        removed = false;
        frameCounter = 0;
        stomped = false;
        this.shelled = false;
        state = 0;
        this.bouncing = false;
        active = true;
        this.turning = false;
        // Baseline for the turning-frame timer in update.
        lastTick = ScreenController.pendingTarget;
    }

    /**
     * Tests whether the tile containing {@code (x, y)} is solid. The tile the
     * enemy currently stands in is never treated as blocking.
     */
    public final boolean isBlocked(float x, float y, float vy) {
        int tx = (int)(x / 16), ty = (int)(y / 16);
        // Excluding the enemy's own tile lets it move out of a solid tile it already overlaps.
        return (tx != (int)(posX / 16) || ty != (int)(posY / 16)) && world.tileMap.isSolid(tx, ty, vy);
    }

    /**
     * Moves by {@code (vx, vy)} unless tiles or a moving platform block the
     * way; returns whether the move happened.
     */
    public final boolean move(float vx, float vy) {
        boolean hit = false;
        /* Falling: check both feet. */
        if (vy > 0 && (isBlocked(posX + vx - entityCenterOffset, posY + vy, 0) || isBlocked(posX + vx + entityCenterOffset, posY + vy, 0) || isBlocked(posX + vx - entityCenterOffset, posY + vy + 1, vy) || isBlocked(posX + vx + entityCenterOffset, posY + vy + 1, vy)))
            hit = true;
        /* Rising: check the head. */
        if (vy < 0 && (isBlocked(posX + vx, posY + vy - height, vy) || isBlocked(posX + vx - entityCenterOffset, posY + vy - height, vy) || isBlocked(posX + vx + entityCenterOffset, posY + vy - height, vy)))
            hit = true;
        /* Moving right: head, middle and feet; small enemies also stop at ledges. */
        if (vx > 0) {
            if (isBlocked(posX + vx + entityCenterOffset, posY + vy - height, vy)) hit = true;
            if (isBlocked(posX + vx + entityCenterOffset, posY + vy - height / 2.0F, vy)) hit = true;
            if (isBlocked(posX + vx + entityCenterOffset, posY + vy, vy)) hit = true;
            // Ledge check: the tile one row below the feet, under the leading edge, must be solid.
            if (isSmall && onGround && !world.tileMap.isSolid((int)((posX + vx + entityCenterOffset) / 16), (int) (posY / 16 + 1), 1))
                hit = true;
        }
        if (vx < 0) {
            if (isBlocked(posX + vx - entityCenterOffset, posY + vy - height, vy)) hit = true;
            if (isBlocked(posX + vx - entityCenterOffset, posY + vy - height / 2.0F, vy)) hit = true;
            if (isBlocked(posX + vx - entityCenterOffset, posY + vy, vy)) hit = true;
            if (isSmall && onGround && !world.tileMap.isSolid((int)((posX + vx - entityCenterOffset) / 16), (int) (posY / 16 + 1), 1))
                hit = true;
        }
        if (hit) {
            if (vx < 0) {
                // Snaps the left edge to a tile boundary. Example: posX 37 → (33 / 16) * 16 + 4 =
                // 36, with the edge at 32.
                posX = (int)((posX - entityCenterOffset) / 16) * 16 + entityCenterOffset;
                velX = 0;
            }
            if (vx > 0) {
                // Example: posX 27 → ((31 / 16) + 1) * 16 - 4 - 1 = 27, with the right edge at 31,
                // the last pixel before the next tile.
                posX = (int)((posX + entityCenterOffset) / 16 + 1) * 16 - entityCenterOffset - 1;
                velX = 0;
            }
            if (vy < 0) {
                posY = (int)((posY - height) / 16) * 16 + height;
                velY = 0;
            }
            if (vy > 0) {
                // The feet are snapped to the last pixel row of their tile. Example: 40 →
                // (int)(3.5) * 16 - 1 = 47.
                posY = (int)(posY / 16 + 1) * 16 - 1;
                onGround = true;
            }
            // False is returned on any contact, so update treats a failed horizontal move as a
            // wall.
            return false;
        }

        /* Land on a moving platform. */
        MovingPlatform platform = null;
        boolean onPlatform = false;
        for (int a = 0; a < world.particles.size; ++a) {
            platform = world.particles.get(a);
            if (platform.contains(posX + vx, posY + vy)) {
                onPlatform = true;
                break;
            }
        }
        // The enemy lands only when not rising. It is snapped to the platform top, and x is not
        // applied.
        if (onPlatform && velY >= 0) {
            posY = platform.posY;
            velY = 0;
            onGround = true;
            return false;
        }

        posX += vx;
        posY += vy;
        return true;
    }

    /**
     * Knocks the enemy out of play with the given horizontal speed, awarding
     * the given score when the enemy came from a map object.
     */
    public final void knockOut(float kicked, int score) {
        AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.kickSound);
        velX = kicked;
        velY = -5;
        bouncing = true;
        if (type == 2 || type == 1) frame = 2;
        // Score and the kill count apply only to enemies with map info.
        if (info != null) {
            info.defeated = true;
            if (score > 0) Player.addScore(score);
            Prefs.enemiesKilled++;
        }
        // 100 ticks of bouncing before the particle burst in update.
        state = 100;
        winged = false;
        heightPx = -heightPx;
    }
}
