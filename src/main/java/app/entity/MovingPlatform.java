package app.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.audio.AssetRegistry;
import app.config.Config;

/**
 * Platform 48 px wide from a level file that swings around its start point: mode 0 sideways,
 * 1 up and down, 2 round a circle. posX is its centre and posY its top edge, where riders stand.
 */
public abstract class MovingPlatform extends Entity {
   public final float originX;
   public final float originY;
   public final float range;
   public final float speed;
   public float phase;

   public MovingPlatform(int mode, float x, float y, float range, float speed) {
      this.type = mode;
      this.originX = x;
      this.originY = y;
      this.range = range;
      this.speed = speed;
      this.posX = this.prevX = x;
      this.posY = this.prevY = y;
   }

   /** Whether a point (feet) stands on the platform. */
   public boolean contains(float x, float y) {
      return x > posX - 24.0F && x < posX + 24.0F && y >= posY - 4.0F && y <= posY + 8.0F;
   }

   @Override
   public void update() {
      phase += speed;
      float swing = (float)Math.sin(phase) * range;
      if (type == 0) {
         posX = originX + swing;
      } else if (type == 1) {
         posY = originY + swing;
      } else {
         posX = originX + swing;
         posY = originY + (float)Math.cos(phase) * range;
      }
   }

   @Override
   public void render(SpriteBatch batch, float cameraX) {
      if (!isOnScreen(cameraX, 120.0F)) {
         return;
      }
      float scale = Config.scale;
      // The three platform-top tiles of the level sheet (ids 132-134).
      for (int i = 0; i < 3; i++) {
         batch.draw(AssetRegistry.INSTANCE.tileRegions[4 + i][8], (drawX - 24.0F + i * 16) * scale,
            (drawY - 16.0F) * scale + Config.offsetY, 16.0F * scale, 16.0F * scale);
      }
   }
}
