package app.entity;

import app.game.LevelScreen;

/** The sprite pools under the name the level screen uses. */
public final class ParticleSystem extends SpriteManager {
   public ParticleSystem(LevelScreen screen) {
      super(screen);
   }
}
