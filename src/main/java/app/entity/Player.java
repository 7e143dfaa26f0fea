/*
 * Drives the player-controlled character for one level: reading input flags from
 * ScreenController.levelFlags, applying jump, run, crouch, wall-slide and fire logic, then moving
 * through the tile map and moving platforms with per-axis collision. update() runs once per frame
 * and has early-exit phases in a fixed order: the exit sequence, then the death fall, then the
 * power-change flicker, then normal control. Power state, lives, coins and score are static, so
 * they outlive a single Player; the constructor re-applies isBig, hasFire and hasStar. Damage,
 * stomps, shell contact and coin pickup change that shared state and the timers that update()
 * later reads.
 */
package app.entity;

import app.util.SpriteLayout;

import app.audio.AssetRegistry;
import app.audio.ScreenController;
import games.MainActivity;
import app.game.LevelScreen;

import app.config.Config;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.google.android.gms.internal.play_billing.b7_2;

import app.stats.Prefs;

import app.level.TileMap;

/**
 * Single player entity; all movement state is in pixels, with tiles 16 pixels wide and posY at the
 * feet.
 */
public final class Player extends Entity {

    /**
     * Recomputed at the end of each update(): true only when standing or on a wall with the jump
     * input released, so holding jump never re-triggers a jump.
     */
    public boolean canJump;
    /**
     * Only a big player can crouch; a crouching player cannot run and has the 12-pixel collision
     * height.
     */
    public boolean crouching;
    /**
     * Set by horizontal collision in moveAndCollide when all three probes hit; it halves velY each
     * frame to produce a slide and enables the wall jump.
     */
    public boolean onWall;
    /**
     * Positive means rising boost frames left after a ground jump or bounce, counting down;
     * negative means a wall jump in progress, counting up to zero.
     */
    public int jumpFrames;
    /**
     * Cleared while the fire input is held and set again once it is released, so each press fires
     * at most one projectile.
     */
    public boolean fireReady;
    /**
     * Collision height in pixels above posY: 24 for a big player standing, otherwise 12.
     */
    public int height;
    /**
     * Facing, either 1 (right) or -1 (left); it sets the sprite flip and the spawn side for
     * projectiles and carried shells.
     */
    public int direction;


    /**
     * Frames left in the power-change flicker; positive counts down, negative counts up, and
     * control is frozen until it reaches zero.
     */
    public int transformTimer;


    /** Player power state: selects the sprite set and gates certain abilities. */
    public static boolean isBig;
    /**
     * Static, like all power flags, so the state carries over into the next Player the constructor
     * builds.
     */
    public static boolean hasFire;
    public static boolean hasStar;
    public static boolean hasSuit;

    /** Flags raised when a life or coin is collected or the score changes. */
    public static boolean gotLife;
    /**
     * These flags are only set here, never cleared in this class.
     */
    public static boolean gotCoin;
    public static boolean scoreChanged;


    /** Death/exit animation timers; non-zero while the player is locked
     *  out of normal control in {@link #update()}. */
    public int dyingTimer;
    public int poleTimer;

    /** Shell currently held/carried by the player, null when empty-handed. */
    public Projectile carried;

    /** Power states (big/fire/star) set by the last change, and the ones before it, used for the transformation flicker. */
    public boolean bigState, fireState, starState;
    public boolean prevBig;
    public boolean prevFire;
    public boolean prevStar;

    /** Jump impulse: horizontal speed and per-frame vertical factor. */
    public float bounceSpeedX;
    public float bounceSpeedY;

    /** Platform movement to add to the horizontal speed after the next moves. */
    public float bumpOffset;

    /** Position recorded on death or when reaching the exit. */
    public int respawnX;
    public int respawnY;
    /**
     * Lives, coins and score are shared statics that persist beyond a single level.
     */
    public static int lives = 3;
    public static int coinCount;
    public static int score;
    public static String powerupName = "none";
    /** Level label shown in the HUD, at least three characters. */
    public static String worldText = "1-1";
    /** Suit animation counter; negative while the suit is being lost. */
    public static int sizeChangeTimer;
    /** Hit points (suit durability); the suit is removed when this drops below 1. */
    public int hitPoints;
    /** Invulnerability countdown; the sprite flickers while it runs. */
    public int blinkTimer;

    /**
     * Owning level; supplies the tile map, platforms, enemy pool, effects, random source and the
     * paused flag.
     */
    public final LevelScreen world;

    /**
     * Walk-cycle accumulator; it grows by 5 plus |velX| each frame and is divided by 20 to pick a
     * frame.
     */
    public float animTime;
    /**
     * Copy of onGround taken at the start of update(), before moveAndCollide clears and resets it.
     */
    public boolean stoodLast = false;

