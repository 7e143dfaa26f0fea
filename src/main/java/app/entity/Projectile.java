package app.entity;

import app.dispatch.EnemyKind;
import app.game.LevelScreen;

/**
 * Shell left by a stomped enemy: it can be carried, kicked into a slide that knocks out other
 * sprites and breaks bricks, and killed by a fireball.
 */
public abstract class Projectile extends Entity {
   public LevelScreen level;
   /** Carried by the player. */
   public boolean held;
   /** Knocked out; falls off the screen. */
   public boolean stunned;
   /** Kicked and sliding. */
   public boolean sliding;
   public boolean facingRight;
   public boolean flattened;
   public int dyingTimer;
   /** Slide direction, 0 while resting. */
   public int direction;
   /** The carrier's facing when last seen. */
   public int lastPlayerDir;
   /** Height of the collision box above the feet. */
   public int stepHeight = 12;
   public int frameRow;
   public int frameCol;

   /** Places a resting shell of the given enemy type at (x, y). */
   public void launch(float x, float y, int type) {
      posX = prevX = x;
      posY = prevY = y;
      velX = 0.0F;
      velY = 0.0F;
      this.type = type;
      held = false;
      stunned = false;
      sliding = false;
      flattened = false;
      grounded = false;
      removed = false;
      dyingTimer = 0;
      direction = 0;
      lastPlayerDir = 0;
      facingRight = false;
      frameRow = 2;
      frameCol = EnemyKind.variantFor(type);
   }

   /** Knocks the shell out: it is dropped, flips over and falls away. */
   public void kill() {
      held = false;
      sliding = false;
      stunned = true;
      velX = -direction * 2;
      velY = -5.0F;
      dyingTimer = 100;
   }

   public void turnAround() {
      direction = -direction;
      velX = -velX;
   }

   /**
    * Whether the tile holding (x, y) blocks a move by (dx, dy); the shell's own tile never does. A
    * sliding shell that runs into a block bumps it, breaking bricks.
    */
   public boolean isSolidAt(float x, float y, float dx, float dy) {
      int tx = (int)(x / 16.0F);
      int ty = (int)(y / 16.0F);
      if (tx == (int)(posX / 16.0F) && ty == (int)(posY / 16.0F)) {
         return false;
      }
      boolean solid = level.tileMap.isSolid(tx, ty, dy);
      if (solid && dx != 0.0F && sliding) {
         level.hitBlock(tx, ty, true);
      }
      return solid;
   }

   /** A fireball overlapping the shell kills it. */
   public boolean isHitBy(Goomba fireball) {
      float dx = fireball.posX - posX;
      float dy = fireball.posY - posY;
      if (dx > -16.0F && dx < 16.0F && dy > -stepHeight && dy < fireball.stepHeight) {
         if (level.player.carried == this) {
            level.player.carried = null;
         }
         direction = -fireball.dir;
         kill();
         return true;
      }
      return false;
   }
}
