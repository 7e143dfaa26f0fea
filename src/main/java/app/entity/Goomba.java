/*
 * Drives a small bouncing object that travels 8 units per update in its direction, hops up
 * whenever it lands, and rides along with moving blocks of type 0 or 2. update() moves it
 * horizontally and then vertically through moveBy(), which splits moves into steps of 8 units or
 * less, tests tiles through isBlockedAt() and then blocks in level.particles, and sets the
 * standing flag that update() reads for the bounce. A blocked horizontal move calls squash(); on
 * the next update the object bursts into eight effect particles and flags itself removed. reset()
 * sets position, direction and flags again so one instance can be reused.
 */
package app.entity;

import app.audio.AssetRegistry;
import app.config.Config;
import app.game.LevelScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class Goomba extends Entity {
    public final LevelScreen level;
    public final int stepHeight;
    public boolean squashed;
    public int walkTimer;
    public boolean large;
    public int squashTimer;
    public boolean standing;

    public Goomba(final LevelScreen baseLevel) {
        stepHeight = 8;
        large = false;
        squashed = false;
        squashTimer = 0;
        standing = false;
        level = baseLevel;
        // reset() runs with direction 0 and normal size; frame 4 set afterwards is clamped to 3
        // when rendered.
        reset(0.0F, 0.0F, 0, false);
        frame = 4;
        boxW = 8;
        boxH = 8;
    }

    public final void reset(float x, float y, int dir, boolean largeMode) {
        // When facing left, the spawn point is moved 8 units left.
        posX = x + (dir < 0 ? -8 : 0);
        posY = y;
        this.dir = dir;
        timer = 10;
        large = largeMode;
        // The variant selects the column of goombaFrames: 4 when large, 3 otherwise.
        variant = largeMode ? 4 : 3;
        squashed = false;
        squashTimer = 0;
        removed = false;
        velX = 0.0F;
        // Starts with a downward speed of 4 so that the first vertical move looks for ground.
        velY = 4.0F;
        prevX = posX;
        prevY = posY;
    }

    @Override
    public final void update() {
        float screenX = posX - level.scrollX;
        float screenY = posY - 0.0F;
        if (screenX < -64.0F || screenX > Config.screenWidth + 64 || screenY < -64.0F || screenY > Config.screenHeight + 0.0F + 64.0F) removed = true;

        // A positive squashTimer means squash() ran during an earlier update; the particles are
        // shifted 8 units left when facing left and drift opposite to dir.
        if (squashTimer > 0) {
            for (int i = 0; i < 8; ++i) level.effectSpawner.spawn((int) (posX + level.random.nextFloat() * 8.0F) - (dir == -1 ? 8 : 0), (int) (posY + level.random.nextFloat() * 8.0F - 2.0F), level.random.nextFloat() * 2.0F - 1.0F - dir, level.random.nextFloat() * 2.0F - 1.0F, 1);
            removed = true;
            return;
        } else {
            // walkTimer advances only while a direction is set, and it drives the walk frame
            // below.
            if (dir != 0) ++walkTimer;
            // standing still holds the result of the previous update's vertical move; the object
            // is carried by the block's movement since its last position.
            if (standing) {
                // Ride along with a moving block of type 0 or 2.
                for (int i = 0; i < level.particles.size; ++i) {
                    final Block block = level.particles.get(i);
                    if (block.contains(posX, posY)) {
                        if (block.type == 0 || block.type == 2) posX += block.posX - block.prevX;
                        break;
                    }
                }
            }

            // After a normal update velX is about plus or minus 7.12 in the current direction (8
            // times 0.89), so these checks leave dir unchanged; with dir 0, velX stays 0.
            if (velX > 2) dir = 1;
            if (velX < -2) dir = -1;
            velX = dir * 8;
            // The object is added to level.projectiles on every update.
            level.projectiles.add(this);
            flipped = dir == -1;
            frame = walkTimer % 4;
            if (!moveBy(velX, 0.0F)) squash();
            // standing is cleared so that only this update's vertical move can set it again.
            standing = false;
            moveBy(0.0F, velY);
            // Landing gives an upward speed of -10, which the damping below turns into -9.5; in
            // the air the speed is damped and gains 1.5, so a fall at 4 becomes 3.8 + 1.5 = 5.3.
            if (standing) velY = -10.0F;
            velY = velY * 0.95F;
            if (standing) velX *= 0.89F;
            else {
                velX *= 0.89F;
                velY += 1.5F;
            }

        }
    }

    @Override
    public final void render(SpriteBatch spriteBatch, float partialTick) {
        if (!isOnScreen(partialTick, 120.0F)) return;
        if (frame > 3) frame = 3;
        spriteBatch.draw(AssetRegistry.INSTANCE.goombaFrames[frame][variant], drawX * Config.scale, (drawY - 1.0F) * Config.scale + Config.offsetY, (8 * Config.scale), (8 * Config.scale));
    }

    public final void squash() {
        squashed = true;
        velX = -dir * 2;
        velY = -5.0F;
        squashTimer = 100;
    }

    // Solid tile check that ignores the tile the goomba currently stands in.
    public final boolean isBlockedAt(float px, float py, float dy) {
        // The cast to int truncates toward zero, so coordinates from -16 to 0 fall into tile 0.
        int tx = (int) (px / 16);
        int ty = (int) (py / 16);
        if (tx == (int) (posX / 16) && ty == (int) (posY / 16)) return false;
        return level.tileMap.isSolid(tx, ty, dy);
    }

    public final boolean moveBy(float dx, float dy) {
        // Large moves are split into steps of at most 8 units.
        while (dx > 8) {
            // Each step recurses and returns false as soon as a step is blocked, leaving earlier
            // steps applied; dx 20 runs two steps of 8, and the last 4 are handled below.
            if (!moveBy(8.0F, 0.0F)) return false;
            dx -= 8.0F;
        }
        while (dx < -8) {
            if (!moveBy(-8.0F, 0.0F)) return false;
            dx += 8.0F;
        }
        while (dy > 8) {
            if (!moveBy(0.0F, 8.0F)) return false;
            dy -= 8.0F;
        }
        while (dy < -8) {
            if (!moveBy(0.0F, -8.0F)) return false;
            dy += 8.0F;
        }
        boolean blocked = false;
        // Falling probes both bottom corners (4 units either side) at the new position and one
        // unit below it.
        if (dy > 0) blocked |= isBlockedAt(posX + dx - 4.0F, posY + dy, 0.0F) || isBlockedAt(posX + dx + 4.0F, posY + dy, 0.0F) || isBlockedAt(posX + dx - 4.0F, posY + dy + 1.0F, dy) || isBlockedAt(posX + dx + 4.0F, posY + dy + 1.0F, dy);
        // Rising probes the head, stepHeight above the feet, at the centre and at both corners.
        if (dy < 0) blocked |= isBlockedAt(posX + dx, posY + dy - stepHeight, dy) || isBlockedAt(posX + dx - 4.0F, posY + dy - stepHeight, dy) || isBlockedAt(posX + dx + 4.0F, posY + dy - stepHeight, dy);
        // Horizontal moves probe the leading edge at head, mid-height and feet.
        if (dx > 0) blocked |= isBlockedAt(posX + dx + 4.0F, posY + dy - stepHeight, dy) || isBlockedAt(posX + dx + 4.0F, posY + dy - stepHeight / 2.0F, dy) || isBlockedAt(posX + dx + 4.0F, posY + dy, dy);
        if (dx < 0) blocked |= isBlockedAt(posX + dx - 4.0F, posY + dy - stepHeight, dy) || isBlockedAt(posX + dx - 4.0F, posY + dy - stepHeight / 2.0F, dy) || isBlockedAt(posX + dx - 4.0F, posY + dy, dy);
        if (blocked) {
            // Snap against the tile edge that was hit.
            if (dx < 0) {
                // Snapping uses the current position, not the target; moving left from posX 30
                // gives (26 / 16) truncated to 1, so posX becomes 20 and the left edge sits on 16.
                posX = ((int) ((posX - 4.0F) / 16) * 16) + 4;
                velX = 0.0F;
            }
            if (dx > 0) {
                // Moving right from posX 30 gives (34 / 16 + 1) truncated to 3, so posX becomes 43
                // and the right edge sits at 47, just before the next tile.
                posX = ((int) ((posX + 4.0F) / 16 + 1.0F) * 16) - 5;
                velX = 0.0F;
            }
            if (dy < 0) {
                // Rising from posY 30 gives (22 / 16) truncated to 1, so posY becomes 24 and the
                // head sits on 16.
                posY = ((int) ((posY - stepHeight) / 16) * 16) + stepHeight;
                velY = 0.0F;
            }
            if (dy > 0) {
                // Falling from posY 30 gives (30 / 16 + 1) truncated to 2, so posY becomes 31,
                // just above the tile row at 32.
                posY = ((int) (posY / 16 + 1.0F) * 16) - 1;
                standing = true;
            }
            return false;
        } else {
            Entity collidedEntity = null;
            boolean hit = false;
            // With no tile in the way, the first block whose area holds the target point is used.
            for (int i = 0; i < level.particles.size; ++i) {
                final Block entity = level.particles.get(i);
                if (hit = entity.contains(posX + dx, posY + dy)) {
                    collidedEntity = entity;
                    break;
                }
            }

            // A block stops the move only when the object is not rising, so it passes up through
            // blocks and lands on their top edge.
            if (collidedEntity != null && velY >= 0.0F) {
                posY = collidedEntity.posY;
                velY = 0.0F;
                standing = true;
                return false;
            } else {
                posX += dx;
                posY += dy;
                return true;
            }
        }
    }
}