    /**
     * Starts 32 pixels from the left edge at posY 0, facing right, with one hit point. The static
     * power flags are re-applied so the sprite set and draw size match the carried-over state.
     */
    public Player(LevelScreen level) {
        this.world = level;
        this.hitHeight = 12;
        this.height = 24;
        this.hitPoints = 1;
        this.carried = null;
        this.posX = 32.0f;
        this.posY = 0 * 16;
        this.direction = 1;
        this.poleTimer = 0;
        this.blinkTimer = 0;
        this.crouching = false;
        this.onWall = false;
        this.transformTimer = 0;
        // Because prev* are snapshotted from the same statics, both forms are equal and no flicker
        // results.
        applyPowerState(isBig, hasFire, hasStar);
    }

    /**
     * Points are awarded only while LevelScreen.countdown is positive; otherwise the call does
     * nothing and scoreChanged stays unset.
     */
    public static void addScore(int points) {
        if (LevelScreen.countdown > 0) {
            score += points;
            scoreChanged = true;
        }
    }

    /** Records a collected coin, plays the coin chime, and resolves streaks into extra lives. */
    public static void collectCoin() {
        coinCount++;
        addScore(100);
        gotCoin = true;

        // The coin chime is queued only when b7_2.t_2 is not positive; it is then set to 0.03, so
        // rapid pickups do not queue the sound again until that value drops back.
        if (b7_2.t_2 <= 0.0f) {
            b7_2.t_2 = 0.03f;
            AssetRegistry reg = AssetRegistry.INSTANCE;
            reg.queueSound(reg.coinSound);
        }

        // Every 100 coins trade for a life. At 99 coins a pickup reaches 100, resets the count to
        // 0 and adds one life; a count already past 100 loses 100 instead.
        if (coinCount == 100) {
            coinCount = 0;
            lives += 1;
            gotLife = true;
            // When lives pass 99 they are set to 9 and 250000 points are added.
            if (lives > 99) {
                lives = 9;
                addScore(250000);
            }
        } else if (coinCount > 100) {
            coinCount -= 100;
            lives += 1;
            gotLife = true;
            if (lives > 99) {
                lives = 9;
                addScore(250000);
            }
        }

        Prefs.coinsCollected++;
    }

