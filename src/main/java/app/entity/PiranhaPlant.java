/*
 * Drives a plant enemy that rests at baseY and jumps up after resting while the player is more
 * than 24 units away; it then rises and falls under damped velocity. onStomp() knocks it out when
 * a Goomba object comes within its hit window: it scores, starts a 100-update cooldown, turns off
 * collisions and sends it flying. When the cooldown ends it bursts into eight particles and flags
 * itself removed, and remove() counts flowersKilled for timer 4 before adding the instance to the
 * spawner's plantList.
 */
package app.entity;

import app.audio.AssetRegistry;
import app.config.Config;
import app.game.LevelScreen;
import app.stats.Prefs;

public final class PiranhaPlant extends WalkingEnemy {
    public final LevelScreen level;
    public int time;
    public int restFrames = 0;
    public int baseY;
    public int hitX, hitY, speed;
    public boolean stayed, inPipe, dead;

    public PiranhaPlant(final LevelScreen baseLevel) {
        super(baseLevel, 0, 0, 1, 4);
        level = baseLevel;
    }

    @Override
    public final void update() {
        final float screenX = posX - level.scrollX;
        final float screenY = posY - 0.0F;
        if (screenX < -64.0F || screenX > Config.screenWidth + 64 || screenY < -64.0F || screenY > Config.screenHeight + 0.0F + 64.0F)
            removed = true;

        if (cooldown > 0) {
            // cooldown is set back to 1 so it stays positive, which keeps later updates on this
            // branch and lets remove() count the kill.
            if (--cooldown == 0) {
                cooldown = 1;
                for (int j = 0; j < 8; ++j)
                    level.effectSpawner.spawn(4 + (int) (posX + level.random.nextFloat() * 16.0F - 8.0F), (int) (posY - level.random.nextFloat() * 8.0F) + 4, level.random.nextFloat() * 2.0F - 1.0F, level.random.nextFloat() * -1.0F, 1);
                removed = true;
            }
            posX += velX;
            posY += velY;
            // Knocked-out motion damps the fall speed and adds 1; starting at -5 it goes -3.75,
            // then about -2.56.
            velY = velY * 0.95F + 1.0F;
            return;
        } else {
            ++time;
            // Y grows downward, so posY at or past baseY means the resting line, and the plant is
            // clamped there.
            if (posY >= baseY) {
                posY = baseY;
                final float playerDistance = (int) Math.abs(level.player.posX - posX);
                // restFrames grows only while resting and returns to 0 once the plant is above
                // baseY, so a jump needs 41 updates in a row at rest.
                ++restFrames;
                // Jump up after resting long enough while the player is not right next to it.
                if (restFrames > 40 && playerDistance > 24.0F) velY = -8.0F;
                else velY = 0.0F;
            } else restFrames = 0;
            posY += velY;
            // While rising, the speed weakens toward a small downward pull: -8 becomes -7.1 on the
            // next update.
            velY = velY * 0.9F + 0.1F;
            // Bit 1 of time picks 0 or 2, and bit 0 of time / 6 adds 0 or 1, so frame ranges 0 to
            // 3; for example time 7 gives 2 + 1 = 3.
            frame = ((time / 2 & 0x1) * 2) + (time / 6 & 0x1);
        }
    }

    @Override
    public final boolean onStomp(final Goomba fireball) {
        // A plant already knocked out has a positive cooldown, so it ignores further hits.
        if (cooldown == 0) {
            final float dx = fireball.posX - posX;
            final float dy = fireball.posY - posY;
            // Hit window relative to the fireball: dx from -16 to 24, dy from -height to
            // fireball.stepHeight.
            if (dx > -16.0F && dx < 24.0F && dy > -height && dy < fireball.stepHeight) {
                AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.kickSound);
                // The plant is thrown in the hitting object's direction at 2 units per update, and
                // upward at 5.
                velX = fireball.dir * 2;
                velY = -5.0F;
                stomped = true;
                // Score and the kill count are applied only when info is set.
                if (info != null) {
                    info.defeated = true;
                    Player.addScore(200);
                    ++Prefs.enemiesKilled;
                }
                cooldown = 100;
                collidable = false;
                // boxH changes sign each time a hit lands.
                boxH = -boxH;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void remove() {
        if (cooldown > 0 && timer == 4) ++Prefs.flowersKilled;
        level.effectSpawner.plantList.add(this);
    }
}
