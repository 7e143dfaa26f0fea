/*
 * Drives an enemy the player can grab, kick or stomp, which then slides in a set direction at a
 * fixed speed while on the field. interactWithPlayer sets the sliding flag and direction. update
 * turns that direction into velocity and moves horizontally, then vertically, through
 * moveWithCollision, which tests points on a 16-unit tile grid and snaps to tile edges. A positive
 * dyingTimer switches update to a death path that spawns effects and later removes the enemy.
 * render draws the frame from the same flags.
 */
package app.entity;

import app.audio.AssetRegistry;
import app.config.Config;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Enemy the player can grab or kick; once kicked it slides at a fixed speed and hurts the player
 * only when moving toward them.
 */
public final class PatrolEnemy extends Mob {
    /**
     * Makes the opening burst and the four particles of the death path spawn only on the first
     * dying tick; launch clears it so a relaunched enemy spawns them again.
     */
    public boolean burstSpawned;

    @Override
    public final void launch(float x, float y, int type) {
        super.launch(x, y, type);
        this.burstSpawned = false;
    }

    @Override
    public final void interactWithPlayer() {
        // Held, stunned or dying enemies ignore contact.
        if (!this.held && !this.stunned && this.dyingTimer <= 0) {
            Player player = this.level.player;
            float dx = player.posX - this.posX;
            float dy = player.posY - this.posY;
            // Contact box: within 16 horizontally, with the player's posY between stepHeight above
            // and player.height below this posY; y grows downward, as the gravity in update shows.
            if (dx > -16.0F && dx < 16.0F && dy > -this.stepHeight && dy < (float)player.height) {
                // A stomp needs the player falling (velY > 0), level with or above the enemy, and
                // not standing on the ground on both this tick and the last; it stops a sliding
                // enemy or sets a still one sliding in the player's facing.
                if (player.velY > 0.0F && dy <= 0.0F && (!player.onGround || !player.stoodLast)) {
                    player.kickShell(this);
                    if (this.sliding) {
                        this.velX = 0.0F;
                        this.sliding = false;
                        this.direction = 0;
                    } else {
                        this.direction = this.level.player.direction;
                        this.sliding = true;
                    }
                } else if (this.sliding) {
                    // only hurts the player when moving towards them
                    if ((this.direction != 1 || !(dx < 0.0F)) && (this.direction != -1 || !(dx > 0.0F))) {
                        player.takeDamage();
                    }
                } else {
                    // Side contact with a still enemy grabs it and also marks it sliding in the
                    // player's direction.
                    player.grabShell(this);
                    this.direction = this.level.player.direction;
                    this.sliding = true;
                }
            }
        }
    }

    @Override
    public final boolean canBeHitBy(Goomba fireball) {
        // Only an enemy with dyingTimer exactly 0 can be hit, so one that is dying takes no second
        // hit.
        return this.dyingTimer == 0 && this.isHitBy(fireball);
    }