    /**
     * Per-frame step. Each early-return phase skips input, physics and collision entirely, so only
     * one phase runs per frame.
     */
    @Override
    public final void update() {
        // Exit sequence after slideFlagpole: the player is frozen and poleTimer keeps counting for
        // whatever reads it.
        if (poleTimer > 0) {
            poleTimer += 1;
            velX = 0.0f;
            velY = 0.0f;
            return;
        }

        // Death animation: timer values 2 through 10 hold still, value 11 launches upward at -15,
        // and after that gravity adds 2 per frame with no collision, so the body falls through the
        // floor.
        if (dyingTimer > 0) {
            dyingTimer += 1;
            if (dyingTimer < 11) {
                velX = 0.0f;
                velY = 0.0f;
            } else if (dyingTimer == 11) {
                velY = -15.0f;
            } else {
                velY += 2.0f;
            }
            this.posX += velX;
            this.posY += velY;
            return;
        }

        // Flicker between the previous and current power forms, switching every 3 frames. For
        // example transformTimer -17 gives -17/3 = -5 in Java, negated 5, odd, so the previous
        // form is shown; at 0 the result is even and the current form stays.
        if (transformTimer != 0) {
            if (transformTimer > 0) {
                transformTimer -= 1;
                setForm(((transformTimer / 3) & 1) == 0);
            } else {
                transformTimer += 1;
                setForm((-(transformTimer / 3) & 1) == 0);
            }
            if (transformTimer == 0) {
                // The pause set by takeDamage or a power-up is lifted only when the flicker
                // finishes.
                world.paused = false;
            }
            updateSprite();
            return;
        }

        // Suit animation counter advances only while ScreenController.pendingTarget is even. A
        // negative value (suit being lost) counts up; at zero one hit point is taken, and the
        // counter restarts at 3 if points remain, otherwise the suit is removed.
        if (sizeChangeTimer != 0 && (ScreenController.pendingTarget % 2) == 0) {
            if (sizeChangeTimer > 0) {
                sizeChangeTimer -= 1;
            } else {
                sizeChangeTimer += 1;
                if (sizeChangeTimer == 0) {
                    hitPoints -= 1;
                    if (hitPoints > 0) {
                        sizeChangeTimer = 3;
                    } else {
                        hasSuit = false;
                    }
                }
            }
        }

        if (blinkTimer > 0) {
            blinkTimer -= 1;
        }
        // Visibility toggles every 2 frames while blinkTimer runs; for example 32 → 16 → even →
        // visible, 30 → 15 → odd → hidden. It is visible whenever the timer is 0.
        visible = ((blinkTimer / 2) & 1) == 0;

        // Carry the player along with the platform stood on last frame.
        Block platform = null;
        stoodLast = onGround;
        // A platform counts as stood on when the player's ±4 px feet overlap its ±24 px span,
        // inset 1 px on each side, and the feet are within 3 px of its top.
        if (stoodLast) {
            for (int i = 0; i < world.particles.size; i++) {
                Block block = world.particles.get(i);
                if (this.posX + 4.0f > block.posX - 24.0f + 1.0f
                        && this.posX - 4.0f < block.posX + 24.0f - 1.0f
                        && Math.abs(this.posY - block.posY) <= 3.0f) {
                    platform = block;
                    break;
                }
            }
        }
        if (platform != null) {
            // The platform's movement since last frame is added directly to the position, not the
            // speed, so the player rides it without gaining momentum.
            this.posX += platform.posX - platform.prevX;
            this.posY += platform.posY - platform.prevY;
        }

        // Held run/fire input doubles acceleration. With velX multiplied by 0.89 each frame the
        // speed settles near 0.89·a/0.11: about 4.9 walking and 9.7 running.
        float runSpeed = ScreenController.levelFlags[5] ? 1.2f : 0.6f;
        boolean crouchRequested = ScreenController.levelFlags[2] && isBig;
        // Standing up from a crouch needs the three points 24 px above the feet (centre and ±4) to
        // be free. Otherwise the crouch is forced to continue even with down released. These
        // probes pass velocityY 0, so they never bump blocks.
        if (crouching && !crouchRequested) {
            boolean headClear = !isBlocked(this.posX, this.posY - 24.0f, 0.0f)
                    && !isBlocked(this.posX - 4, this.posY - 24.0f, 0.0f)
                    && !isBlocked(this.posX + 4, this.posY - 24.0f, 0.0f);
            crouchRequested = !headClear;
        }
        crouching = crouchRequested;

        // Facing only flips past a speed of 2, so small drift or a skid does not turn the sprite.
        if (velX > 2.0f) {
            direction = 1;
        }
        if (velX < -2.0f) {
            direction = -1;
        }

        // Releasing jump zeroes jumpFrames, cutting a rising jump short. A wall jump in mid-air
        // (jumpFrames negative, not on ground or wall) skips this branch and continues regardless
        // of input.
        if (!ScreenController.levelFlags[4] && (jumpFrames >= 0 || onGround || onWall)) {
            jumpFrames = 0;
        } else {
            if (jumpFrames < 0) {
                // Wall-jump continuation: horizontal speed is forced each frame, and velY =
                // -jumpFrames·bounceSpeedY shrinks, for example -5 → -10 and then -4 → -8, until
                // jumpFrames reaches 0.
                velX = bounceSpeedX;
                velY = -jumpFrames * bounceSpeedY;
                jumpFrames += 1;
            } else if (onGround && canJump) {
                AssetRegistry reg = AssetRegistry.INSTANCE;
                reg.queueSound(reg.jumpSound);
                bounceSpeedX = 0.0f;
                bounceSpeedY = -1.9f;
                // Ground jump: starts at velY 7·-1.9 = -13.3, then while jump is held, velY is set
                // to 6·-1.9 = -11.4, 5·-1.9 = -9.5, and so on as jumpFrames counts down.
                jumpFrames = 7;
                velY = (7) * -1.9f;
                onGround = false;
                onWall = false;
                // Jumping off a moving platform keeps its horizontal movement, applied to velX
                // after this frame's moves through bumpOffset.
                if (platform != null) {
                    bumpOffset += platform.posX - platform.prevX;
                }
            } else if (onWall && canJump) {
                AssetRegistry reg = AssetRegistry.INSTANCE;
                reg.queueSound(reg.jumpSound);
                // A wall jump pushes away from the wall at 6 px per frame and turns the player to
                // face away.
                int bounceDir = -direction;
                bounceSpeedX = 6.0f * bounceDir;
                bounceSpeedY = -2.0f;
                jumpFrames = -6;
                velX = bounceSpeedX;
                velY = (6) * -2.0f;
                onGround = false;
                onWall = false;
                direction = bounceDir;
            } else if (jumpFrames > 0) {
                velX += bounceSpeedX;
                velY = jumpFrames * bounceSpeedY;
                jumpFrames--;
            }
        }

        // Left input (flag 0) accelerates left. Pressing away from the facing side releases the
        // wall, and facing is not changed during a wall jump (jumpFrames negative).
        if (ScreenController.levelFlags[0] && !crouching) {
            if (direction == 1) {
                onWall = false;
            }
            velX -= runSpeed;
            if (jumpFrames >= 0) {
                direction = -1;
            }
        }

        if (ScreenController.levelFlags[1] && !crouching) {
            if (direction == -1) {
                onWall = false;
            }
            velX += runSpeed;
            if (jumpFrames >= 0) {
                direction = 1;
            }
        }

        // onWall survives only while a direction is pushed, not crouching, not rising and
        // airborne.
        if ((!ScreenController.levelFlags[0] && !ScreenController.levelFlags[1]) || crouching || velY < 0.0f || onGround) {
            onWall = false;
        }

        // A shot needs fire or star power, a fresh press, and fewer than 2 live enemies counted by
        // the level. The projectile takes the first removed slot among the 10 entries of
        // world.enemies; if none are free, the sound still plays but nothing spawns.
        if (ScreenController.levelFlags[5] && fireReady && (hasFire || hasStar)) {
            boolean canFire = (hasFire && world.aliveEnemies < 2)
                    || (hasStar && world.aliveEnemies < 2);
            if (canFire) {
                AssetRegistry reg = AssetRegistry.INSTANCE;
                reg.queueSound(reg.fireballSound);
                float spawnX = posX + direction * 6;
                float spawnY = posY - 20.0f;
                Goomba projectile = null;
                for (int i = 0; i < 10; i++) {
                    if (world.enemies[i].removed) {
                        projectile = world.enemies[i];
                        break;
                    }
                }

                if (projectile != null) {
                    projectile.reset(spawnX, spawnY, direction, hasStar);
                    world.sprites.add(projectile);
                }
            }
        }

        // Set after firing so the shot above only happens on the first frame of a press.
        fireReady = !ScreenController.levelFlags[5];
        canJump = (onGround || onWall) && !ScreenController.levelFlags[4];
        flipped = direction == -1;
        animTime += 5.0f + Math.abs(velX);
        // Below 0.5 the speed snaps to zero and the walk cycle resets, so the idle frame shows.
        if (Math.abs(velX) < 0.5f) {
            animTime = 0.0f;
            velX = 0.0f;
        }

        updateSprite();

        // Wall slide: halving velY before the move slows a fall while pressed against a wall.
        if (onWall) {
            velY *= 0.5f;
        }

        // onGround is cleared first so that only a landing in the vertical move below sets it
        // again. X moves before Y so each axis resolves its own collision.
        onGround = false;
        moveAndCollide(velX, 0.0f);
        moveAndCollide(0.0f, velY);

        if (bumpOffset != 0.0f) {
            velX += bumpOffset;
            bumpOffset = 0.0f;
        }

        // Falling more than one tile below the map's bottom row kills the player.
        if (posY > 16 + world.tileMap.height * 16) {
            die();
        }

        if (posX < 0.0f) {
            posX = 0.0f;
            velX = 0.0f;
        }

        // Passing the goal column starts the exit sequence. The next update() then returns early,
        // so this fires once.
        if (posX > world.tileMap.goalX * 16) {
            slideFlagpole();
        }

        float levelRight = world.tileMap.width * 16;
        if (posX > levelRight) {
            posX = levelRight;
            velX = 0.0f;
        }

        // Damping is applied after the move, then gravity 3 is added when airborne. A long fall
        // settles where v = 0.85·v + 3, at velY 20, which moveAndCollide splits into 8 px steps.
        velY *= 0.85f;
        velX *= 0.89f;
        if (!onGround) {
            velY += 3.0f;
        }

        // A carried shell follows 8 px in front and 2 px above the feet. Releasing the fire input
        // drops it facing the player's direction and 8 px further out.
        if (carried != null) {
            carried.posX = this.posX + (direction * 8);
            carried.posY = this.posY - 2.0f;
            if (!ScreenController.levelFlags[5]) {
                carried.held = false;
                carried.direction = direction;
                carried.posX += (direction * 8);
                carried = null;
            }
        }

        // Extra ground friction only without left or right input, on top of the 0.89 damping
        // above.
        if (onGround && velX != 0.0f && !ScreenController.levelFlags[0] && !ScreenController.levelFlags[1]) {
            velX *= 0.85f;
        }
    }

