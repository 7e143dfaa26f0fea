package app.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.audio.ScreenController;
import app.config.Config;
import app.level.ObjectInfo;

/**
 * Base of every sprite in a level. Positions are world pixels with y growing downward and the feet at
 * posY; the view is 240 units tall. Hooks come under the names the sprite families use: each name
 * falls through to the next, so a subclass overrides whichever one it knows.
 */
public abstract class Entity {
   public float posX;
   public float posY;
   public float prevX;
   public float prevY;
   public float velX;
   public float velY;
   /** Position interpolated between the last two steps, set by isOnScreen. */
   public float renderX;
   public float renderY;
   /** Position relative to the view in view units, y up, set by isOnScreen. */
   public float drawX;
   public float drawY;
   /** The level drops the sprite at the end of the step. */
   public boolean removed;
   /** 0 draws behind the tiles, 1 in front. */
   public int layer = 1;
   /** Spawn template; its active flag is cleared when the sprite is dropped. */
   public ObjectInfo info;
   public int frame;
   /** Second sprite-sheet index. */
   public int variant;
   public int dir;
   public boolean flipped;
   public int timer;
   public int cooldown;
   public int type;
   public int state;
   public int hitHeight;
   public boolean visible = true;
   public boolean active = true;
   /** Off-screen culling allowed; spawners clear it to keep a sprite alive out of view. */
   public boolean onScreen = true;
   // Draw sizes, under the names each sprite family uses.
   public int boxW;
   public int boxH;
   public int widthPx;
   public int heightPx;
   public int frameWidth;
   public int frameHeight;
   public int drawWidth;
   public int drawHeight;
   public int w;
   public int h;
   public TextureRegion[] frames;
   // Walking-sprite state.
   public boolean onGround;
   public boolean grounded;
   public boolean shelled;
   public boolean winged;
   public boolean spiked;
   public boolean bouncing;
   public boolean turning;
   public boolean invincible;
   public boolean landed;
   public boolean settled;
   public boolean stopsAtLedges;
   public boolean upsideDown;
   public boolean useAltFrames;
   public boolean collidable = true;
   public boolean solid;
   public boolean gravity;
   /** Steps since the sprite stopped rising out of its block. */
   public int idleTicks;

   /** One fixed step: keeps the previous position for interpolation, then moves. */
   public final void step() {
      prevX = posX;
      prevY = posY;
      update();
   }

   public void update() {
      tick();
   }

   public void tick() {
   }

   public void render(SpriteBatch batch, float cameraX) {
   }

   /**
    * Interpolates the position for this frame and places it in the view that follows cameraX.
    * Returns whether the sprite is within margin units of the view.
    */
   public boolean isOnScreen(float cameraX, float margin) {
      float alpha = ScreenController.elapsedTime;
      renderX = prevX + (posX - prevX) * alpha;
      renderY = prevY + (posY - prevY) * alpha;
      drawX = renderX - cameraX + Config.viewMargin;
      drawY = 240.0F - renderY;
      boolean inView = drawX > -margin && drawX < Config.viewPadding + margin && drawY > -margin && drawY < 240.0F + margin;
      if (inView) {
         onScreen = true;
      }
      return inView;
   }

   public final boolean isInView(float cameraX, int margin) {
      return isOnScreen(cameraX, margin);
   }

   public final boolean advanceTimer(float cameraX, float margin) {
      return isOnScreen(cameraX, margin);
   }

   /** Contact with the player, once per step. */
   public void collide() {
      onPlayerTouch();
   }

   public void onPlayerTouch() {
      interactWithPlayer();
   }

   public void interactWithPlayer() {
   }

   /** The block at (x, y + 1) was struck from below; (x, y) is the cell above it. */
   public void onBlockHit(int x, int y) {
      onBlockBelow(x, y);
   }

   public void onBlockBelow(int x, int y) {
   }

   /** A small fireball touches the sprite; true stops the fireball. */
   public boolean onFireballHit(Goomba fireball) {
      return canBeHitBy(fireball);
   }

   public boolean canBeHitBy(Goomba fireball) {
      return isTouching(fireball);
   }

   public boolean isTouching(Goomba fireball) {
      return canTouch(fireball);
   }

   public boolean canTouch(Goomba fireball) {
      return false;
   }

   /** A large (ice) fireball touches the sprite; true stops it. */
   public boolean onStomp(Goomba fireball) {
      return onStrike(fireball);
   }

   public boolean onStrike(Goomba fireball) {
      return false;
   }

   public void onPickupHit(Debris pickup) {
   }

   /** A moving or carried shell touches the sprite; true when it was hit. */
   public boolean onMobTouch(Mob mob) {
      return onProjectileHit(mob);
   }

   public boolean onProjectileHit(Projectile projectile) {
      return false;
   }

   /** The level dropped the sprite: pooled sprites go back to their pool. */
   public void onRemoved() {
      remove();
   }

   public void remove() {
      release();
   }

   public void release() {
      removeFromWorld();
   }

   public void removeFromWorld() {
      registerSprite();
   }

   public void registerSprite() {
   }
}
