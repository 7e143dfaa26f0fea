package app.entity;

/** The shell under the name the level screen and its subclass use. */
public abstract class Mob extends Projectile {
}