    @Override
    public final void render(SpriteBatch batch, float delta) {
        // Nothing is drawn while blinking-hidden or on frames where advanceTimer(delta, 120)
        // returns false.
        if (!visible || !advanceTimer(delta, 120.0f)) {
            return;
        }

        TextureRegion frame = frames[this.frame];
        // A flip is drawn as a negative width, so the origin is moved right by drawWidth to keep
        // the sprite centred on drawX.
        float drawOriginX = drawX + (flipped ? drawWidth : 0);
        float drawRenderX = (drawOriginX - drawWidth / 2.0f) * Config.scale;
        float drawRenderY = (drawY - 1.0f) * Config.scale + Config.offsetY;
        float renderWidth = (flipped ? -drawWidth : drawWidth) * Config.scale;
        float renderHeight = drawHeight * Config.scale;

        batch.draw(frame, drawRenderX, drawRenderY, renderWidth, renderHeight);

        if (hasSuit) {
            // The suit overlay frame is |sizeChangeTimer|, drawn 40×40 around the player;
            // sizeChangeTimer must stay within effectFrames' bounds in either sign.
            TextureRegion suitFrame = AssetRegistry.INSTANCE.effectFrames[sizeChangeTimer < 0 ? -sizeChangeTimer : sizeChangeTimer];
            float suitRenderX = (drawX - 20.0f) * Config.scale;
            float suitRenderY = (drawY - 6.0f) * Config.scale + Config.offsetY;
            float suitSize = 40.0f * Config.scale;
            batch.draw(suitFrame, suitRenderX, suitRenderY, suitSize, suitSize);
        }
    }

