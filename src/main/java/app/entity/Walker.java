/*
 * A small enemy that CastleBoss releases in waves. It walks at a fixed 3.6 px per tick, falls 5 px
 * per tick and hurts the player on overlap. The constructor ignores the spawner's height and
 * starts every walker at y 100. Movement uses separate horizontal and vertical tile probes, as
 * Shell does. When a move is blocked the walker stops, hurts no more, and is removed with a
 * 4-particle burst on the next tick, leaving a FloatingWisp if the vertical move was the one
 * stopped.
 */
package app.entity;

import app.audio.AssetRegistry;
import app.audio.ScreenController;
import app.config.Config;
import app.game.LevelScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Enemy.
 */
public final class Walker extends Entity {

   public final LevelScreen world;
   /**
    * Signed speed, dir × 3.6.
    */
   public final float       spd;
   public final int         probeHeight;
   /**
    * Set when a move is blocked; it makes collide stop hurting the player.
    */
   public       boolean     hasHit = false;

   // ── Constructors ────────────────────────────────────────────────────

   public Walker(final LevelScreen level, final float posX, final int dir) {
      this.posX       = posX;
      this.posY       = 100f;
      this.prevX      = this.posX;
      this.prevY      = this.posY;
      this.world      = level;
      this.hitHeight   = 15;
      this.spd        = dir * 3.6f;
      this.probeHeight = 8;
      this.dir        = dir;
      this.frameWidth   = 16;
      this.variant    = 5;
      this.frame      = 0;
      this.onScreen   = false;
   }

   /**
    * Damages the player on contact
    */
   @Override
   public final void collide() {
      if(this.hasHit)return;
      final Player p  = this.world.player;
      final float  dx = p.posX - this.posX;
      final float  dy = p.posY - this.posY;

      // The box leans toward the walking direction: dx runs from -5 to 18 facing left and from -2
      // to 23 facing right, and dy from -13 to the player's height + 3. Nothing marks the contact,
      // so takeDamage is called on every tick of overlap.
      if (dx > (this.dir < 0 ? -5 : -2) && dx < (this.dir < 0 ? 18 : 23)
            && dy > -13 && dy < p.height + 3)
         p.takeDamage();
   }

   @Override
   public final void tick() {

      // The animation only advances while ScreenController.pendingTarget is even, and it runs
      // before the death check, so it also advances while dying.
      if (ScreenController.pendingTarget % 2 == 0 && ++this.frame > 3)
         this.frame = 0;

        // After a block the countdown reaches zero on the next tick, 4 particles burst and the
        // walker is removed; timer goes back to 1 so it stays nonzero.
        if (this.timer > 0) {
           if (--this.timer == 0) {
              this.timer = 1;
              for (int i = 0; i < 4; i++)
                 world.effectSpawner.spawnParticle((int) (posX + world.random.nextFloat() * 16),
                       (int) (posY - world.random.nextFloat() * 8) + 4,
                       world.random.nextFloat() * 2 - 1, world.random.nextFloat() * -1, 1);
              this.removed = true;
    }
              return;
   }

      // The walker falls a constant 5 px per tick, with no gravity build-up.
      this.velX = this.spd;
      this.velY = 5;
      moveAndCollide(this.velX, 0);
      moveAndCollide(0, this.velY);
   }

   @Override
   public final void render(final SpriteBatch batch, final float alpha) {
      if (!this.visible || !this.isInView(alpha, 120))
         return;

      final TextureRegion f = AssetRegistry.INSTANCE.walkFrames[this.frame];
      final float dx = this.drawX + (this.dir < 0 ? -5 : 22);
      final float dy = this.drawY + 6;

      batch.draw(f, dx * Config.scale, dy * Config.scale + Config.offsetY,
            0, 0, this.dir * 22 * Config.scale, 22 * Config.scale, 1, 1,
            this.dir < 0 ? 240 : -240);
   }

   public final boolean isBlocked(final float x, final float y,
                                  final float vy) {
      // As in Shell, the tile that holds the walker's own position never counts as blocking.
      final int tx = (int) (x / 16), ty = (int) (y / 16);
      return (tx != (int) (this.posX / 16) || ty != (int) (this.posY / 16))
            && this.world.tileMap.isSolidAt(tx, ty, vy);
   }

   public final void moveAndCollide(final float dx, final float dy) {
      boolean blocked = false;
      // Downward moves probe the new point and 1 px below it.
      if (dy > 0) {
         blocked = isBlocked(this.posX + dx, this.posY + dy, 0) ||
             isBlocked(this.posX + dx, this.posY + dy, 0) ||
             isBlocked(this.posX + dx, this.posY + dy + 1, dy) ||
             isBlocked(this.posX + dx, this.posY + dy + 1, dy);
      }
      // Ceiling probes sit probeHeight px above, at -4, 0 and +4 px.
      if (dy < 0)
         blocked |= isBlocked(this.posX + dx, this.posY + dy - this.probeHeight, dy) ||
               isBlocked(this.posX + dx - 4, this.posY + dy - this.probeHeight, dy) ||
             isBlocked(this.posX + dx + 4, this.posY + dy - this.probeHeight, dy);

      boolean sideHit = false;

      // Moving right probes 13 px ahead (4 + 9), and moving left probes at the new x, each at the
      // top, middle and bottom of probeHeight.
      if (dx > 0) {
         blocked |= isBlocked(this.posX + dx + 4 + 9, this.posY + dy - this.probeHeight , dy);
         blocked |= isBlocked(this.posX + dx + 4 + 9, this.posY + dy - this.probeHeight / 2.0f,  dy);
         blocked |= isBlocked(this.posX + dx + 4 + 9, this.posY + dy, dy);
         sideHit = blocked;
      }
      if (dx < 0) {
         blocked |= isBlocked(this.posX + dx, this.posY + dy - this.probeHeight, dy);
         blocked |= isBlocked(this.posX + dx, this.posY + dy - this.probeHeight / 2.0f, dy);
         blocked |= isBlocked(this.posX + dx, this.posY + dy, dy);
         sideHit = blocked;
      }
      // A blocked move is dropped; the walker stays put and timer 1 removes it on the next tick.
      if (blocked) {
         this.hasHit  = true;
         this.timer   = 1;

         if (!sideHit) { //show the wisp only when not stopped by a horizontal move
            // The wisp appears at the walker's x and 2 px below it, with 22 as its last argument
            // where Shell passes 48.
            final int wx = (int) this.posX;
            final int wy = (int) this.posY + 2;
            this.world.sprites.add(new FloatingWisp(this.world, wx, wy, 22));
         }
      } else {
         this.posX += dx;
         this.posY += dy;
      }
   }
}