    @Override
    public final void update() {
        float screenX = this.posX - this.level.scrollX;
        float screenY = this.posY - 0.0F;
        // Removal once more than 64 units outside the view on either axis; the vertical test uses
        // no scroll offset.
        if (screenX < -64.0F || screenX > (float)(Config.viewWidth + 64) || screenY < -64.0F || screenY > (float)(Config.viewHeight + 64)) {
            this.removed = true;
        }

        if (this.held) {
            // While held it joins pickups each tick, and its facing flips whenever the player's
            // direction differs from the one last recorded.
            this.level.pickups.add(this);
            int lastDir = this.lastPlayerDir;
            int playerDir = this.level.player.direction;
            if (lastDir != playerDir) {
                this.lastPlayerDir = playerDir;
                this.facingRight = !this.facingRight;
            }

        } else {
            int i;
            if (this.dyingTimer > 0) {
                --this.dyingTimer;
                this.flattened = true;
                if (!this.burstSpawned) {
                    this.burstSpawned = true;

                    for(i = 0; i < 8; ++i) {
                        SpriteManager spawner = this.level.effectSpawner;
                        // Each burst starts at posX plus 4 plus a random offset from -8 to 8, and
                        // at posY plus 4 minus up to 8, with x speed from -1 to 1 and y speed from
                        // 0 to -1.
                        int burstX = (int)(this.posX + this.level.random.nextFloat() * 16.0F - 8.0F) + 4;
                        spawner.spawnBurst(burstX, (int)(this.posY - this.level.random.nextFloat() * 8.0F) + 4, this.level.random.nextFloat() * 2.0F - 1.0F, this.level.random.nextFloat() * -1.0F, 1);
                    }

                    // Four particles start at the corners of a 16-unit square 24 units above; the
                    // upper pair rises faster (-12 against -4), and the left pair moves left while
                    // the right pair moves right.
                    this.level.effectSpawner.spawnParticle((int)(this.posX + 4.0F), (int)(this.posY + 4.0F - 24.0F), -4.0F, -12.0F, 2);
                    this.level.effectSpawner.spawnParticle((int)(this.posX + 4.0F), (int)(this.posY + 8.0F + 4.0F - 24.0F), -4.0F, -4.0F, 3);
                    this.level.effectSpawner.spawnParticle((int)(this.posX + 8.0F + 4.0F), (int)(this.posY + 4.0F - 24.0F), 4.0F, -12.0F, 2);
                    this.level.effectSpawner.spawnParticle((int)(this.posX + 8.0F + 4.0F), (int)(this.posY + 8.0F + 4.0F - 24.0F), 4.0F, -4.0F, 3);
                }

                // When the countdown reaches 0 it is set back to 1, so dyingTimer stays positive
                // and canBeHitBy stays false until removal.
                if (this.dyingTimer == 0) {
                    this.dyingTimer = 1;

                    for(i = 0; i < 8; ++i) {
                        SpriteManager spawner = this.level.effectSpawner;
                        int burstX = (int)(this.posX + this.level.random.nextFloat() * 16.0F - 8.0F) + 4;
                        spawner.spawnBurst(burstX, (int)(this.posY - this.level.random.nextFloat() * 8.0F) + 4, this.level.random.nextFloat() * 2.0F - 1.0F, this.level.random.nextFloat() * -1.0F, 1);
                    }

                    this.removed = true;
                }

                this.posX += this.velX;
                this.posY += this.velY;
                // Falling speed tends toward 20, the fixed point of v = 0.95v + 1; from 0 it goes
                // 1, 1.95, 2.85 and so on.
                this.velY = this.velY * 0.95F + 1.0F;
            } else {
                // Leftover speed beyond ±2 resets direction, then speed is forced to exactly 11 in
                // that direction. Direction 0 gives no motion.
                if (this.velX > 2.0F) {
                    this.direction = 1;
                }

                if (this.velX < -2.0F) {
                    this.direction = -1;
                }

                this.velX = (float)this.direction * 11.0F;
                if (this.sliding) {
                    this.level.pickups.add(this);
                }

                // A blocked horizontal move plays the bump sound, turns the enemy and skips the
                // vertical step for this tick.
                if (!this.moveWithCollision(this.velX, 0.0F)) {
                    AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.bumpSound);
                    this.turnAround();
                } else {
                    // grounded is cleared here and set only if moveWithCollision is blocked while
                    // moving down.
                    this.grounded = false;
                    this.moveWithCollision(0.0F, this.velY);
                    // Airborne vertical speed tends toward about 13.3 (v = 0.85v + 2). Both velX
                    // branches damp by 0.89, so 11 becomes 9.79, still above 2, which keeps
                    // direction the next tick.
                    this.velY *= 0.85F;
                    if (this.grounded) {
                        this.velX *= 0.89F;
                    } else {
                        this.velX *= 0.89F;
                    }

                    if (!this.grounded) {
                        this.velY += 2.0F;
                    }

                    if (this.sliding && this.grounded) {
                        // A grounded sliding enemy leaves two dust bursts per tick, at posX and
                        // posX + 8, each shifted by up to 8 on both axes.
                        for(i = 0; i < 2; ++i) {
                            SpriteManager spawner = this.level.effectSpawner;
                            int burstX = i * 8 + (int)this.posX + (int)(this.level.random.nextFloat() * 8.0F);
                            int burstY = (int)this.posY + (int)(this.level.random.nextFloat() * 8.0F);
                            spawner.spawnBurst(burstX, burstY - 4, 0.0F, 0.0F, 2);
                        }
                    }
                }

            }
        }
    }

    @Override
    public final void registerSprite() {
        this.level.effectSpawner.registry.add(this);
    }

    @Override
    public final void render(SpriteBatch batch, float deltaTime) {
        // Drawing is skipped unless isOnScreen passes with a margin of 120.
        if (this.isOnScreen(deltaTime, 120.0F)) {
            AssetRegistry assets = AssetRegistry.INSTANCE;
            TextureRegion frame = assets.frames[this.frameRow][this.frameCol];
            boolean facing = this.facingRight;
            // Both facings span 8 either side of this.drawX. A negative width draws leftward from
            // the start point.
            float drawX = this.drawX + (float)(facing ? 0 : -16) + 8.0F;
            float scale = Config.scale;
            float drawY = this.drawY - 1.0F;
            // A flattened frame is drawn 32 tall upside down and shifted down 24. Otherwise it is
            // 4.8 tall while dyingTimer is positive and 32 tall when not.
            boolean flat = this.flattened;
            // negative sizes mirror the frame horizontally or flip it upside down
            batch.draw(frame, drawX * scale, (drawY + (float)(flat ? 24 : 0)) * scale + (float)Config.yOffset, (float)(facing ? -1 : 1) * 16.0F * scale, (flat ? -32.0F : (this.dyingTimer > 0 ? 4.8F : 32.0F)) * scale);
            // The shadow, 20 by 18 and starting 10 left of drawX, is drawn only when not
            // flattened.
            if (!this.flattened) {
                TextureAtlas.AtlasRegion shadow = assets.shadowRegion;
                float shadowX = this.drawX - 10.0F;
                batch.draw(shadow, shadowX * scale, (this.drawY - 1.0F) * scale + (float)Config.yOffset, scale * 20.0F, scale * 18.0F);
            }

        }
    }

    // Moves by (dx, dy) unless a solid tile is hit; on a hit snaps to the tile edge and returns false.
    public final boolean moveWithCollision(float dx, float dy) {
        // Downward moves test both sides (±4) at the target y and one unit below it; the first two
        // tests pass no vertical delta to isSolidAt.
        boolean blocked = dy > 0.0F && (this.isSolidAt(this.posX + dx - 4.0F, this.posY + dy, dx, 0.0F) || this.isSolidAt(this.posX + dx + 4.0F, this.posY + dy, dx, 0.0F) || this.isSolidAt(this.posX + dx - 4.0F, this.posY + dy + 1.0F, dx, dy) || this.isSolidAt(this.posX + dx + 4.0F, this.posY + dy + 1.0F, dx, dy));
        // Upward moves test the head, stepHeight above the target y, at the centre and both sides.
        if (dy < 0.0F && (this.isSolidAt(this.posX + dx, this.posY + dy - (float)this.stepHeight, dx, dy) || this.isSolidAt(this.posX + dx - 4.0F, this.posY + dy - (float)this.stepHeight, dx, dy) || this.isSolidAt(this.posX + dx + 4.0F, this.posY + dy - (float)this.stepHeight, dx, dy))) {
            blocked = true;
        }

        // Horizontal moves test the leading edge at head, mid-height and feet.
        if (dx > 0.0F) {
            if (this.isSolidAt(this.posX + dx + 4.0F, this.posY + dy - (float)this.stepHeight, dx, dy)) {
                blocked = true;
            }

            if (this.isSolidAt(this.posX + dx + 4.0F, this.posY + dy - (float)this.stepHeight / 2.0F, dx, dy)) {
                blocked = true;
            }

            if (this.isSolidAt(this.posX + dx + 4.0F, this.posY + dy, dx, dy)) {
                blocked = true;
            }
        }

        if (dx < 0.0F) {
            if (this.isSolidAt(this.posX + dx - 4.0F, this.posY + dy - (float)this.stepHeight, dx, dy)) {
                blocked = true;
            }

            if (this.isSolidAt(this.posX + dx - 4.0F, this.posY + dy - (float)this.stepHeight / 2.0F, dx, dy)) {
                blocked = true;
            }

            if (this.isSolidAt(this.posX + dx - 4.0F, this.posY + dy, dx, dy)) {
                blocked = true;
            }
        }

        if (blocked) {
            if (dx < 0.0F) {
                // Blocked snapping uses the current position, not the target. Moving left from
                // posX 37 gives int(33 / 16) = 2, so 2 × 16 + 4 = 36. Moving right from 37 gives
                // int(41 / 16 + 1) = 3, so 48 - 5 = 43.
                this.posX = (float)(((int)((this.posX - 4.0F) / 16.0F) * 16) + 4);
                this.velX = 0.0F;
            }

            if (dx > 0.0F) {
                this.posX = (float)(((int)((this.posX + 4.0F) / 16.0F + 1.0F) * 16) - 5);
                this.velX = 0.0F;
            }

            if (dy < 0.0F) {
                // Snaps the top down to the tile line below the head, then adds stepHeight back,
                // and stops the upward speed.
                this.posY = (float)(((int)((this.posY - (float)this.stepHeight) / 16.0F) * 16) + this.stepHeight);
                this.velY = 0.0F;
            }

            if (dy > 0.0F) {
                // Landing puts posY on the last unit of its tile; posY 50 gives int(50 / 16 + 1) ×
                // 16 - 1 = 63. velY is left as it is here.
                this.posY = (float)(((int)(this.posY / 16.0F + 1.0F) * 16) - 1);
                this.grounded = true;
            }

            return false;
        } else {
            // An unblocked move applies the full delta on both axes at once.
            this.posX += dx;
            this.posY += dy;
            return true;
        }
    }
}