    // ── Internal: state machine, collision, helpers ──

    /** Applies the current (true) or previous (false) power state and refreshes all cached art. */
    public final void setForm(boolean current) {
        // true selects the target power state saved by applyPowerState; false selects the snapshot
        // taken before it, which the flicker alternates with.
        isBig = current ? bigState : prevBig;
        hasFire = current ? fireState : prevFire;
        hasStar = current ? starState : prevStar;

        // For a big player the star art overrides the fire art, which overrides the plain big art.
        // Big sprites draw at 32×32 and small ones at 16×16.
        if (isBig) {
            frames = AssetRegistry.INSTANCE.bigFrames;
            if (hasFire) {
                frames = AssetRegistry.INSTANCE.fireFrames;
            }
            if (hasStar) {
                frames = AssetRegistry.INSTANCE.starFrames;
            }
            drawWidth = 32;
            drawHeight = 32;
        } else {
            frames = AssetRegistry.INSTANCE.smallFrames;
            drawWidth = 16;
            drawHeight = 16;
        }

        updateSprite();
    }

    /**
     * Picks the animation frame from speed, carry, ground and crouch state, and updates the
     * collision height.
     */
    public final void updateSprite() {
        int frame;
        if (isBig) {
            // The big walk cycle uses frames 0,1,2,1: for example animTime 65 gives 3, which
            // becomes 1. Above speed 10 the cycle shifts by 3 to running frames, and carrying
            // shifts it by 9.
            frame = ((int) (animTime / 20.0f)) % 4;
            if (frame == 3) {
                frame = 1;
            }
            if (carried == null && Math.abs(velX) > 10.0f) {
                frame += 3;
            }
            if (carried != null) {
                frame += 9;
            }
            // An airborne player shows one fixed frame: carrying, fast, or normal jump.
            if (!onGround) {
                frame = carried != null ? 11 : (Math.abs(velX) > 10.0f ? 7 : 6);
            }
        } else {
            frame = ((int) (animTime / 20.0f)) % 2;
            if (carried == null && Math.abs(velX) > 10.0f) {
                frame += 2;
            }
            if (carried != null) {
                frame += 7;
            }
            if (!onGround) {
                frame = carried != null ? 8 : (Math.abs(velX) > 10.0f ? 5 : 4);
            }
        }

        // Skid: on the ground with speed against the facing direction. Above 1 px the skid frame
        // shows; above 3 px three dust particles spawn at the feet each frame.
        if (onGround && ((direction == -1 && velX > 0.0f) || (direction == 1 && velX < 0.0f))) {
            if (velX > 1.0f || velX < -1.0f) {
                frame = isBig ? 8 : 6;
            }
            if (velX > 3.0f || velX < -3.0f) {
                for (int i = 0; i < 3; i++) {
                    world.effectSpawner.spawn(
                            (int) (posX + world.random.nextFloat() * 8.0f - 4.0f),
                            (int) (posY + world.random.nextFloat() * 4.0f),
                            world.random.nextFloat() * 2.0f - 1.0f,
                            world.random.nextFloat() * -1.0f,
                            1
                    );
                }
            }
        }

        if (isBig) {
            if (crouching) {
                frame = 12;
            }
            // Crouching lowers the big player's collision height to 12, which moveAndCollide uses
            // for head probes.
            height = crouching ? 12 : 24;
        } else {
            height = 12;
        }

        this.frame = frame;
    }

