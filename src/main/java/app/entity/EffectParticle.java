/*
 * Moves a pooled effect sprite each step by its velocity and eases its sideways speed. All kinds
 * but sparkles also fall, and each picks one of four frames from the life it has left.
 */
package app.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.audio.AssetRegistry;
import app.config.Config;

/** Short-lived 8-unit effect drawn from sparkFrames[frame][kind]; returns to its pool when done. */
public final class EffectParticle extends Entity {
   public final SpriteManager manager;
   public int life;

   public EffectParticle(SpriteManager manager) {
      this.manager = manager;
   }

   public void init(int x, int y, float velX, float velY, int kind) {
      posX = prevX = x;
      posY = prevY = y;
      this.velX = velX;
      this.velY = velY;
      this.variant = kind;
      this.frame = 0;
      // Sparkles last 8 steps and other kinds 16. Every field is reset here because the pool
      // reuses sprites and obtain clears only the velocity.
      this.life = kind == 2 ? 8 : 16;
      this.removed = false;
   }

   @Override
   public void update() {
      posX += velX;
      posY += velY;
      // Sparkles hang in place; fragments, dust and shell pieces fall.
      if (variant != 2) {
         velY += 1.0F;
      }
      velX *= 0.95F;
      // The four frames are spread over the life: a sparkle shows each frame for 2 steps (life 8
      // and 7 give frame 0, life 2 and 1 give frame 3), and the other kinds for 4 steps.
      frame = variant == 2 ? (8 - life) / 2 % 4 : (16 - life) / 4 % 4;
      if (--life <= 0) {
         removed = true;
      }
   }

   @Override
   public void render(SpriteBatch batch, float cameraX) {
      if (!isOnScreen(cameraX, 64.0F)) {
         return;
      }
      float scale = Config.scale;
      batch.draw(AssetRegistry.INSTANCE.sparkFrames[frame][variant], (drawX - 4.0F) * scale, (drawY - 4.0F) * scale + Config.offsetY,
         8.0F * scale, 8.0F * scale);
   }

   @Override
   public void onRemoved() {
      manager.effects.free(this);
   }
}
