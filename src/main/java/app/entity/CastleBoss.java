/*
 * A stompable boss that walks toward the player, throws a Shell now and then, and after each stomp
 * stops for a countdown during which minions appear at set countdown values. The constructor uses
 * MapScreen.worldIndex to choose the hit count, the shell kind, the attack timing and the static
 * phase delays. collide starts the countdown and takes away a hit. update runs, in this order of
 * priority, the death timer, the countdown, or the walking and attack logic. The phase delays and
 * cooldownTicks are static, so each construction overwrites the values that every other instance
 * reads.
 */
package app.entity;

import app.audio.AssetRegistry;
import app.config.Config;
import app.game.GameLevel;
import app.settings.MapScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class CastleBoss extends WalkingEnemy {

   //phase one is the countdown length after a stomp, the others are countdown values at which minions spawn; -1 disables a phase
   public static int phaseOneDelay   = -1;
   public static int phaseTwoDelay   = -1;
   public static int phaseThreeDelay = -1;
   public static int phaseFourDelay  = -1;
   public static int phaseFiveDelay  = -1;

   /// the amount of ticks before the attack will repeat
   public static int cooldownTicks        = 120 - 62;
   /**
    * Passed to each Shell as its variant, which sets the shell's speeds.
    */
   public final  int       attackKind;
   public final  GameLevel gameLevel;
   /**
    * Decremented once for each stomp that starts a countdown; reaching zero starts the death
    * timer.
    */
   public        int       hitsLeft;
   /**
    * Zero while walking; positive while stunned after a stomp, falling by one per update.
    */
   public        int       spawnCountdown;

   /**
    * Incremented on every update, even while stunned or dying; a Shell is thrown when it exceeds
    * cooldownTicks.
    */
   public int attackCooldown;
   public int flashTimer = 0;
   public int tickCount;
   public float frameIdx;

   public CastleBoss(final GameLevel world) {
      // 78 << 4 is 1248, that is 78 × 16.
      super(world, 78 << 4, 191, -1, 16);
      prevX        = 78 << 4;
      prevY        = 191;
      gameLevel    = world;
      this.frames  = AssetRegistry.INSTANCE.bossWalkFrames;
      this.w       = 8;
      this.h       = 56;
      frameWidth   = 70;
      frameHeight  = 54;
      solid        = true;
      gravity      = true;
      hitsLeft     = 3;
      spawnCountdown = 0;
      attackCooldown = 0;

      // All phases are reset to disabled before the per-world switch, because these statics keep
      // the values of any earlier boss; a phase left at -1 never matches, since the countdown
      // never drops below zero.
      phaseOneDelay   = -1;
      phaseTwoDelay   = -1;
      phaseThreeDelay = -1;
      phaseFourDelay  = -1;
      phaseFiveDelay  = -1;

      //keeps the boss alive while it is off screen
      this.onScreen = false;

      // Later worlds add hits, mostly shorten the cooldown and turn on more spawn phases. Starting
      // attackCooldown below cooldownTicks delays the first shell: in world 0 it starts at 80 and
      // first exceeds 120 after 41 updates.
      switch (MapScreen.worldIndex) {
         case 0: {
            this.hitsLeft = 3;
            this.attackKind = 0;
            cooldownTicks       = 120;
            this.attackCooldown = 80;
            phaseOneDelay        = 60;
            break;
         }
         case 1: {
            this.hitsLeft = 4;
            this.attackKind = 0;
            cooldownTicks       = 100;
            this.attackCooldown = 70;
            phaseOneDelay        = 60;
            phaseTwoDelay        = 30;
             break;
         }
         case 2: {
            this.hitsLeft = 4;
            this.attackKind     = 0;
            cooldownTicks       = 80;
            this.attackCooldown = 50;
            phaseOneDelay        = 60;
            phaseTwoDelay        = 40;
            phaseThreeDelay      = 20;
            break;
         }
         case 3: {
            this.hitsLeft = 5;
            this.attackKind     = 1;
            cooldownTicks       = 75;
            this.attackCooldown = 45;
            phaseOneDelay        = 60;
            phaseTwoDelay        = 30;
            phaseFiveDelay        = 34 - 6;
            break;
         }
         case 4: {
            this.hitsLeft = 5;
            this.attackKind     = 1;
            cooldownTicks       = 70;
            this.attackCooldown = 40;
            phaseOneDelay        = 60;
            phaseTwoDelay        = 40;
            phaseThreeDelay      = 20;
            phaseFiveDelay        = 34 - 6;
            break;
         }
         case 5: {
            this.hitsLeft = 6;
            this.attackKind     = 1;
            cooldownTicks       = 70;
            this.attackCooldown = 40;
            phaseOneDelay        = 60;
            phaseTwoDelay        = 40;
            phaseThreeDelay      = 20;
            phaseFiveDelay        = 34 - 6;
            break;
         }
         case 6: {
            this.hitsLeft = 7;
            this.attackKind     = 2;
            cooldownTicks       = 55;
            this.attackCooldown = 35;
            phaseOneDelay        = 60 * 2;
            phaseTwoDelay        = 95;
            phaseFourDelay       = 90;
            phaseThreeDelay      = 40;
            break;
         }
         case 7: {
            this.hitsLeft = 8;
            this.attackKind     = 2;
            cooldownTicks       = 50;
            this.attackCooldown = 30;
            phaseOneDelay        = 60 * 2;
            phaseTwoDelay        = 95;
            phaseFourDelay       = 90;
            phaseThreeDelay      = 40;
            break;
         }
         // Any other world keeps hitsLeft 3 from above, leaves every phase at -1 and leaves
         // cooldownTicks at whatever value it last held.
         default: {
            this.attackKind = 0;
            break;
         }
      }
   }

   /**
    * Check for stomp
    */
   @Override
   public final void collide() {
      // A nonzero timer means the boss is already dying, so contact neither hurts the player nor
      // counts as a hit.
      if (this.timer != 0)
         return;

      final GameLevel world     = this.gameLevel;
      final Player    player    = world.player;
      final float     relX      = player.posX - this.posX;
      final float     relY      = player.posY - this.posY;
      // The horizontal hit range depends on the pose. While walking it is (-28, 28) around the
      // boss. While stunned it is (-20, 20), widened to -36 on the left for frames 0 and 1, or to
      // 36 on the right for frames 3 and 4.
      final int    faceLeft  = (this.spawnCountdown > 0)
            ? (this.frame == 0 || this.frame == 1 ? -20 - 16 : -20)
            : -20 - 8;
      final int faceRight = (this.spawnCountdown > 0)
            ? (this.frame == 3 || this.frame == 4 ? 36 : 20)
            : 20 + 8;

      // A stomp needs the player inside the range, moving down, at or above the boss's y, and not
      // both onGround and stoodLast.
      if (relX > faceLeft && relX < faceRight && relY > -this.h && relY < player.height)
         if (player.velY > 0 && relY <= 0 && !(player.onGround
               && player.stoodLast)) {

            // Only a stomp while walking counts; further stomps during the countdown take no hit.
            // Setting attackCooldown to cooldownTicks means the counter, which keeps rising
            // through the countdown, is already past the limit when walking resumes, so a Shell is
            // thrown at once.
            if (this.spawnCountdown == 0) {
               this.spawnCountdown = phaseOneDelay;
               player.stompEnemy(this);
               Player.addScore(9800);
               this.attackCooldown = cooldownTicks;
               this.hitsLeft -= 1;

               //switch to the hit sprites
               this.frames = AssetRegistry.INSTANCE.bossAttackFrames;
               this.frameWidth = 80;
               this.w = 12;
            }

            // hitsLeft only changes above, so this fires on the stomp that removes the last hit.
            // The last world uses a 30-tick death timer instead of 2 ticks.
            if (this.hitsLeft == 0) {
               if (MapScreen.worldIndex < 7)
                  this.timer = 2;
               else
                  this.timer = 30;

               player.blinkTimer = 0;

               return;
            }
         } else if (this.spawnCountdown < phaseOneDelay - 22)
            player.takeDamage();
   }

   @Override
   public final void onPickupHit(Debris p) {
      /* do nothing */ }

   @Override
   public final void update() {
      // Both counters advance before any early return, so attackCooldown keeps growing through the
      // countdown and through death.
      this.attackCooldown++;
      this.tickCount++;

      final GameLevel world = this.gameLevel;

      // When the death timer reaches zero it is set back to 1, so it never reads zero again; this
      // keeps collide inert and the boss in this branch. The boss then bursts into 8 particles and
      // is removed.
      if (this.timer > 0) {
         if (--this.timer == 0) {
            this.timer = 1;
            for (int i = 0; i < 8; i++)
               world.effectSpawner.spawnParticle(
                     (int) (posX + world.random.nextFloat() * 16 - 8) + 4,
                     (int) (this.posY - world.random.nextFloat() * 8) + 4,
                     world.random.nextFloat() * 2 - 1, -1 * world.random.nextFloat(), 1);
            this.removed = true;

            //spawn the level exit flame if we're not at the final boss
            if (MapScreen.worldIndex < 7)
               world.addSprite(new FallingFlame(world, this.posX - 40, this.posY + 20));
            else
               world.player.slideFlagpole();
         }
         // While upsideDown the body keeps falling: velY is damped by 0.95 and raised by 1 each
         // tick, so it approaches 20 px per tick.
         if (this.upsideDown) {
            this.posX += this.velX;
            this.posY += this.velY;
            this.velY = 0.95F * this.velY + 1.0F;
         }
         return;
      }
      //spawn loop
      if (this.spawnCountdown > 0 && this.timer == 0) {
         // While stunned the boss neither moves nor attacks. The countdown is lowered first, so a
         // phase matches on the tick the countdown reaches its value.
         this.spawnCountdown -= 1;
         // dir is forced to 1, so render draws the stunned sprite with a positive, unmirrored
         // width.
         this.dir = 1;

         // Phases two and three each release six Walkers from posX - 11: three heading left at
         // offsets 0, -18 and -36 px, and three heading right at 0, +18 and +36 px.
         if (this.spawnCountdown == phaseTwoDelay || this.spawnCountdown == phaseThreeDelay) {

         final float XSTART = this.posX - 11;

         //spawn walkers heading left
         {
            Entity walker = new Walker(world, XSTART, -1);
            world.addSprite(walker);
            walker = new Walker(world, XSTART - 18, -1);
            world.addSprite(walker);
            walker = new Walker(world, XSTART - 36, -1);
            world.addSprite(walker);
         }

       //spawn walkers heading right
         {
            Entity walker = new Walker(world, XSTART, 1);
            world.addSprite(walker);
            walker = new Walker(world, 18 + XSTART, 1);
            world.addSprite(walker);
            walker = new Walker(world, 36 + XSTART, 1);
            world.addSprite(walker);
         }
         }

         // The direction is taken from the player's side at the moment of spawning; x equal to the
         // boss's own x counts as right.
         if (this.spawnCountdown == phaseFiveDelay) {
            final int npcX = (int) this.posX;
            final int npcY = (int) this.posY;
            //spawn a walker towards the player
            final int direction = world.player.posX - this.posX < 0 ? -1 : 1;

            final Entity walker = new WalkingEnemy(world, npcX, npcY, direction, 3);
            walker.onScreen = false;

            world.addSprite(walker);
         }

         if (this.spawnCountdown == phaseFourDelay) {
            //spawn a walker heading each way
            final Entity leftWalker = new WalkingEnemy(this.gameLevel, (int) this.posX, (int) this.posY, -1, 3);
            leftWalker.onScreen = false;
            world.addSprite(leftWalker);

            final Entity rightWalker = new WalkingEnemy(this.gameLevel, (int) this.posX, (int) this.posY, 1, 3);
            rightWalker.onScreen = false;
            world.addSprite(rightWalker);
         }

         // When the countdown ends, the walking sprites and the narrower 8 px body come back,
         // undoing the swap made at the stomp.
         if (this.spawnCountdown == 0) {
            this.frames = AssetRegistry.INSTANCE.bossWalkFrames;
            this.w      = 8;
            this.frameWidth = 70;
            this.frame      = 0;
            return;
         }

         // The stunned animation runs through 5 frames, moving on one frame every 4 ticks (5 added
         // per tick, divided by 20).
         this.frameIdx += 5;
         this.frame = (int) (this.frameIdx / 20) % 5;
         return;
      }

      // While walking the boss always heads toward the player; equal x counts as right.
      if (this.posX - world.player.posX > 0)
         this.dir = -1;
      else
         this.dir = 1;

      // dir is worked out again from the player's position on every walking tick. So a reversal at
      // a wall below lasts only for the rest of this tick, including the direction of any Shell
      // thrown in it.
      this.velX = this.dir * 1.75F;
      this.flipped = this.dir == -1;

      // At speed 1.75, frameIdx grows by 6.75 per tick. With the divisor 20 the 3-frame walk moves
      // on about every 3 ticks, or about every 6 when useAltFrames doubles the divisor.
      this.frameIdx += 5 + Math.abs(this.velX);
      this.frame = (int) (this.frameIdx / ((this.useAltFrames) ? 40 : 20)) % 3;

      // invert direction at walls
      if (!move(this.velX, 0))
         this.dir = -this.dir;

      // gravity
      onGround = false;
      // onGround is cleared before the vertical move, so the ground contact read below comes from
      // this tick.
      move(0, this.velY);
      this.velY = this.grounded ? this.velY * 0.95F : this.velY * 0.85F;

      if (this.velX != 0) {
         this.velX *= onGround ? 0.89f : 0.89f;
      } else
         this.velX *= onGround ? 0.89f : 0.89f;

      //adjust the vertical speed depending on ground contact
      if (onGround) {
         // With both onGround and grounded set, the boss hops with velY -10. In the air it speeds
         // up downward by 0.6 per tick when grounded is set, otherwise by 2.
         if (this.grounded)
            this.velY = -10;
      } else if (!onGround)
         if (this.grounded)
            this.velY += 0.6f;
         else
            this.velY += 2;

      //handle attacking
      {
         // The Shell appears 30 px ahead when the boss faces left or 20 px ahead when it faces
         // right, 20 px above posY, and carries attackKind. flashTimer then holds frame 3 for 6
         // ticks.
         if (this.attackCooldown > cooldownTicks) {
            world.sprites.add(
                  new Shell(world, this.posX + ((this.dir < 0) ? -30 : 20), this.posY - 20,
                        this.dir, this.attackKind));
            this.attackCooldown = 0;
            this.flashTimer = 6;
         }

         if (this.flashTimer > 0) {
            this.frame = 3;
            this.flashTimer -= 1;
         }
      }
   }

   @Override
   public final boolean onProjectileHit(final Projectile p) {
      return false;
   }

   @Override
   public final void render(final SpriteBatch batch, final float alpha) {
      // skip if not visible
      if (!this.isInView(alpha, 120))
         return;

      // get current frame
      final TextureRegion   f      = this.frames[this.frame];

      // calculate screen position
      final float px = this.drawX + ((this.dir < 0) ? this.frameWidth : 0);
      final float py = this.drawY - 1;

      // Facing left gives a negative width, which mirrors the sprite. px is shifted by frameWidth
      // so the mirrored image covers the same span, and screenX then centres it by frameWidth / 2.
      final float screenX   = (px - this.frameWidth / 2.0f) * Config.scale;
      final float screenY   = py * Config.scale + Config.offsetY;
      final float width     = this.frameWidth * this.dir * Config.scale;
      // A negative height draws the boss upside down; while the death timer runs, the sprite is
      // squashed to 4.8 px before scaling.
      final float height    = (this.upsideDown ? -this.frameHeight : (this.timer > 0 ? 4.8f : this.frameHeight)) * Config.scale;

      batch.draw(f, screenX, screenY, width, height);
   }

}