    /**
     * Records where the player died, pauses the level and starts the death animation in update().
     * All power, including the suit, is lost.
     */
    public final void die() {
        respawnX = (int) posX;
        respawnY = (int) posY;
        world.paused = true;
        dyingTimer = 1;
        isBig = false;
        hasFire = false;
        hasStar = false;
        hasSuit = false;
        AssetRegistry reg = AssetRegistry.INSTANCE;
        reg.queueSound(reg.deathSound);
        Prefs.playerDeaths++;
        MainActivity.playerDeaths++;
    }

    /**
     * Ignored while dying, paused or blinking, so blinkTimer doubles as invulnerability; stomps
     * and kicks set it to 1 to block damage in the same frame.
     */
    public final void takeDamage() {
        if (dyingTimer > 0 || world.paused || blinkTimer > 0) {
            return;
        }
        // Every surviving hit grants 32 frames of invulnerability.
        blinkTimer = 32;
        // The suit absorbs hits first; at fewer than 1 hit point the negative sizeChangeTimer
        // starts the suit-loss countdown in update().
        if (hasSuit) {
            hitPoints -= 1;
            if (hitPoints < 1) {
                sizeChangeTimer = -3;
            }
        } else if (isBig) {
            world.paused = true;
            transformTimer = -18;
            // Fire or star power drops to plain big, and plain big drops to small. The negative
            // transformTimer flickers back to that new form while the level is paused.
            world.player.applyPowerState(hasFire || hasStar, false, false);
        } else {
            // A small player without a suit dies at once, returning before the power-down sound.
            die();
            return;
        }
        AssetRegistry reg = AssetRegistry.INSTANCE;
        reg.queueSound(reg.powerdownSound);
    }

