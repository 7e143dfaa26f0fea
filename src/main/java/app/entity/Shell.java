/*
 * Thrown by CastleBoss, the shell flies in a straight line at a rate set by its variant, hurts the
 * player once on contact, and breaks apart when a probe finds a solid tile. Each tick runs a
 * horizontal moveAndCollide and then a vertical one. A hit or a block sets hasHit and timer 1, and
 * on the next tick the timer branch bursts particles and removes the shell.
 */
package app.entity;

import app.audio.AssetRegistry;
import app.config.Config;
import app.game.LevelScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Boss projectile. It moves speedX px horizontally and speedY px vertically each tick, and is removed
 * after its first contact with the player or a solid tile.
 */
public final class Shell extends Entity {

   public final LevelScreen world;
   /**
    * These defaults are replaced in the constructor by the variant's values.
    */
   public       float       speedY     = 0.8f;
   public       float       speedX     = 5.2f;
   public       boolean     hasHit     = false;
   /**
    * Offsets for the ceiling and forward probes, both 8 px.
    */
   public final int         probeHeight;
   public final int         probeWidth;

   public Shell(final LevelScreen world, final float posX, final float posY, final int dir,
                final int shellVariant) {
      this.world      = world;
      this.posX    = posX;
      this.posY    = posY;
      this.prevX      = this.posX;
      this.prevY      = this.posY;
      this.hitHeight   = 18;
      this.probeHeight = 8;
      this.probeWidth = 8;
      this.dir        = dir;
      this.frameWidth   = 16;
      this.variant    = 5;
      this.frame      = 0;
      this.onScreen   = false;

      // The variant is CastleBoss's attackKind: 0 gives 4 px per tick across and 0.4 down, 1 gives
      // 6 and 0.6, and 2 gives 7 and 0.7; any other value gives a slow 0.7 and 0.07.
      switch (shellVariant) {
         case 0:
            speedY = 0.4f;
            speedX = 4;
            break;
         case 1:
            speedY = 0.6f;
            speedX = 6;
            break;
         case 2:
            speedX = 7;
            speedY = 0.7f;
            break;
         default:
            speedY = 0.07f;
            speedX = 0.7f;
            break;
      }
   }

   // Damages the player on contact
   @Override
   public final void collide() {

      // Once it has hit, the shell neither hurts the player again nor checks contact.
      if (this.hasHit)
         return;
      final Player p = this.world.player;
      final float dx = p.posX - this.posX;
      final float dy = p.posY - this.posY;
      // The damage box leans toward the flight direction: dx runs from -4 to 18 when heading left
      // and from 0 to 21 when heading right, and dy from -10 to the player's height + 2.
      if (dx > (this.dir < 0 ? -4 : 0) && dx < (this.dir < 0 ? 18 : 21)
            && dy > -10 && dy < p.height + 2) {
         p.takeDamage();
         this.hasHit  = true;
         this.timer   = 1;
      }
   }

   @Override
   public final void tick() {


      // On the tick after a hit the countdown reaches zero, 8 particles burst over the 16 px right
      // of posX, and the shell is removed; timer is set back to 1 so it never reads zero again.
      if (this.timer > 0) {
         if (--this.timer == 0) {
            this.timer = 1;
            for (int i = 0; i < 8; i++)
               world.effectSpawner.spawnParticle((int) (posX + world.random.nextFloat() * 16),
                     (int) (posY - world.random.nextFloat() * 8) + 4,
                     world.random.nextFloat() * 2 - 1, -1 * world.random.nextFloat(), 1);
            this.removed = true;
         }
         return;
      }
      // Frames cycle 0 to 3, one per tick.
      if (++this.frame > 3)
      this.frame    = 0;
      // Velocity is set again each tick, so the path is a straight line; for example, variant 1
      // moves 6 px across and 0.6 px down per tick.
      this.velX = this.dir * speedX;
      this.velY = speedY;

      // Horizontal and vertical moves are made separately. sideHit is set only by a horizontal
      // block, so the wisp appears only when a vertical move is stopped.
      moveAndCollide(this.velX, 0);
      moveAndCollide(0, this.velY);
   }

   @Override
   public final void render(final SpriteBatch batch, final float alpha) {

      if (!this.isInView(alpha, 120))
         return;
      final TextureRegion f = AssetRegistry.INSTANCE.walkFrames[this.frame];
      final float dx = this.drawX + (this.dir < 0 ? 0 : 14);
      final float dy = this.drawY - 7;

      batch.draw(f, dx * Config.scale, dy * Config.scale + Config.offsetY,
            0, 0, this.dir * -22 * Config.scale, 22 * Config.scale, 1, 1, this.dir * -10);
   }

   public final boolean isBlocked(final float x, final float y,
                                  final float vy) {
      // A tile blocks only if it differs from the tile holding the shell's own position, so a
      // shell that starts inside a solid tile is not stopped at once.
      final int tx = (int) (x / 16), ty = (int) (y / 16);
      return (tx != (int) (this.posX / 16) || ty != (int) (this.posY / 16))
            && this.world.tileMap.isSolidAt(tx, ty, vy);
   }

   public final void moveAndCollide(final float dx, final float dy) {
      boolean blocked = false;
      // Downward moves probe the new point and 1 px below it; upward moves probe probeHeight
      // above, at -probeWidth, 0 and +probeWidth.
      if (dy > 0) {
         blocked = isBlocked(this.posX + dx, this.posY + dy, 0) ||
               isBlocked(this.posX + dx, this.posY + dy,  0) ||
               isBlocked(this.posX + dx, this.posY + dy + 1, dy) ||
               isBlocked(this.posX + dx, this.posY + dy + 1, dy);
      }
      if (dy < 0) {
         blocked |= isBlocked(this.posX + dx, this.posY + dy - this.probeHeight, dy) ||
                    isBlocked(this.posX + dx - this.probeWidth, this.posY + dy - this.probeHeight, dy) ||
                    isBlocked(this.posX + dx + this.probeWidth, this.posY + dy - this.probeHeight, dy);
      }
      boolean sideHit = false;

      // Moving right probes 12 px ahead (probeWidth + 4), and moving left probes at the new x
      // itself, each at the top, middle and bottom of the probe height.
      if (dx > 0) {
         blocked |= isBlocked(this.posX + dx + this.probeWidth + 4, this.posY + dy - this.probeHeight, dy);
         blocked |= isBlocked(this.posX + dx + this.probeWidth + 4, this.posY + dy - this.probeHeight / 2.0f, dy);
         blocked |= isBlocked(this.posX + dx + this.probeWidth + 4, this.posY + dy, dy);
         sideHit = blocked;
      }
      if (dx < 0) {
         blocked |= isBlocked(this.posX + dx, this.posY + dy - this.probeHeight, dy);
         blocked |= isBlocked(this.posX + dx, this.posY + dy - this.probeHeight / 2.0f, dy);
         blocked |= isBlocked(this.posX + dx, this.posY + dy,  dy);
         sideHit = blocked;
      }
      // A blocked move is dropped entirely; the shell stays where it was and is removed on the
      // next tick.
      if (blocked) {
         this.hasHit  = true;
         this.timer   = 1;

         if (!sideHit) { //show the wisp only when not stopped by a horizontal move
            // The wisp starts 3 px ahead in the flight direction and 2 px below the shell.
            final int wx = (int) this.posX + 3 * this.dir;
            final int wy = (int) this.posY + 2;
            this.world.sprites.add(new FloatingWisp(this.world, wx, wy, 48));
         }
      } else {
         this.posX += dx;
         this.posY += dy;
      }
   }
}
