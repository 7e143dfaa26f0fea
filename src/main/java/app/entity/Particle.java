package app.entity;

/** The moving platform under the name the level and its map use. */
public final class Particle extends Block {
   public Particle(int mode, float x, float y, float range, float speed) {
      super(mode, x, y, range, speed);
   }
}