    /**
     * Returns true when the tile at pixel (x, y) blocks movement; the player's own tile never does.
     * Collectible tiles touched here are picked up, and a solid tile hit while moving up is bumped.
     */
    public final boolean isBlocked(float x, float y, float velocityY) {
        // Pixel coordinates map to tiles by truncation, so positions in -16 < x < 0 map to tile 0.
        int tileX = (int) (x / 16.0f);
        int tileY = (int) (y / 16.0f);

        // Skipping the tile containing posX, posY keeps the player from colliding with the tile it
        // is already inside.
        if (tileX == (int) (posX / 16.0f) && tileY == (int) (posY / 16.0f)) {
            return false;
        }

        boolean blocked = world.tileMap.collideAt(tileX, tileY, velocityY);
        int tileId = world.tileMap.tileAt(tileX, tileY) & 0xFF;

        // Collectible tiles are picked up on contact.
        if ((TileMap.tileFlags[tileId] & 64) > 0) {
            collectCoin();
            world.tileMap.setTile(tileX, tileY, (byte) 0);
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 2; j++) {
                    world.effectSpawner.spawn(
                            (int) (world.random.nextFloat() * 8.0f) + (i * 8 + tileX * 16),
                            (int) (world.random.nextFloat() * 8.0f) + (j * 8 + tileY * 16),
                            0.0f,
                            0.0f,
                            2
                    );
                }
            }
        }

        // Only upward probes, which pass a negative velocityY, bump a solid tile; isBig is passed
        // so the level can react to the player's size.
        if (blocked && velocityY < 0.0f) {
            world.hitBlock(tileX, tileY, isBig);
        }

        return blocked;
    }

    /**
     * Grabs the shell while the fire button is held; otherwise plays the kick sound.
     */
    public final void grabShell(Projectile shell) {
        // Ignored while dying or paused. Holding fire picks the shell up and records the facing
        // for when it is thrown.
        if (dyingTimer > 0 || world.paused) {
            return;
        }
        if (ScreenController.levelFlags[5]) {
            carried = shell;
            shell.held = true;
            shell.lastPlayerDir = direction;
            return;
        }
        AssetRegistry reg = AssetRegistry.INSTANCE;
        reg.queueSound(reg.kickSound);
        // Without fire held, the blink of 1 frame keeps this contact from also counting as damage.
        blinkTimer = 1;
    }

    /**
     * Moves by dx, dy with tile and platform collision and returns false when the move was
     * stopped. Steps larger than 8 px are split recursively, for example dx 20 becomes 8, 8, then
     * 4, and the first blocked step ends the whole move.
     */
    public final boolean moveAndCollide(float dx, float dy) {
        while (dx > 8.0f) {
            if (!moveAndCollide(8.0f, 0.0f)) {
                return false;
            }
            dx -= 8.0f;
        }
        while (dx < -8.0f) {
            if (!moveAndCollide(-8.0f, 0.0f)) {
                return false;
            }
            dx += 8.0f;
        }
        while (dy > 8.0f) {
            if (!moveAndCollide(0.0f, 8.0f)) {
                return false;
            }
            dy -= 8.0f;
        }
        while (dy < -8.0f) {
            if (!moveAndCollide(0.0f, -8.0f)) {
                return false;
            }
            dy += 8.0f;
        }

        boolean result = false;

        // Falling probes check both feet corners (±4 px) at the new bottom and one pixel below it.
        // Only the lower pair passes dy, and since dy is positive there, no block is bumped.
        if (dy > 0.0f) {
            if (isBlocked(posX + dx - 4, posY + dy, 0.0f)
                    || isBlocked(posX + dx + 4, posY + dy, 0.0f)
                    || isBlocked(posX + dx - 4, posY + dy + 1.0f, dy)
                    || isBlocked(posX + dx + 4, posY + dy + 1.0f, dy)) {
                result = true;
            }
        }
        // Rising probes check the head at the centre and ±4 px; passing the negative dy is what
        // makes isBlocked bump the tile.
        if (dy < 0.0f) {
            if (isBlocked(posX + dx, posY + dy - height, dy)
                    || isBlocked(posX + dx - 4, posY + dy - height, dy)
                    || isBlocked(posX + dx + 4, posY + dy - height, dy)) {
                result = true;
            }
        }
        if (dx > 0.0f) {
            onWall = true;
            // Probes 4.4 px ahead at the head, middle and feet. onWall stays true only if all
            // three are blocked, so wall sliding needs the wall along the full height.
            if (isBlocked(posX + dx + 0.4f + 4, posY + dy - height, dy)) {
                result = true;
            } else {
                onWall = false;
            }
            if (isBlocked(posX + dx + 0.4f + 4, posY + dy - height / 2.0f, dy)) {
                result = true;
            } else {
                onWall = false;
            }
            if (isBlocked(posX + dx + 0.4f + 4, posY + dy, dy)) {
                result = true;
            } else {
                onWall = false;
            }
        }
        // Left probes sit 4 px behind the centre at head, middle and feet; any hit blocks the
        // move, but onWall needs all three.
        if (dx < 0.0f) {
            onWall = true;
            if (isBlocked(posX + dx - 4, posY + dy - height, dy)) {
                result = true;
            } else {
                onWall = false;
            }
            if (isBlocked(posX + dx - 4, posY + dy - height / 2.0f, dy)) {
                result = true;
            } else {
                onWall = false;
            }
            if (isBlocked(posX + dx - 4, posY + dy, dy)) {
                result = true;
            } else {
                onWall = false;
            }
        }

        // On collision the position is snapped to the tile edge instead of moved. Moving left from
        // posX 37: (33/16) truncates to 2, giving 36. Moving right from 37: (41/16 + 1) truncates
        // to 3, giving 43.
        if (result) {
            if (dx < 0.0f) {
                posX = (int) ((posX - 4) / 16.0f) * 16 + 4;
                velX = 0.0f;
            }
            if (dx > 0.0f) {
                posX = (int) ((posX + 4) / 16.0f + 1.0f) * 16 - 5;
                velX = 0.0f;
            }
            if (dy < 0.0f) {
                // Hitting a ceiling aligns the head to the tile boundary and ends the jump boost.
                posY = (int) ((posY - height) / 16.0f) * 16 + height;
                jumpFrames = 0;
                velY = 0.0f;
            }
            // Landing sets onGround; this is the only tile-based place it becomes true.
            if (dy > 0.0f) {
                posY = (int) (SpriteLayout.clampValue(posY, 1.0f, 16.0f, 1.0f)) * 16 - 1;
                onGround = true;
                return false;
            }
            return false;
        }

        // No tile in the way: moving platforms are checked next, only when not rising. The swept
        // range from posY to the new bottom must meet the band from 6 px above to 3 px below the
        // platform top, so a fast fall cannot pass through it.
        Block nearest = null;
        float newBottom = posY + dy;
        float candidatePlatformX = posX + dx;
        for (int i = 0, n = world.particles.size; i < n; i++) {
            Block block = world.particles.get(i);
            if (velY >= 0.0f) {
                float playerLeft = candidatePlatformX - 4.0f;
                float playerRight = candidatePlatformX + 4.0f;
                boolean horizontalOverlap = playerRight > block.posX - 24.0f + 1.0f
                        && playerLeft < block.posX + 24.0f - 1.0f;
                float sweptTop = Math.min(posY, newBottom);
                float sweptBottom = Math.max(posY, newBottom);
                boolean verticalOverlap = sweptTop <= block.posY + 3.0f
                        && sweptBottom >= block.posY - 6.0f;
                if (horizontalOverlap && verticalOverlap) {
                    nearest = block;
                    break;
                }
            }
        }

        if (nearest != null && velY >= 0.0f) {
            // Landing puts the feet exactly on the platform top and takes the horizontal move
            // as-is.
            posX = candidatePlatformX;
            posY = nearest.posY;
            if (!ScreenController.levelFlags[0] && !ScreenController.levelFlags[1]) {
                float deltaX = nearest.posX - nearest.prevX;
                // Only without direction input, and only if moving the same way as the block, the
                // block's posX - prevX is taken off the speed. velX 3 with a delta of 1 becomes
                // 2, and velX 0.5 becomes 0.
                if (deltaX != 0.0f && velX != 0.0f && Math.signum(velX) == Math.signum(deltaX)) {
                    float speed = Math.abs(velX) - Math.abs(deltaX);
                    if (speed <= 0.0f) {
                        velX = 0.0f;
                    } else {
                        velX = Math.signum(velX) * speed;
                    }
                }
            }
            velY = 0.0f;
            onGround = true;

            // The landing tile is checked for a collectible because the tile probes above were not
            // blocked.
            int tileX = (int) (posX / 16.0f);
            int tileY = (int) (posY / 16.0f);
            int tileId = world.tileMap.tileAt(tileX, tileY) & 0xFF;
            if ((TileMap.tileFlags[tileId] & 64) > 0) {
                collectCoin();
                world.tileMap.setTile(tileX, tileY, (byte) 0);
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 2; j++) {
                        world.effectSpawner.spawn(
                                (int) (world.random.nextFloat() * 8.0f) + (i * 8 + tileX * 16),
                                (int) (world.random.nextFloat() * 8.0f) + (j * 8 + tileY * 16),
                                0.0f,
                                0.0f,
                                2
                        );
                    }
                }
            }
            // Returns false when the move was downward, stopping any remaining split steps now
            // that the player stands on the platform.
            return !(dy > 0.0f);
        }

        posX += dx;
        posY += dy;
        return true;
    }

    /** Sets a power state; fire/star imply big, and previous state is snapshotted for transitions. */
    public final void applyPowerState(boolean big, boolean fire, boolean star) {
        // Fire or star forces big. The previous state is saved before overwriting so
        // setForm(false) can show it during the flicker.
        if (fire || star) {
            big = true;
        }
        prevBig = isBig;
        prevFire = hasFire;
        prevStar = hasStar;

        isBig = big;
        hasFire = fire;
        hasStar = star;

        bigState = big;
        fireState = fire;
        starState = star;

        setForm(true);
    }

    /** Stomps an enemy from above: snaps to its top, starts a bounce, and awards 200 points. */
    public final void stompEnemy(WalkingEnemy enemy) {
        if (dyingTimer > 0 || world.paused) {
            return;
        }
        // Moves down by the gap to the enemy's midpoint before bouncing, going through
        // moveAndCollide so walls and floors still apply.
        moveAndCollide(0.0f, enemy.posY - enemy.height / 2.0f - this.posY);
        AssetRegistry reg = AssetRegistry.INSTANCE;
        reg.queueSound(reg.kickSound);
        bounceSpeedX = 0.0f;
        bounceSpeedY = -1.9f;
        // A stomp bounce starts at 8·-1.9 = -15.2, one boost frame more than a ground jump, and
        // continues while jump is held.
        jumpFrames = 8;
        velY = (8) * -1.9f;
        onGround = false;
        onWall = false;
        // The one-frame blink shields this frame from a simultaneous damage contact. The 200
        // points count only while the level countdown runs.
        blinkTimer = 1;
        addScore(200);
    }

    /** Bounces off a shell, or grabs it when the fire button is held and the shell is not moving. */
    public final void kickShell(Projectile shell) {
        if (dyingTimer > 0 || world.paused) {
            return;
        }
        // Only a stopped shell (direction 0) can be picked up; a moving one always gives a bounce
        // instead.
        if (ScreenController.levelFlags[5] && shell.direction == 0) {
            carried = shell;
            shell.held = true;
            return;
        }
        // Same bounce as a stomp, measured from the shell's stepHeight, but without points.
        moveAndCollide(0.0f, shell.posY - shell.stepHeight / 2.0f - this.posY);
        AssetRegistry reg = AssetRegistry.INSTANCE;
        reg.queueSound(reg.kickSound);
        bounceSpeedX = 0.0f;
        bounceSpeedY = -1.9f;
        jumpFrames = 8;
        velY = (8) * -1.9f;
        onGround = false;
        onWall = false;
        blinkTimer = 1;
    }

    /** Starts the exit sequence after passing the exit column and records the position. */
    public final void slideFlagpole() {
        // Saves the crossing position and pauses the level; poleTimer 1 makes update() run only
        // the exit branch from the next frame on.
        respawnX = (int) posX;
        respawnY = (int) posY;
        world.paused = true;
        poleTimer = 1;
        MainActivity.levelsFinished++;
    }
}
