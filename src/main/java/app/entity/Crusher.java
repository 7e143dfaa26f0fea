/*
 * A sliding hazard that the player can stomp for 200 points and a bounce; it also answers Goomba
 * contact checks and can be knocked out by projectiles. The constructor calls reset, which sets
 * position, direction and body sizes. tick slides it 4 px per tick in dir until it is stomped.
 * After that it falls for 100 ticks, bursts into particles and is removed. It also removes itself
 * when onScreen is set and it is more than 64 px outside the view.
 */
package app.entity;

import app.audio.AssetRegistry;
import app.config.Config;
import app.game.LevelScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class Crusher extends Entity {

   public final LevelScreen world;

   /**
    * Ticks left in the falling death; 0 means the crusher is still alive, and canTouch and
    * onProjectileHit ignore it at any other value.
    */
   public int     stompTimer;
   /**
    * The 24 here is replaced by 12 in reset, which the constructor always calls.
    */
   public int     bodyHeight = 24;
   /**
    * Set by a stomp or a projectile hit; it makes collide do nothing.
    */
   public boolean stomped    = false;

   public Crusher(final LevelScreen world) {
      this.world = world;
      this.reset(0, 0, 0);
   }

   @Override
   public final void collide() {
      if (this.stomped)
         return;

      // Inside the 32 px wide box, landing on the top bounces the player; any other contact inside
      // the box hurts them.
      final Player p  = this.world.player;
      final float  dx = p.posX - this.posX;
      final float  dy = p.posY - this.posY;

      // stomp (bounce off)
      if (dx > -16 && dx < 16 && dy > -16 && dy < p.height)
         if (p.velY > 0 && dy <= 0 && !(p.onGround && p.stoodLast)) {
            // The bounce is only applied when the player is alive and the world is not paused, but
            // the crusher is defeated either way.
            if (p.dyingTimer <= 0 && !p.world.paused) {
               Player.addScore(200);

               //place the player right above the crusher we just stomped
               p.moveAndCollide(0, this.posY - this.bodyHeight / 2.0f - p.posY);

               AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.kickSound);

               //show the player bouncing off the crusher immediately
               p.bounceSpeedX = 0;
               p.bounceSpeedY = -1.9f;

               // velY becomes 8 × -1.9 = -15.2, an immediate upward launch.
               p.jumpFrames = 8;

               //activate bounce animation
               p.velY = p.jumpFrames * p.bounceSpeedY;
               p.onGround = false;
               p.onWall   = false;
               p.blinkTimer = 1;
            }
            // Defeat: the crusher stops sliding and starts a 100-tick fall with velY 1, handled by
            // tick's falling branch.
            this.stomped    = true;
            this.velX    = 0;
            this.velY    = 1;
            this.stompTimer = 100;
         } else
        p.takeDamage();
   }

   @Override
   public final boolean canTouch(final Goomba f) {
      // While falling it cannot touch Goombas. The box spans ±16 px across, from bodyHeight above
      // posY to f.stepHeight below it.
      if (this.stompTimer != 0)
         return false;
      final float dx = f.posX - this.posX, dy = f.posY - this.posY;
      return dx > -16 && dx < 16 && dy > -this.bodyHeight && dy < f.stepHeight;
   }

   @Override
   public final boolean isTouching(final Goomba f) {
      return this.canTouch(f);
   }

   @Override
   public final void tick() {

      final float relX = this.posX - this.world.scrollX;
      final float relY = this.posY - 0;

      // Removal only applies while onScreen is true; the view is taken as scrollX across and 0
      // down, with a 64 px margin on every side.
      if (this.onScreen
            && (relX < -64 || relX > Config.screenWidth + 64 || relY < -64
            || relY > 0 + Config.screenHeight + 64))
         this.removed = true;

      // In the falling death, velY approaches 20 px per tick (v = 0.95v + 1). When the 100 ticks
      // end, the timer is set back to 1 so it stays nonzero, 8 particles burst and the crusher is
      // removed.
      if (this.stompTimer > 0) {
         if (--this.stompTimer == 0) {
            this.stompTimer = 1;
            for (int i = 0; i < 8; i++)
               this.world.effectSpawner.spawnParticle(
                     (int) (this.posX + this.world.random.nextFloat() * 16 - 8) + 4,
                     (int) (this.posY - this.world.random.nextFloat() * 8) + 4,
                     this.world.random.nextFloat() * 2 - 1, this.world.random.nextFloat() * -1, 1);
            this.removed = true;
         }
         this.posX += this.velX;
         this.posY += this.velY;
         this.velY = 0.95f * this.velY + 1;
         return;
      }
      // While alive it slides 4 px per tick in dir, with no gravity or wall check; dir 0, as left
      // by the constructor, keeps it still.
      this.velX    = this.dir * 4.0f;
      this.flipped = this.dir == -1;
      this.posX += this.velX;

   }

   @Override
   public final void removeFromWorld() {
      this.world.effectSpawner.particles.remove(this);
   }

   @Override
   public final void render(final SpriteBatch batch, final float alpha) {
      if (!this.isInView(alpha, 120))
         return;
      // Frames are looked up by frame and variant, which reset sets to 0 and 5.
      final TextureRegion f = this.useAltFrames
            ? AssetRegistry.INSTANCE.crusherFramesAlt[this.frame][this.variant]
            : AssetRegistry.INSTANCE.crusherFrames[this.frame][this.variant];
      // A negative width for dir < 0 mirrors the 16 × 32 px sprite, and extraX shifts the
      // right-facing draw 16 px left. Upside-down draws use a negative height and move down 24 px.
      final float extraX = this.dir < 0 ? 0 : -16;
      final float width   = 16 * this.dir;
      final float height  = 16 * 2 * (this.upsideDown ? -1 : 1);
      final float capX    = this.drawX + extraX + 8;
      final float capY    = this.drawY - 1 + 1 * 12 * (this.upsideDown ? 2 : 0);
      batch.draw(f, capX * Config.scale, capY * Config.scale + Config.offsetY,
            width * Config.scale, height * Config.scale);
   }

   @Override
   public final boolean onProjectileHit(final Projectile p) {
      // A projectile inside the same box that canTouch uses defeats the crusher like a stomp, but
      // gives no score or bounce; returning true reports the hit.
      if (this.stompTimer != 0)
         return false;
      final float dx = p.posX - this.posX, dy = p.posY - this.posY;
      if (dx > -16 && dx < 16 && dy > -this.bodyHeight && dy < p.stepHeight) {
         AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.kickSound);
         this.stomped    = true;
         this.velX    = 0;
         this.velY    = 1;
         this.stompTimer = 100;
         return true;
      }
      return false;
   }

   public final void reset(final float x, final float y, final int dir) {
      this.posX       = x;
      this.posY       = y;
      this.dir        = dir;
      this.hitHeight   = 7;
      this.bodyHeight  = 12;
      this.frameWidth   = 16;
      this.variant    = 5;
      this.frame      = 0;
      this.velY       = -5;
      this.stompTimer = 0;
      this.stomped    = false;
      this.removed    = false;
   }
}
