package app.entity;

import java.util.ArrayList;
import java.util.function.Supplier;

import app.game.LevelScreen;
import app.util.SpriteList;

/**
 * Pools of the sprites a level makes and drops often, and the short-lived effect particles. Each pool
 * is reachable under the names its users give it.
 */
public class SpriteManager {
   /**
    * A free list: obtain() reuses a dropped sprite (at rest) or makes a new one; free/add/remove give
    * one back.
    */
   public static final class Pool<T extends Entity> {
      private final ArrayList<T> free = new ArrayList<>();
      private final Supplier<T> factory;

      public Pool(Supplier<T> factory) {
         this.factory = factory;
      }

      public T obtain() {
         T item = free.isEmpty() ? factory.get() : free.remove(free.size() - 1);
         item.velX = 0.0F;
         item.velY = 0.0F;
         return item;
      }

      public void free(T item) {
         if (!free.contains(item)) {
            free.add(item);
         }
      }

      public void add(T item) {
         free(item);
      }

      public void remove(T item) {
         free(item);
      }
   }

   public final LevelScreen screen;
   /** The level's sprite list, where spawned enemies and shells go. */
   public final SpriteList<Entity> active;
   public final Pool<SparkEmitter> sparkPool;
   public final Pool<SparkEmitter> sparks;
   public final Pool<PiranhaPlant> piranhaPool;
   public final Pool<PiranhaPlant> plantList;
   public final Pool<WalkingEnemy> walkerPool;
   public final Pool<WalkingEnemy> walkers;
   public final Pool<Crusher> crusherPool;
   public final Pool<Crusher> particles;
   public final Pool<PatrolEnemy> projectiles;
   public final Pool<PatrolEnemy> registry;
   public final Pool<Debris> debris;
   public final Pool<Debris> debrisList;
   public final Pool<EffectParticle> effects;

   public SpriteManager(LevelScreen screen) {
      this.screen = screen;
      this.active = screen.sprites;
      this.sparkPool = this.sparks = new Pool<>(() -> new SparkEmitter(screen));
      this.piranhaPool = this.plantList = new Pool<>(() -> new PiranhaPlant(screen));
      this.walkerPool = this.walkers = new Pool<>(() -> new WalkingEnemy(screen));
      this.crusherPool = this.particles = new Pool<>(() -> new Crusher(screen));
      this.projectiles = this.registry = new Pool<>(() -> {
         PatrolEnemy shell = new PatrolEnemy();
         shell.level = screen;
         return shell;
      });
      this.debris = this.debrisList = new Pool<>(() -> new Debris(screen));
      this.effects = new Pool<>(() -> new EffectParticle(this));
   }

   /**
    * An effect particle at (x, y) drawn over everything: kind 0 and 1 are fragments and dust,
    * 2 a sparkle, 3 shell pieces.
    */
   public final void spawn(int x, int y, float velX, float velY, int kind) {
      EffectParticle particle = effects.obtain();
      particle.init(x, y, velX, velY, kind);
      screen.topSprites.add(particle);
   }

   public final void spawnParticle(int x, int y, float velX, float velY, int kind) {
      spawn(x, y, velX, velY, kind);
   }

   public final void spawnBurst(int x, int y, float velX, float velY, int kind) {
      spawn(x, y, velX, velY, kind);
   }

   public final void spawnSpark(int x, int y, float velX, float velY, int kind) {
      spawn(x, y, velX, velY, kind);
   }

   public final void spawnFragment(int x, int y, float velX, float velY, int kind) {
      spawn(x, y, velX, velY, kind);
   }
}
