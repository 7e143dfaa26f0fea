package app.entity;

/** The moving platform under the name the player and the fireball use. */
public abstract class Block extends MovingPlatform {
   public Block(int mode, float x, float y, float range, float speed) {
      super(mode, x, y, range, speed);
   }
}
