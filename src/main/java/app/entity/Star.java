package app.entity;

import app.audio.AssetRegistry;
import app.game.LevelScreen;
import app.stats.Prefs;

/**
 * Shield power-up: rises out of a block and hops along like the mushroom. Touching it puts a shield
 * round the player that takes three hits.
 */
public final class Star extends Mushroom {
   public Star(LevelScreen world, int x, int y) {
      super(world, x, y);
      this.frame = 3;
   }

   @Override
   public void collect(Player player) {
      Player.hasSuit = true;
      player.hitPoints = 3;
      // Plays the shield's appear animation.
      Player.sizeChangeTimer = 3;
      Player.addScore(1000);
      AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.powerupSound);
      Prefs.fourthPowerUpCount++;
   }

   @Override
   public void update() {
      super.update();
      if (onGround && riseSteps >= 9) {
         velY = -9.0F;
      }
   }
}
