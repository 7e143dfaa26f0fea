/*
 * A rising flame left by a defeated boss. Each tick it moves up 1.5 px and alternates between two
 * frames every 4 ticks. The first time its y goes above -1, it starts the player's slideFlagpole
 * sequence; landed ensures this happens once.
 */
package app.entity;

import app.audio.AssetRegistry;
import app.config.Config;
import app.game.GameLevel;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class FallingFlame extends Entity {

   public final GameLevel world;
   public int frameIdx = 0;

   public FallingFlame(final GameLevel world, final float posX, final float posY) {
      this.world   = world;
      this.dir     = -1;
      this.posX = posX;
      this.posY = posY;
      this.prevX      = this.posX;
      this.prevY      = this.posY;
      this.frameWidth  = 12;
      this.frameHeight = 12;
      this.hitHeight   = 12 + 5;
      this.onScreen = false;
   }


   @Override
   public final void tick() {
      this.frameIdx += 5;
      this.frame = (this.frameIdx / 20) % 2;

      this.prevY = this.posY;
      this.posY = this.posY - 1.5f;

      //starts the player's level end sequence once
      if (!landed && this.posY < -1) {
         this.world.player.slideFlagpole();
         this.landed = true;
      }
   }

   @Override
   public final void render(final SpriteBatch batch, final float alpha) {
      if (!this.isInView(alpha, 120))
         return;

      final TextureRegion f = AssetRegistry.INSTANCE.flameFrames[this.frame];
      final float s = Config.scale;
      // The flame is drawn at a fixed 80 × 160 px, whatever frameWidth and frameHeight are.
      batch.draw(f, this.drawX * s, this.drawY * s + Config.offsetY, 80 * s, 160 * s);
   }

}
