/*
 * Moves a block power-up in two phases: nine steps rising one pixel at a time behind the tiles,
 * then walking under gravity. update drives move, which checks probe points through isBlocked
 * against the tile map. onPlayerTouch tests the overlap and hands the reward to collect, which
 * subclasses override.
 */
package app.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.audio.AssetRegistry;
import app.config.Config;
import app.game.LevelScreen;
import app.stats.Prefs;

/**
 * Power-up that rises out of a block behind the tiles, then walks, turning at walls and falling off
 * ledges. Touching it makes a small player big.
 */
public class Mushroom extends Entity {
   public final LevelScreen world;
   public int riseSteps;

   public Mushroom(LevelScreen world, int x, int y) {
      this.world = world;
      this.posX = this.prevX = x;
      this.posY = this.prevY = y;
      this.dir = 1;
      this.frame = 0;
      this.layer = 0;
      this.widthPx = 16;
      this.heightPx = 16;
   }

   /** What touching it gives; the sprite is removed afterwards. */
   public void collect(Player player) {
      player.world.paused = true;
      player.transformTimer = 18;
      player.applyPowerState(true, false, false);
      Player.addScore(1000);
      AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.powerupSound);
      Prefs.firstPowerUpCount++;
   }

   @Override
   public void onPlayerTouch() {
      // While it is still rising, it cannot be collected.
      if (riseSteps < 9) {
         return;
      }
      Player player = world.player;
      float dx = player.posX - posX;
      float dy = player.posY - posY;
      // The overlap box is 16 to either side. The player's feet may be from 12 above the
      // mushroom's feet down to the player's height below them.
      if (dx > -16.0F && dx < 16.0F && dy > -12.0F && dy < player.height) {
         // A dying player gets nothing, but the mushroom is still removed.
         if (player.dyingTimer <= 0) {
            collect(player);
            Prefs.powerUpsCollected++;
         }
         removed = true;
      }
   }

   @Override
   public void update() {
      // Rises one pixel a step for nine steps, then walks in front of the tiles.
      if (riseSteps < 9) {
         posY -= 1.0F;
         riseSteps++;
         if (riseSteps == 9) {
            layer = 1;
         }
         return;
      }
      float screenX = posX - world.scrollX;
      // It is dropped once it is 64 past either edge of the view or 32 below the bottom of the
      // map.
      if (screenX < -64.0F || screenX > Config.viewWidth + 64 || posY > world.tileMap.height * 16 + 32) {
         removed = true;
         return;
      }
      velX = dir * 1.5F;
      // A blocked sideways move leaves it in place and turns it round.
      if (!move(velX, 0.0F)) {
         dir = -dir;
      }
      // The flag is cleared here so that only a blocked downward move sets it again. Star reads it
      // after update to start a hop.
      onGround = false;
      move(0.0F, velY);
      if (onGround) {
         velY = 0.0F;
      } else {
         // It falls 1.5 faster each step, up to 8.
         velY = Math.min(velY + 1.5F, 8.0F);
      }
   }

   public final boolean isBlocked(float x, float y, float vy) {
      int tx = (int)(x / 16.0F);
      int ty = (int)(y / 16.0F);
      // The cell holding the mushroom's own feet never blocks it.
      return (tx != (int)(posX / 16.0F) || ty != (int)(posY / 16.0F)) && world.tileMap.isSolid(tx, ty, vy);
   }

   /** Moves unless a tile is in the way; snaps to it and returns false when blocked. */
   public final boolean move(float dx, float dy) {
      boolean hit = false;
      if (dy > 0.0F && (isBlocked(posX - 6.0F, posY + dy + 1.0F, dy) || isBlocked(posX + 6.0F, posY + dy + 1.0F, dy))) {
         hit = true;
      }
      if (dy < 0.0F && (isBlocked(posX - 6.0F, posY + dy - 14.0F, dy) || isBlocked(posX + 6.0F, posY + dy - 14.0F, dy))) {
         hit = true;
      }
      if (dx > 0.0F && (isBlocked(posX + dx + 7.0F, posY - 14.0F, 0.0F) || isBlocked(posX + dx + 7.0F, posY, 0.0F))) {
         hit = true;
      }
      if (dx < 0.0F && (isBlocked(posX + dx - 7.0F, posY - 14.0F, 0.0F) || isBlocked(posX + dx - 7.0F, posY, 0.0F))) {
         hit = true;
      }
      if (hit) {
         if (dy > 0.0F) {
            // Snaps the feet to the last pixel above the next tile row: posY 40 gives (int)(2.5 +
            // 1) * 16 - 1 = 47.
            posY = (int)(posY / 16.0F + 1.0F) * 16 - 1;
            onGround = true;
         }
         if (dy < 0.0F) {
            velY = 0.0F;
         }
         return false;
      }
      posX += dx;
      posY += dy;
      return true;
   }

   @Override
   public void render(SpriteBatch batch, float cameraX) {
      if (!isOnScreen(cameraX, 120.0F)) {
         return;
      }
      float scale = Config.scale;
      batch.draw(AssetRegistry.INSTANCE.powerupFrames[frame], (drawX - 8.0F) * scale, (drawY - 1.0F) * scale + Config.offsetY,
         16.0F * scale, 16.0F * scale);
   }
}
