/*
 * Runs one side-scrolling level. generateLevel builds the tile map from a seed, or loadLevel reads
 * it from an internal level file, and both finish with reset, which creates a fresh Player,
 * restarts music, timer and HUD text and flushes old entities. pause advances the world one step:
 * it steps particles, sprites, shots and top sprites, spawns enemies and Crusher launches from map
 * cells near the view, and resolves pickup and projectile contacts. render interpolates the camera
 * from the player, draws background, sprites, tiles, goal pole and HUD or pause menu, and ticks
 * the level clock. Input callbacks turn keys, touches and tilt into ScreenController button flags
 * or menu actions. Much state is static and shared with other screens (countdown, Player,
 * GameSettings, Prefs). tileMap and player stay null until generateLevel or loadLevel has run.
 */
package app.game;

import android.opengl.GLES20;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.internal.play_billing.b7_2;
import com.norrador.NorraDor;

import app.util.EntityList;
import app.util.SpriteList;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import app.audio.AssetRegistry;
import app.audio.ControlLayout;
import app.audio.GameSettings;
import app.audio.HideViewTask;
import app.audio.SaveGame;
import app.audio.ScreenController;

import app.stats.Prefs;

import app.settings.EndScreen;
import app.settings.GameOverScreen;
import app.settings.GameScreen;
import app.settings.MapScreen;
import app.settings.NextWorldScreen;
import app.settings.SaveStorage;

import app.entity.Crusher;
import app.entity.Debris;
import app.entity.Entity;
import app.entity.Flagpole;
import app.entity.Goomba;
import app.entity.Mob;
import app.entity.Mushroom;
import app.entity.Particle;
import app.entity.ParticleSystem;
import app.entity.PiranhaPlant;
import app.entity.Player;
import app.entity.RisingBlock;
import app.entity.SparkEmitter;
import app.entity.Star;
import app.entity.TextRenderer;
import app.entity.WalkingEnemy;

import app.level.LevelBuilder;
import app.level.ObjectInfo;
import app.level.TileMap;
import app.level.TileMapFactory;

import app.layout.MathUtil;

import app.config.Config;

import app.geometry.TouchPoint;

import app.platform.InputHandler;

import app.support.GmsUtils;

import app.camera.ViewportCamera;

import app.stats.MenuStats;

/**
 * The screen lifecycle of GameScreen and the input callbacks of InputHandler are both served by
 * this one object; show registers it as the input processor and hide unregisters it, so keys and
 * touches only arrive while this screen is shown.
 */
public class LevelScreen implements GameScreen, InputHandler {
   public final ScreenController game;
   public final SpriteBatch batch;
   public final ViewportCamera camera;
   public TileSheet tileRenderer;
   public MapGrid mapRenderer;
   public Player player;
   /**
    * Set on every render from the player's interpolated position and never below Config.viewMargin
    * + 1; pause reads it to choose which bump timers to count down, so timers run on the column
    * range last drawn.
    */
   public float cameraX;
   /**
    * When true, pause freezes sprites and particles by copying their positions into prev fields
    * but still steps the player.
    */
   public boolean paused;
   /**
    * Counts only full steps, which are skipped while paused or while the menu is open. Map objects
    * store it in lastTick, and Crusher launch cells fire on it modulo 100.
    */
   public int tick;
   /**
    * Left edge of the view in world pixels: player.posX - Config.viewMargin, clamped to 0 and to
    * tileMap.width * 16 - Config.viewPadding. pause uses it for the object spawn window and render
    * for the HUD panels that follow the player.
    */
   public float scrollX;
   /**
    * Main entity list, capacity 192. Entities with layer 0 are drawn before the tiles and those
    * with layer 1 after them, and removed entries are dropped during the step sweep in pause.
    */
   public final SpriteList<Entity> sprites;
   /**
    * loadLevel replaces this list with the loaded map's blocks, so the particles stepped and drawn
    * afterwards are those blocks.
    */
   public EntityList<Particle> particles = new EntityList<>();
   /**
    * Spark effects from coins go here; this list is stepped after the main sprites and drawn after
    * shots, so only the player and the exit column end up on top of it.
    */
   public final SpriteList<Entity> topSprites = new SpriteList<>(192);
   public TileMap tileMap;
   /**
    * Level type taken from generateLevel's levelNum or from the loaded map. It picks the music
    * track (levelNumber + 1) and the background maps, and in generation the tile offset: 0 keeps
    * offset 0, 1 gives 12, 2 gives 8 and adds a ceiling.
    */
   public int levelNumber;
   /**
    * Difficulty passed to generateLevel, plus 8 in hard mode. The restart button subtracts the 8
    * again before regenerating, because generateLevel adds it back.
    */
   public int levelIndex;
   /**
    * Seconds collected toward the next countdown tick; render subtracts one for every second taken
    * off countdown.
    */
   public float accumulator;
   /**
    * Kept so a restart can rebuild the same layout: generateLevel is called again with this seed,
    * and boss restarts reuse it for the new screen's Random.
    */
   public long seed;
   /**
    * Seeded from seed in generateLevel and unseeded in loadLevel. It drives the power-up choice in
    * hitBlock and the spark spread of Crusher launches, so these differ between runs of a
    * file-loaded level.
    */
   public Random random;
   public final TouchPoint touchPoint;
   public final ControlLayout hud;
   public final ParticleSystem effectSpawner;
   public final PauseOverlay pauseOverlay;
   public final Hud hudRenderer;
   /**
    * Mobs queued during a step to be tested against every sprite through onMobTouch; pause clears
    * the list at the end of each full step, so entries last one step only.
    */
   public final EntityList<Mob> pickups;
   /**
    * Goombas queued for one step's contact test. Large ones go through onStomp and the rest
    * through onFireballHit, and pause clears the list afterwards.
    */
   public final EntityList<Goomba> projectiles;
   /**
    * Debris entities, stepped in their own sweep and then tested against every main sprite through
    * onPickupHit.
    */
   public final SpriteList<Debris> shots;
   public final TouchControls touchControls;
   /**
    * Fixed pool of ten Goombas built once in the constructor. reset marks them all removed, and
    * pause counts the ones still present into aliveEnemies.
    */
   public final Goomba[] enemies;
   public int aliveEnemies;
   /**
    * Level clock in seconds, static so other code can read it. reset sets it to 140, and render
    * takes one off per accumulated second while the menu is closed and the player is not on the
    * pole.
    */
   public static int countdown = 140;
   /**
    * True once loadLevel has been called; it goes back to false only if reading the file throws
    * IOException. The restart button uses it to choose between reloading levelPath and
    * regenerating from the seed.
    */
   public boolean loaded;
   public String levelPath;

   /**
    * Calls step once right after adding, so a spawned entity is advanced in the same frame it
    * appears. hitBlock, the spark and Crusher spawns and the pooled enemy spawns all go through
    * here or repeat the pattern.
    */
   public final void addSprite(Entity entity) {
      sprites.add(entity);
      entity.step();
   }

   /**
    * Handles a hit on tile cell (x, y); canBreak only matters for tiles with flag bit 32. A tile
    * with flag bit 16 first notifies the cell above through onTileHit, becomes tile 4 and gets
    * bump timer 4. It then either spawns a power-up (flag bit 8) or gives a coin with a spark.
    * Spawn positions x * 16 + 8, y * 16 + 8 are the cell centre in world pixels, for example cell
    * (10, 5) gives (168, 88).
    */
   public final void hitBlock(int x, int y, boolean canBreak) {
      int tile = tileMap.getTile(x, y) & 255;
      if ((TileMap.tileFlags[tile] & 16) > 0) {
         onTileHit(x, y - 1);
         tileMap.setTile(x, y, (byte)4);
         TileMap map = tileMap;
         // The bounds check guards the direct bumpTimers array write, which has no clamping of its
         // own.
         if (x >= 0 && y >= 0 && x < map.width && y < map.height) {
            map.bumpTimers[x][y] = 4;
         }

         if ((TileMap.tileFlags[tile] & 8) > 0) {
            AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.sproutSound);
            // A small player always gets a Mushroom. For a big player one random float picks among
            // Star, RisingBlock and Flagpole, with odds that depend on the power-up flags and the
            // world.
            if (!Player.isBig) {
               addSprite(new Mushroom(this, x * 16 + 8, y * 16 + 8));
            } else {
               float rarity = random.nextFloat();
               // Without fire and star the choice is even between RisingBlock and Flagpole; the
               // next branch, reached with fire or star and a suit, uses the same even split.
               if (!Player.hasFire && !Player.hasStar) {
                  if (rarity <= 0.5) {
                     addSprite(new RisingBlock(this, x * 16 + 8, y * 16 + 8));
                  } else {
                     addSprite(new Flagpole(this, x * 16 + 8, y * 16 + 8));
                  }
               } else if (Player.hasSuit) {
                  if (rarity <= 0.5) {
                     addSprite(new RisingBlock(this, x * 16 + 8, y * 16 + 8));
                  } else {
                     addSprite(new Flagpole(this, x * 16 + 8, y * 16 + 8));
                  }
               } else if (MapScreen.worldIndex <= 4) {
                  if (rarity <= 0.4F) {
                     addSprite(new Star(this, x * 16 + 8, y * 16 + 8));
                  } else if (rarity <= 0.7F) {
                     addSprite(new RisingBlock(this, x * 16 + 8, y * 16 + 8));
                  } else {
                     addSprite(new Flagpole(this, x * 16 + 8, y * 16 + 8));
                  }
               } else if (rarity <= 0.7F) {
                  addSprite(new Star(this, x * 16 + 8, y * 16 + 8));
               } else if (rarity <= 0.85F) {
                  addSprite(new RisingBlock(this, x * 16 + 8, y * 16 + 8));
               } else {
                  addSprite(new Flagpole(this, x * 16 + 8, y * 16 + 8));
               }
            }
         } else {
            // A plain hit block gives a coin. A SparkEmitter from the pool is reset at the cell
            // and put on topSprites, the same three steps onTileHit uses.
            Player.collectCoin();
            ParticleSystem spawner = effectSpawner;
            SparkEmitter particle = spawner.sparkPool.obtain();
            particle.reset(x, y);
            spawner.screen.topSprites.add(particle);
            particle.step();
         }
      }

      // Flag bit 32 is checked separately from bit 16, so a tile carrying both goes through both
      // branches in the same call.
      if ((TileMap.tileFlags[tile] & 32) > 0) {
         onTileHit(x, y - 1);
         // canBreak breaks the tile into four fragments at its corners and counts it in
         // Prefs.brokenBlocks. Otherwise it only bumps.
         if (canBreak) {
            AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.breakBlockSound);
            tileMap.setTile(x, y, (byte)0);
            // Fragments start at the four quarter points of the cell: left and right at x * 16 and
            // x * 16 + 8, upper and lower at y * 16 + 4 and y * 16 + 12. Upper ones get -12
            // vertical speed and lower ones -4, and the sign of the horizontal speed follows the
            // side. For cell (10, 5) they start at (160, 84), (160, 92), (168, 84) and (168, 92).
            int left = x * 16;
            int top = y * 16;
            int upper = top + 4;
            effectSpawner.spawnFragment(left, upper, -4.0F, -12.0F, 1);
            int lower = top + 12;
            effectSpawner.spawnFragment(left, lower, -4.0F, -4.0F, 0);
            int right = left + 8;
            effectSpawner.spawnFragment(right, upper, 4.0F, -12.0F, 1);
            effectSpawner.spawnFragment(right, lower, 4.0F, -4.0F, 0);
            Prefs.brokenBlocks++;
         } else {
            TileMap map = tileMap;
            if (x >= 0 && y >= 0 && x < map.width && y < map.height) {
               map.bumpTimers[x][y] = 4;
            }
         }
      }
   }

   /**
    * Called with the cell above a hit block. A flag-64 tile there is collected as a coin and
    * cleared, and its spark is placed at y + 1, the hit block's own row. Every main sprite then
    * gets onBlockHit with the same cell, so each entity decides for itself whether it is affected.
    */
   public final void onTileHit(int x, int y) {
      int tile = tileMap.getTile(x, y) & 255;
      if ((TileMap.tileFlags[tile] & 64) > 0) {
         Player.collectCoin();
         tileMap.setTile(x, y, (byte)0);
         ParticleSystem spawner = effectSpawner;
         SparkEmitter particle = spawner.sparkPool.obtain();
         particle.reset(x, y + 1);
         spawner.screen.topSprites.add(particle);
         particle.step();
      }

      // sprites.size is read on every pass, so a sprite added during an onBlockHit call is also
      // visited.
      for (int i = 0; i < sprites.size; i++) {
         Entity sprite = sprites.get(i);
         sprite.onBlockHit(x, y);
      }
   }

   /**
    * Only builds the long-lived parts: entity lists, camera centred on half the screen size, HUD,
    * overlay, touch controls and the ten pooled enemies. No map or player exists until
    * generateLevel or loadLevel runs.
    */
   public LevelScreen(SpriteBatch batch, ScreenController game) {
      this.pickups = new EntityList<>(16, false);
      this.projectiles = new EntityList<>(16, false);
      this.shots = new SpriteList<>(48);
      this.aliveEnemies = 0;
      this.sprites = new SpriteList<>(192);
      this.loaded = false;
      this.levelPath = null;
      this.accumulator = 0.0F;
      this.game = game;
      this.batch = batch;
      this.camera = new ViewportCamera(Config.screenWidth, Config.screenHeight);
      this.camera.position.set((float)Config.screenWidth / 2, (float)Config.screenHeight / 2, 0.0F);
      this.touchPoint = new TouchPoint();
      this.hud = new ControlLayout();
      this.effectSpawner = new ParticleSystem(this);
      this.pauseOverlay = new PauseOverlay(this.batch);
      this.hudRenderer = new Hud(this.batch, this.game);
      this.touchControls = new TouchControls(this.game, this);
      this.enemies = new Goomba[10];

      for (int i = 0; i < 10; i++) {
         this.enemies[i] = new Goomba(this);
      }
   }

   /**
    * Restarts the level on the current tileMap: new Player, countdown and
    * GameSettings.lastLevelCleared back to 140, music for levelNumber + 1 and fresh HUD text. Old
    * entities are marked removed and left in their lists, and the closing pause call runs one full
    * step whose sweeps take them out and call their onRemoved.
    */
   public final void reset() {
      this.paused = false;
      this.player = new Player(this);
      countdown = 140;
      GameSettings.lastLevelCleared = 140;
      this.tick = 0;
      AssetRegistry.INSTANCE.stopMusic();
      AssetRegistry.INSTANCE.playMusic(this.levelNumber + 1);
      this.hudRenderer.setScoreText(Player.score);
      this.hudRenderer.setCoinText(Player.coinCount);
      this.hudRenderer.setLivesText(Player.lives);
      // worldText becomes a leading space plus the first three characters of Player.worldText, so
      // that string must hold at least three characters or charAt throws.
      this.hudRenderer.worldText = new char[4];
      this.hudRenderer.worldText[0] = ' ';

      for (int i = 1; i < 4; i++) {
         this.hudRenderer.worldText[i] = Player.worldText.charAt(i - 1);
      }

      // Clearing bonusPaid and lastTime restarts the time-bonus count used at the pole. introTimer
      // 1 starts the intro panel, which pause then counts up.
      this.hudRenderer.bonusPaid = 0;
      this.hudRenderer.lastTime = 0;
      this.hudRenderer.introTimer = 1;
      this.touchControls.level = this.levelNumber;
      this.touchControls.paused = false;
      // Must be cleared before the pause call below; otherwise that step would take the frozen
      // menu branch and the marked entities would never be swept out.
      GameSettings.showTutorial = false;

      for (int i = 0; i < 10; i++) {
         Goomba enemy = this.enemies[i];
         enemy.removed = true;
      }

      if (!this.sprites.isEmpty()) {
         for (int i = 0; i < this.sprites.size; i++) {
            Entity sprite = this.sprites.get(i);
            sprite.removed = true;
         }
      }

      if (!this.topSprites.isEmpty()) {
         for (int i = 0; i < this.topSprites.size; i++) {
            Entity sprite = this.topSprites.get(i);
            sprite.removed = true;
         }
      }

      if (!this.shots.isEmpty()) {
         for (int i = 0; i < this.shots.size; i++) {
            Debris entity = this.shots.get(i);
            entity.removed = true;
         }
      }

      this.pause();
      // pickups and projectiles are cleared after the step so nothing queued during it reaches the
      // new run.
      this.pickups.clear();
      this.projectiles.clear();
   }

   /**
    * difficulty scales coin targets and section weights, levelNum is the level type, and seed
    * fixes the layout, since builder.random is seeded with it. Steps in order: weighted sections
    * across the map, flat goal run, ceiling for types 1 and 2, ground edge tiles from a solid
    * mask, power-up top-up, growing to 20 rows, and extra coins behind the goal. The result
    * becomes tileMap with new renderers, and reset starts play.
    */
   public final void generateLevel(int difficulty, int levelNum, long seed) {
      this.seed = seed;
      this.levelIndex = difficulty;
      if (SaveStorage.current.hardMode) {
         this.levelIndex += 8;
      }

      this.levelNumber = levelNum;
      this.random = new Random(seed);
      long levelSeed = this.seed;
      int level = this.levelIndex;
      int levelType = this.levelNumber;
      LevelBuilder builder = new LevelBuilder();
      builder.map = new TileMap(builder.width, builder.height);
      int[] weights = new int[5];
      builder.powerUpBlocks = 0;
      builder.width = 360;
      builder.height = 15;
      // coinRandom is unseeded, so the extra coins placed behind the goal can vary between runs
      // with the same seed.
      LevelBuilder.coinRandom = new Random();
      // Coin targets grow by 5 per difficulty step; for example difficulty 2 gives minCoins 45 and
      // maxCoins 55.
      int scaled = level * 5;
      LevelBuilder.minCoins = scaled + 35;
      LevelBuilder.maxCoins = scaled + 45;
      builder.levelType = levelType;
      builder.difficulty = level;
      // Section weights: 0 is the straight run from buildStraight, 1 ground with platforms, 2
      // pipes, 3 a gap with edge blocks, 4 block columns. Weights 2 to 4 rise with difficulty;
      // weight 4 is negative below difficulty 2 and is clamped to 0 below.
      weights[0] = 20;
      weights[1] = 10;
      weights[2] = level + 2;
      weights[3] = level * 2;
      weights[4] = scaled - 10;
      // Only level type 0 can roll section 1.
      if (levelType != 0) {
         weights[1] = 0;
      }

      // Turn the section weights into cumulative thresholds.
      for (int i = 0; i < 5; i++) {
         if (weights[i] < 0) {
            weights[i] = 0;
         }

         int weight = weights[i];
         builder.totalWeight += weight;
         // For example difficulty 2 gives weights 20, 10, 4, 4, 0; if totalWeight starts at 0 the
         // thresholds become 0, 20, 30, 34, 38 with a total of 38.
         weights[i] = builder.totalWeight - weight;
      }

      builder.map = new TileMap(360, 15);
      builder.random = new Random(levelSeed);
      // The opening straight run starts at column 0, and x is the first column not yet built.
      int x = builder.buildStraight(0, builder.map.width, true);

      while (true) {
         int mapWidth = builder.map.width;
         // Sections stop once fewer than 105 columns remain; the rest becomes the flat goal run.
         // Because of this, length below is always at least 105 when a section is chosen.
         if (x >= mapWidth - 104) {
            break;
         }

         int length = mapWidth - x;
         // The last index whose threshold is at most the roll wins. A zero-weight section shares
         // its threshold with the next one, or equals the total when it is last, so it can never
         // be picked. With thresholds 0, 20, 30, 34, 38, a roll of 32 picks section 2.
         int roll = builder.random.nextInt(builder.totalWeight);
         int section = 0;

         for (int i = 0; i < 5; i++) {
            if (weights[i] <= roll) {
               section = i;
            }
         }

         placed: {
            if (section != 0) {
               if (section == 1) {
                  // Span is 10 to 19 columns. length is at least 105 here, so the cap always
                  // applies and length becomes the span.
                  int span = builder.random.nextInt(10) + 10;
                  if (span <= length) {
                     length = span;
                  }

                  int drop = builder.random.nextInt(4);
                  // Ground top is row 14 minus 0 to 3, and every row from there down to 14 is
                  // filled with tile -111.
                  int groundY = 14 - drop;
                  int column = x;
                  int end;

                  while (true) {
                     end = x + length;
                     if (column >= end) {
                        break;
                     }

                     for (int row = 0; row < 15; row++) {
                        if (row >= groundY) {
                           builder.map.setTile(column, row, (byte)-111);
                        }
                     }

                     column++;
                  }

                  end--;
                  // A coin row sits one row above the ground across the span, leaving its first
                  // and last columns empty.
                  builder.placeCoins(x + 1, end, 13 - drop);
                  // used marks platform edge offsets so a new platform never starts or ends on, or
                  // directly beside, an earlier edge. Otherwise stacking stops.
                  boolean[] used = new boolean[length];
                  int platformY = groundY;
                  boolean building = true;

                  while (building) {
                     // Each platform is 2 to 4 rows above the previous one, and the loop ends when
                     // the height would reach row 0.
                     platformY -= 2;
                     platformY -= builder.random.nextInt(3);
                     if (platformY <= 0) {
                        building = false;
                        continue;
                     }

                     int platformWidth = builder.random.nextInt(5) + 3;
                     // length is at least 10 and platformWidth at most 7, so the bound length -
                     // platformWidth - 2 is at least 1. It also keeps leftOffset - 1 and
                     // rightOffset + 1 inside used.
                     int start = builder.random.nextInt(length - platformWidth - 2) + x;
                     int left = start + 1;
                     int leftOffset = left - x;
                     if (!used[leftOffset]) {
                        int rightOffset = leftOffset + platformWidth;
                        if (!used[rightOffset] && !used[leftOffset - 1] && !used[rightOffset + 1]) {
                           used[leftOffset] = true;
                           used[rightOffset] = true;
                           int right = platformWidth + left;
                           builder.placeCoins(left, right, platformY - 1);
                           // One platform in four gets enemies on top, and stacking then stops.
                           if (builder.random.nextInt(4) == 0) {
                              builder.placeEnemies(start, right + 1, platformY);
                              building = false;
                           }

                           for (int col = left; col < right; col++) {
                              for (int row = platformY; row < groundY; row++) {
                                 // Tiles are kind * 16 + part: kind 8 for the top row and 9 below
                                 // it, part 4 for the left column, 5 for the middle and 6 for the
                                 // right.
                                 int part = col == left ? 4 : 5;
                                 if (col == right - 1) {
                                    part = 6;
                                 }

                                 int kind = row == platformY ? 8 : 9;
                                 // Only empty cells are filled. A cell already holding -124 or
                                 // -122 keeps its place but is swapped for -76 or -74; these are
                                 // (byte)(8 * 16 + 4) and (byte)(8 * 16 + 6) turned into (byte)(11
                                 // * 16 + 4) and (byte)(11 * 16 + 6).
                                 if (builder.map.getTile(col, row) == 0) {
                                    builder.map.setTile(col, row, (byte)(kind * 16 + part));
                                 } else {
                                    if (builder.map.getTile(col, row) == -124) {
                                       builder.map.setTile(col, row, (byte)-76);
                                    }

                                    if (builder.map.getTile(col, row) == -122) {
                                       builder.map.setTile(col, row, (byte)-74);
                                    }
                                 }
                              }
                           }
                           continue;
                        }
                     }

                     building = false;
                  }
               } else {
                  if (section == 2) {
                     // Span is 5 to 14 columns. The first pipe sits 1 to 4 columns in, and its top
                     // is 2 or 3 rows above the ground.
                     int span = builder.random.nextInt(10) + 5;
                     if (span <= length) {
                        length = span;
                     }

                     int groundY = 14 - builder.random.nextInt(4);
                     int pipeX = builder.random.nextInt(4) + (x + 1);
                     int pipeTop = groundY - builder.random.nextInt(2) - 2;
                     int column = x;

                     while (true) {
                        int end = x + length;
                        if (column >= end) {
                           break placed;
                        }

                        // Once a column is past the current pipe's two columns, the next pipe is
                        // placed 3 to 6 columns further on with a fresh height.
                        if (column > pipeX + 1) {
                           pipeX += builder.random.nextInt(4) + 3;
                           pipeTop = groundY - builder.random.nextInt(2) - 2;
                        }

                        // A pipe that would start in the last two columns of the span is pushed 10
                        // columns on, past the span's end, so it is never drawn.
                        end -= 2;
                        if (pipeX >= end) {
                           pipeX += 10;
                        }

                        // An ObjectInfo of type 5 goes on top of a pipe with chance (difficulty +
                        // 1) in 11, and from difficulty 10 on it is always placed. pause later
                        // spawns a PiranhaPlant from it.
                        if (column == pipeX && builder.random.nextInt(11) < builder.difficulty + 1) {
                           builder.map.setObject(column, pipeTop, new ObjectInfo(5, false));
                        }

                        for (int row = 0; row < 15; row++) {
                           if (row >= groundY) {
                              builder.map.setTile(column, row, (byte)-111);
                           } else if ((column == pipeX || column == pipeX + 1) && row >= pipeTop) {
                              // The pipe's left column gets tile 10 and its right column tile 11
                              // on the top row; the rows below get 26 and 27.
                              int pipeTile = column + 10 - pipeX;
                              if (row == pipeTop) {
                                 builder.map.setTile(column, row, (byte)pipeTile);
                              } else {
                                 pipeTile += 16;
                                 builder.map.setTile(column, row, (byte)pipeTile);
                              }
                           }
                        }

                        column++;
                     }
                  }

                  if (section == 3) {
                     // Only the first slope columns and the last slope columns get ground, and the
                     // 2 or 3 columns between them stay empty. With stairs, tile 9 steps rise
                     // toward that gap. For example x 100, slope 3, span 8, ground at 14: columns
                     // 100 to 102 and 105 to 107 are filled, 103 and 104 stay open, and tile 9
                     // lands at (102, 13) and (105, 13).
                     int slope = builder.random.nextInt(4) + 2;
                     int span = builder.random.nextInt(2) + 2 + slope * 2;
                     boolean stairs = builder.random.nextInt(3) == 0;
                     int groundY = 14 - builder.random.nextInt(4);
                     int column = x;

                     while (true) {
                        int end = x + span;
                        if (column >= end) {
                           break;
                        }

                        int slopeEnd = x + slope;
                        if (column < slopeEnd || column > end - slope - 1) {
                           for (int row = 0; row < 15; row++) {
                              if (row >= groundY) {
                                 builder.map.setTile(column, row, (byte)-111);
                              } else if (stairs) {
                                 if (column < slopeEnd) {
                                    if (row >= groundY - (column - x) + 1) {
                                       builder.map.setTile(column, row, (byte)9);
                                    }
                                 } else if (row >= groundY - (end - column) + 2) {
                                    builder.map.setTile(column, row, (byte)9);
                                 }
                              }
                           }
                        }

                        column++;
                     }

                     // The span is used as is here; it is at most 13 and always fits in the length
                     // left.
                     length = span;
                  } else {
                     if (section == 4) {
                        // Span is 2 to 11 columns of ground, with single block columns 2 to 5
                        // apart.
                        int span = builder.random.nextInt(10) + 2;
                        if (span <= length) {
                           length = span;
                        }

                        int groundY = 14 - builder.random.nextInt(4);
                        int blockX = builder.random.nextInt(4) + (x + 1);
                        int column = x;

                        while (true) {
                           int end = x + length;
                           if (column >= end) {
                              break placed;
                           }

                           if (column > blockX) {
                              blockX += builder.random.nextInt(4) + 2;
                           }

                           // end is decremented before the comparison, so a block landing on the
                           // span's last column is moved 10 columns on and never drawn.
                           if (blockX == --end) {
                              blockX += 10;
                           }

                           // The block's height is rolled again for every column, but only the
                           // column equal to blockX is drawn. It gets tile 14 on top, 30 in the
                           // middle row and 46 for any rows below down to the ground.
                           int middle = groundY - builder.random.nextInt(4);
                           int top = middle - 1;

                           for (int row = 0; row < 15; row++) {
                              if (row >= groundY) {
                                 builder.map.setTile(column, row, (byte)-111);
                              } else if (column == blockX && row >= top) {
                                 if (row == top) {
                                    builder.map.setTile(column, row, (byte)14);
                                 } else if (row == middle) {
                                    builder.map.setTile(column, row, (byte)30);
                                 } else {
                                    builder.map.setTile(column, row, (byte)46);
                                 }
                              }
                           }

                           column++;
                        }
                     }

                     length = 0;
                  }
               }
            } else {
               // buildStraight returns the number of columns it used, and x advances by that
               // amount.
               length = builder.buildStraight(x, length, false);
            }
         }

         x += length;
      }

      // The goal run gets its own random ground height, and goalX is set 8 columns into the run.
      int goalGround = 14 - builder.random.nextInt(4);
      TileMap goalMap = builder.map;
      goalMap.goalX = x + 8;
      goalMap.goalY = goalGround;

      for (; x < builder.map.width; x++) {
         for (int row = 0; row < 15; row++) {
            if (row >= goalGround) {
               builder.map.setTile(x, row, (byte)-111);
            }
         }
      }

      // Ceiling for level types 1 and 2. Column 0 is filled top to bottom, columns 1 to 4 stay
      // open, and from column 5 on rows 0 up to a ceiling depth of 0 to 3 are filled, with a new
      // depth every 4 to 7 columns.
      if (levelType == 2 || levelType == 1) {
         int column = 0;
         int remaining = 0;
         int ceiling = 0;

         while (column < builder.map.width) {
            int next = remaining - 1;
            if (remaining <= 0 && column > 4) {
               ceiling = builder.random.nextInt(4);
               next = builder.random.nextInt(4) + 4;
            }

            int row = 0;

            while (true) {
               TileMap map = builder.map;
               if (row >= map.height) {
                  break;
               }

               if (column > 4 && row <= ceiling || column < 1) {
                  map.setTile(column, row, (byte)-111);
               }

               row++;
            }

            column++;
            remaining = next;
         }

         // Open up the ceiling above every gap in the floor.
         for (int col = 0; col < 360; col++) {
            if (builder.map.getTile(col, 15) == 0) {
               int gapStart = col - 1;
               int gapLength = 1;

               while (true) {
                  col++;
                  if (builder.map.getTile(col, 15) != 0) {
                     break;
                  }

                  gapLength++;
               }

               // The gap's edges are gapStart, one column left of it, and gapEnd, one column right
               // of it. Each edge is scanned down from builder.height to its first empty cell;
               // from the lower-numbered of the two rows, six rows (top down to top - 5) are
               // cleared across the gap and both edges.
               int gapEnd = gapLength + gapStart + 1;
               int leftTop;
               for (leftTop = builder.height; leftTop > 0 && builder.map.getTile(gapStart, leftTop) != 0; leftTop--) {
               }

               int rightTop;
               for (rightTop = builder.height; rightTop > 0 && builder.map.getTile(gapEnd, rightTop) != 0; rightTop--) {
               }

               int top = Math.min(leftTop, rightTop);

               for (; gapStart <= gapEnd; gapStart++) {
                  for (int row = top; row >= top - 5; row--) {
                     builder.map.setTile(gapStart, row, (byte)0);
                  }
               }
            }
         }
      }

      // A cell counts as solid when its whole 2x2 neighbourhood is ground.
      boolean[][] solid = new boolean[361][16];

      // The mask is one column and one row larger than the map, and neighbours outside the map are
      // clamped to the edge cells. Cell (col, row) covers tiles col - 1 to col and row - 1 to row.
      for (int col = 0; col < 361; col++) {
         for (int row = 0; row < 16; row++) {
            int count = 0;

            for (int nx = col - 1; nx < col + 1; nx++) {
               for (int ny = row - 1; ny < row + 1; ny++) {
                  TileMap map = builder.map;
                  int cx = nx < 0 ? 0 : nx;
                  int cy = ny < 0 ? 0 : ny;
                  if (cx >= map.width) {
                     cx = map.width - 1;
                  }

                  if (cy >= map.height) {
                     cy = map.height - 1;
                  }

                  if (map.tiles[cx][cy] == -111) {
                     count++;
                  }
               }
            }

            solid[col][row] = count == 4;
         }
      }

      // The tile offset moves the ground tile set per level type: 0 for type 0, 12 for type 1, 8
      // for type 2.
      TileMap shaped = builder.map;
      int kindOfLevel = builder.levelType;
      int tileOffset;
      if (kindOfLevel == 2) {
         tileOffset = 8;
      } else if (kindOfLevel == 1) {
         tileOffset = 12;
      } else {
         tileOffset = 0;
      }

      // Pick ground edge and corner tiles from the surrounding solid cells.
      boolean[][] corners = new boolean[2][2];

      // Each map cell takes its tile from the four mask values at its corners, solid[col..col +
      // 1][row..row + 1], with index [0][0] as the upper-left corner. All four equal gives offset
      // + 145 when solid and leaves the cell unchanged when not.
      for (int col = 0; col < 361; col++) {
         for (int row = 0; row < 16; row++) {
            for (int nx = col; nx <= col + 1; nx++) {
               for (int ny = row; ny <= row + 1; ny++) {
                  int cx = nx < 0 ? 0 : nx;
                  int cy = ny < 0 ? 0 : ny;
                  if (cx > 360) {
                     cx = 360;
                  }

                  if (cy > 15) {
                     cy = 15;
                  }

                  corners[nx - col][ny - row] = solid[cx][cy];
               }
            }

            boolean[] leftCorners = corners[0];
            boolean topLeft = leftCorners[0];
            boolean[] rightCorners = corners[1];
            boolean topRight = rightCorners[0];
            // Matching pairs pick straight edges: top pair solid over empty gives offset + 161 and
            // the reverse offset + 129, left pair solid gives offset + 146 and right pair solid
            // offset + 144. Opposite diagonals give offset + 145.
            if (topLeft == topRight) {
               boolean bottomLeft = leftCorners[1];
               if (bottomLeft == rightCorners[1]) {
                  if (topLeft == bottomLeft) {
                     if (topLeft) {
                        shaped.setTile(col, row, (byte)(tileOffset + 145));
                     }
                     continue;
                  }

                  if (topLeft) {
                     shaped.setTile(col, row, (byte)(tileOffset + 161));
                     continue;
                  }

                  shaped.setTile(col, row, (byte)(tileOffset + 129));
                  continue;
               }
            }

            boolean bottomLeft = leftCorners[1];
            if (topLeft == bottomLeft && topRight == rightCorners[1]) {
               if (topLeft) {
                  shaped.setTile(col, row, (byte)(tileOffset + 146));
               } else {
                  shaped.setTile(col, row, (byte)(tileOffset + 144));
               }
            } else {
               boolean bottomRight = rightCorners[1];
               if (topLeft == bottomRight && bottomLeft == topRight) {
                  shaped.setTile(col, row, (byte)(tileOffset + 145));
               } else if (topLeft == topRight) {
                  if (topLeft) {
                     if (bottomLeft) {
                        shaped.setTile(col, row, (byte)(tileOffset + 163));
                     } else {
                        shaped.setTile(col, row, (byte)(tileOffset + 179));
                     }
                  } else if (bottomLeft) {
                     shaped.setTile(col, row, (byte)(tileOffset + 130));
                  } else {
                     shaped.setTile(col, row, (byte)(tileOffset + 128));
                  }
               } else if (bottomLeft == bottomRight) {
                  if (bottomLeft) {
                     if (topLeft) {
                        shaped.setTile(col, row, (byte)(tileOffset + 147));
                     } else {
                        shaped.setTile(col, row, (byte)(tileOffset + 131));
                     }
                  } else if (topLeft) {
                     shaped.setTile(col, row, (byte)(tileOffset + 162));
                  } else {
                     shaped.setTile(col, row, (byte)(tileOffset + 160));
                  }
               } else {
                  // Any pattern not matched above gets offset + 16.
                  shaped.setTile(col, row, (byte)(tileOffset + 16));
               }
            }
         }
      }

      // For types 1 and 2 the solid tiles written above differ from -111, so any -111 still left
      // is a leftover fill cell and is cleared. For type 0, (byte)(0 + 145) is itself -111, so
      // fill and solid share a value and nothing is cleared.
      if (levelType == 2 || levelType == 1) {
         for (int col = 0; col < 360; col++) {
            for (int row = 0; row < 15; row++) {
               if (builder.map.getTile(col, row) == -111) {
                  builder.map.setTile(col, row, (byte)0);
               }
            }
         }
      }

      // With fewer than two power-up blocks, up to two are added by converting tiles in columns 90
      // to 269, scanned left to right and top to bottom: 16 or 19 becomes 18, and 20, 21 or 23
      // becomes 22.
      if (builder.powerUpBlocks < 2) {
         int remaining = 2;

         search:
         for (int col = 90; col < 270; col++) {
            for (int row = 0; row < 15; row++) {
               if (remaining <= 0) {
                  break search;
               }

               byte tile = builder.map.getTile(col, row);
               if (tile == 16 || tile == 19) {
                  builder.map.setTile(col, row, (byte)18);
                  remaining--;
               }

               if (tile == 20 || tile == 21 || tile == 23) {
                  builder.map.setTile(col, row, (byte)22);
                  remaining--;
               }
            }
         }
      }

      // The map is resized to 20 rows: rows 0 to 14 are copied, and bumpTimers is replaced by a
      // new all-zero array of the new size.
      TileMap result = builder.map;
      result.levelNumber = levelType;
      byte[][] tiles = new byte[360][20];
      byte[][] timers = new byte[360][20];
      result.width = 360;
      result.height = 20;

      for (int col = 0; col < 360; col++) {
         for (int row = 0; row < 15; row++) {
            tiles[col][row] = result.tiles[col][row];
         }
      }

      // Extend the bottom row down to the new height.
      for (int col = 0; col < 360; col++) {
         // Per type, with the type's offset: offset + 130 becomes offset + 146, offset + 128
         // becomes offset + 144, and any other non-empty value becomes offset + 145, all as bytes.
         // For type 1, -114 (142) becomes -98 (158). Empty columns stay empty down to row 19.
         byte bottom = result.getTile(col, 14);
         int kind = result.levelNumber;
         if (kind == 0) {
            if (bottom == -126) {
               bottom = -110;
            }

            if (bottom == -128) {
               bottom = -112;
            }

            if (bottom != -110 && bottom != -112 && bottom != 0) {
               bottom = -111;
            }
         }

         if (kind == 1) {
            if (bottom == -114) {
               bottom = -98;
            }

            if (bottom == -116) {
               bottom = -100;
            }

            if (bottom != -98 && bottom != -100 && bottom != 0) {
               bottom = -99;
            }
         }

         if (kind == 2) {
            if (bottom == -118) {
               bottom = -102;
            }

            if (bottom == -120) {
               bottom = -104;
            }

            if (bottom != -102 && bottom != -104 && bottom != 0) {
               bottom = -103;
            }
         }

         for (int row = 15; row < 20; row++) {
            tiles[col][row] = bottom;
         }
      }

      result.tiles = tiles;
      result.bumpTimers = timers;
      // Coins only need to be added when the count is below minCoins.
      int coinCount = builder.countCoins();
      int maxCoins = LevelBuilder.maxCoins;
      if (coinCount <= maxCoins) {
         int minCoins = LevelBuilder.minCoins;
         if (coinCount < minCoins) {
            int missing = minCoins - coinCount;
            // The bound works out to maxCoins - minCoins, which is always 10, so extra ranges from
            // missing to missing + 9. For example difficulty 2 with 40 coins: missing 5, extra 5
            // to 14.
            int extra = LevelBuilder.coinRandom.nextInt(maxCoins - coinCount - missing) + missing;
            // The range of extra chooses a formation placed from the goal column, and goalX then
            // moves right past it. From 1 to 8 the result is one row of extra tiles of value 32
            // two rows above the goal ground, and goalX grows by extra + 8; for example extra 5
            // gives five tiles and goalX + 13.
            if (extra >= 1 && extra <= 8) {
               TileMap map = builder.map;
               int goalX = map.goalX;
               int goalY = map.goalY;
               int top = goalY - 2;
               if (extra <= 200) {
                  int rows = extra / (extra > 79 ? 40 : 20) + (extra % (extra > 79 ? 40 : 20) == 0 ? 0 : 1);
                  int columns = extra / rows;
                  if (rows > 4) {
                     top = goalY - 1;
                  }

                  for (int c = 0; c < columns; c++) {
                     for (int r = 0; r < rows; r++) {
                        builder.map.setTile(goalX + c, top - r, (byte)32);
                     }
                  }
               }

               TileMap shifted = builder.map;
               int goal = shifted.goalX;
               extra += 8;
               shifted.goalX = extra + goal;
            } else if (extra >= 9 && extra <= 12) {
               TileMap map = builder.map;
               builder.placeCoinStrip(map.goalX + 3, map.goalY - 1);
               builder.map.goalX += 18;
            } else if (extra >= 13 && extra <= 20) {
               TileMap map = builder.map;
               int goalX = map.goalX;
               int goalY = map.goalY;
               int bottomRow = goalY - 1;

               for (int i = 0; i < 5; i++) {
                  int col = goalX + i;
                  builder.map.setTile(col, goalY - 3, (byte)32);
                  if (i == 2) {
                     builder.map.setTile(col, goalY - 5, (byte)32);
                     builder.map.setTile(col, goalY - 4, (byte)32);
                     builder.map.setTile(col, goalY - 2, (byte)32);
                     builder.map.setTile(col, bottomRow, (byte)32);
                  }
               }

               for (int i = 0; i < 2; i++) {
                  int col = i * 2 + (goalX + 1);
                  builder.map.setTile(col, goalY - 2, (byte)32);
                  builder.map.setTile(col, goalY - 4, (byte)32);
               }

               builder.map.goalX += 14;
            } else if (extra >= 20 && extra <= 27) {
               // Larger ranges chain placeCoinGroup blocks every 9 columns, sometimes followed by
               // a placeCoinStrip, and push goalX past the whole group.
               TileMap map = builder.map;
               builder.placeCoinGroup(map.goalX, map.goalY - 2);
               builder.map.goalX += 14;
            } else if (extra >= 28 && extra <= 37) {
               TileMap map = builder.map;
               builder.placeCoinGroup(map.goalX, map.goalY - 2);
               map = builder.map;
               builder.placeCoinStrip(map.goalX + 9, map.goalY - 1);
               builder.map.goalX += 22;
            } else if (extra >= 38 && extra <= 47) {
               TileMap map = builder.map;
               builder.placeCoinGroup(map.goalX, map.goalY - 2);
               map = builder.map;
               builder.placeCoinGroup(map.goalX + 9, map.goalY - 2);
               builder.map.goalX += 24;
            } else if (extra >= 48 && extra <= 58) {
               TileMap map = builder.map;
               builder.placeCoinGroup(map.goalX, map.goalY - 2);
               map = builder.map;
               builder.placeCoinGroup(map.goalX + 9, map.goalY - 2);
               map = builder.map;
               builder.placeCoinStrip(map.goalX + 18, map.goalY - 1);
               builder.map.goalX += 30;
            } else if (extra >= 59 && extra <= 68) {
               TileMap map = builder.map;
               builder.placeCoinGroup(map.goalX, map.goalY - 2);
               map = builder.map;
               builder.placeCoinGroup(map.goalX + 9, map.goalY - 2);
               map = builder.map;
               builder.placeCoinGroup(map.goalX + 18, map.goalY - 2);
               builder.map.goalX += 32;
            } else if (extra >= 68 && extra <= 78) {
               TileMap map = builder.map;
               builder.placeCoinGroup(map.goalX, map.goalY - 2);
               map = builder.map;
               builder.placeCoinGroup(map.goalX + 9, map.goalY - 2);
               map = builder.map;
               builder.placeCoinGroup(map.goalX + 18, map.goalY - 2);
               map = builder.map;
               builder.placeCoinStrip(map.goalX + 27, map.goalY - 1);
               builder.map.goalX += 38;
            }
         }
      }

      // countCoins runs again after any extra coins are placed; its return value is not kept here.
      builder.countCoins();
      TileMap generated = this.tileMap = builder.map;
      this.mapRenderer = new MapGrid(generated);
      // Background maps are built for the level type: 7 rows for the far layer and 15 for the near
      // layer, both 360 columns wide.
      this.tileRenderer = new TileSheet(TileMapFactory.create(360, 7, this.levelNumber, true), TileMapFactory.create(360, 15, this.levelNumber, false), false);
      this.reset();
   }

   /**
    * Loads a level file from the internal assets. The map supplies the level type, and its blocks
    * become the particle list. An IOException leaves loaded false and keeps whatever map and
    * renderers were set before, and reset runs in every case.
    */
   public void loadLevel(String path) {
      this.levelPath = path;
      this.loaded = true;
      this.random = new Random();

      // try-with-resources closes the stream whether reading succeeds or fails.
      try (InputStream stream = Gdx.files.internal(path).read()) {
         TileMap map = TileMap.read(new DataInputStream(stream));
         this.tileMap = map;
         int type = this.levelNumber = map.levelNumber;
         this.mapRenderer = new MapGrid(map);
         this.tileRenderer = new TileSheet(TileMapFactory.create(360, 15, type, true), TileMapFactory.create(360, 15, this.levelNumber, false), false);

         for (int i = 0; i < this.tileMap.blocks.size; i++) {
            Particle block = this.tileMap.blocks.get(i);
            block.getClass();
         }

         this.particles = this.tileMap.blocks;
      } catch (IOException e) {
         this.loaded = false;
      }

      this.reset();
   }

   /**
    * Draws one frame in layers: white clear, far and near background, layer-0 sprites, particles,
    * tiles, goal pole, layer-1 sprites, shots, top sprites, player, exit column, then HUD or menu.
    * After the batch ends it reads tilt input and ticks the level clock. The goal phase and the
    * death timeout also switch screens from here.
    */
   @Override
   public final void render(float delta) {
      Gdx.gl.getClass();
      GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
      Gdx.gl.getClass();
      // GL_COLOR_BUFFER_BIT clears the colour buffer to white.
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
      // ScreenController.elapsedTime is the blend fraction between the last two steps. For example
      // prevX 100, posX 104 and 0.25 give 101, and positions below the view margin are pushed to
      // viewMargin + 1.
      float cameraX = this.player.prevX + (this.player.posX - this.player.prevX) * ScreenController.elapsedTime;
      if (cameraX <= Config.viewMargin) {
         cameraX = Config.viewMargin + 1;
      }

      this.cameraX = cameraX;
      if (GameSettings.soundOn && GameSettings.soundEffectOn) {
         // While sound and effects are both on, b7_2.t_2 and b7_2.u are counted down by the
         // frame's delta while they are above zero.
         if (b7_2.t_2 > 0.0F) {
            b7_2.t_2 -= delta;
         }

         if (b7_2.u > 0.0F) {
            b7_2.u -= delta;
         }
      }

      this.camera.update();
      this.batch.setProjectionMatrix(this.camera.combined);
      this.batch.begin();

      // Background layers, scrolled at a half and a third of the camera speed.
      TileSheet background = this.tileRenderer;
      int columns = background.sheetColumns;
      TextureRegion[][] regions = background.tiles;
      float scale = Config.pixelScale;
      int backTileSize = (int)(scale * 32.0F);
      float margin = Config.viewMargin;
      float marginPixels = margin * scale;
      float scrolled = this.cameraX - margin;
      // The near layer moves at half the camera speed and the far layer at a third. For example
      // with margin 120 and camera 520, scrolled is 400, nearX 320 and farX about 253.3; at or
      // below the margin a layer starts at column 0 with no offset.
      float nearX = scrolled / 2.0F + margin;
      float farX = scrolled / 3.0F + margin;
      float nearPixels = nearX * scale;
      float farPixels = farX * scale;
      int farEnd = TileSheet.visibleColumns;
      int nearOffset;
      int nearEnd;
      int nearStart;
      if (nearX > margin) {
         nearOffset = Math.round(nearPixels - marginPixels);
         nearStart = nearOffset / backTileSize;
         nearEnd = nearStart + TileSheet.visibleColumns;
      } else {
         nearEnd = farEnd;
         nearOffset = 0;
         nearStart = 0;
      }

      int farOffset;
      int farStart;
      if (farX > Config.viewMargin) {
         farOffset = Math.round(farPixels - marginPixels);
         farStart = farOffset / backTileSize;
         farEnd = farStart + TileSheet.visibleColumns;
      } else {
         farOffset = 0;
         farStart = 0;
      }

      // Blending is off for the far layer and back on for the near layer. Only tile indices below
      // 80 are drawn, and rows go downward from the top of the screen in 32-unit steps.
      this.batch.disableBlending();

      for (; farStart < farEnd; farStart++) {
         int drawX = farStart * backTileSize - farOffset;

         for (int row = 0; row < 7; row++) {
            int tile = background.mainMap.getTile(farStart, row) & 255;
            if (tile < 80) {
               int drawY = Math.round(Config.screenHeight - (row * 32.0F + 16.0F) * scale);
               this.batch.draw(regions[tile % columns][tile / columns], drawX, drawY, backTileSize, backTileSize);
            }
         }
      }

      this.batch.enableBlending();

      for (; nearStart < nearEnd; nearStart++) {
         int drawX = nearStart * backTileSize - nearOffset;

         for (int row = 0; row < background.nearRows; row++) {
            int tile = background.altMap.getTile(nearStart, row) & 255;
            if (tile < 80) {
               int drawY = Math.round(Config.screenHeight - (row * 32.0F + 16.0F) * scale);
               this.batch.draw(regions[tile % columns][tile / columns], drawX, drawY, backTileSize, backTileSize);
            }
         }
      }

      // spriteSize is captured once and reused for the layer-1 pass below; render adds no sprites,
      // so both passes see the same list.
      int spriteSize = this.sprites.size;

      for (int i = 0; i < spriteSize; i++) {
         Entity sprite = this.sprites.get(i);
         if (!sprite.removed && sprite.layer == 0) {
            sprite.render(this.batch, this.cameraX);
         }
      }

      for (int i = 0; i < this.particles.size; i++) {
         this.particles.get(i).render(this.batch, this.cameraX);
      }

      // Level tiles.
      float viewX = this.cameraX;
      Player player = this.player;
      TileMap tileMap = this.mapRenderer.map;
      float pixelScaleF = Config.pixelScale;
      int pixelScale = (int)pixelScaleF;
      // A level tile is 16 units wide, times the integer pixel scale. Columns start from the
      // view's left edge in tiles, and visibleRows + 2 rows are drawn, with row 0 at the top (224
      // * scale + offsetY) and row 14 at offsetY.
      int tilePixels = pixelScale * 16;
      int endColumn = this.mapRenderer.visibleColumns;
      int startX;
      int scrollX;
      if (viewX > Config.viewMargin) {
         scrollX = Math.round(viewX * pixelScaleF - Config.viewMargin * pixelScaleF);
         startX = scrollX / tilePixels;
         endColumn += startX;
      } else {
         scrollX = 0;
         startX = 0;
      }

      int visibleTiles = Config.visibleRows + 2;
      int endY = pixelScale * 224 + Config.offsetY;
      // Animated tiles share one frame index, which advances every 3 counts of
      // ScreenController.pendingTarget and cycles 0 to 3.
      int frameIndex = ScreenController.pendingTarget / 3 % 4;
      boolean frozen = GameSettings.showTutorial;
      float alpha = ScreenController.elapsedTime;

      for (; startX < endColumn; startX++) {
         int drawX = startX * tilePixels - scrollX;

         for (int yIndex = 0; yIndex < visibleTiles; yIndex++) {
            int tileId = tileMap.getTile(startX, yIndex) & 255;
            if (tileId != 0) {
               int tileY = endY - yIndex * tilePixels;
               // Tiles without flag bit 128 are drawn straight from the atlas at column id % 16
               // and row id / 16. Flagged tiles pick their atlas column from a group of four (id %
               // 16 / 4) plus an animation frame.
               if ((TileMap.tileFlags[tileId] & 128) == 0) {
                  this.batch.draw(AssetRegistry.INSTANCE.tileRegions[tileId % 16][tileId / 16], drawX, tileY, tilePixels, tilePixels);
               } else {
                  int group = tileId % 16 / 4;
                  int animationFrame;
                  // Group 0 of atlas row 1 animates as a wave: the step is ((column + row) / 8 +
                  // pendingTarget / 2) % 20, and only steps 0 to 3 show a frame while the other 16
                  // hold frame 0, so the tiles flash in passing bands.
                  if (group == 0 && tileId / 16 == 1) {
                     int animStep = ScreenController.pendingTarget / 2;
                     animationFrame = ((startX + yIndex) / 8 + animStep) % 20;
                     if (animationFrame > 3) {
                        animationFrame = 0;
                     }
                  } else {
                     animationFrame = frameIndex;
                  }

                  // Group 3 of row 0 always shows frame 2. Any other animated tile shows frame 0
                  // while the menu is open.
                  if (group == 3 && tileId / 16 == 0) {
                     animationFrame = 2;
                  } else if (frozen) {
                     animationFrame = 0;
                  }

                  byte timer;
                  int bump;
                  if (startX >= 0 && yIndex >= 0 && startX < tileMap.width && yIndex < tileMap.height
                        && (timer = tileMap.bumpTimers[startX][yIndex]) > 0) {
                     // Bump height is sin((timer - alpha) / 4 * pi) * 8 pixels, times the scale. A
                     // timer of 4 just set by hitBlock gives sin(pi) = 0, and timer 2 gives the
                     // 8-pixel peak, so the tile rises and falls as pause counts the timer down.
                     bump = (int)Math.round(pixelScale * (Math.sin((timer - alpha) / 4.0F * Math.PI) * 8.0));
                  } else {
                     bump = 0;
                  }

                  this.batch.draw(AssetRegistry.INSTANCE.tileRegions[group * 4 + animationFrame][tileId / 16],
                     drawX, tileY + bump, tilePixels, tilePixels);
               }
            }
         }
      }

      // Goal pole is drawn only once the camera passes x 3500: eight tiles from atlas column 12,
      // one column left of goalX, with a different atlas row for the top piece. pole rows count up
      // from row 14 at the bottom.
      if (viewX > 3500.0F) {
         boolean showEndArrow = player.poleTimer == 0;
         float flagScale = Config.pixelScale;
         int flagPixelScale = (int)flagScale;
         int flagX = Math.round(viewX * flagScale - Config.viewMargin * flagScale);
         float flagYOffset = Config.pixelScale * 120.0F;
         int baseY = Math.round(flagYOffset - flagYOffset);
         int flagColumnX = (tileMap.goalX * 16 - 16) * flagPixelScale - flagX;
         int poleWidth = flagPixelScale * 16;

         for (int y = tileMap.goalY - 8; y < tileMap.goalY; y++) {
            int poleY = (14 - y) * 16 * flagPixelScale + baseY + Config.offsetY;
            this.batch.draw(AssetRegistry.INSTANCE.tileRegions[12][y == tileMap.goalY - 8 ? 4 : 5], flagColumnX, poleY,
               poleWidth, poleWidth);
         }

         // Until the player reaches the pole, a marker bobs up and down over up to seven tiles
         // above the goal ground, drawn from atlas row 3 in columns 12 and 13. The sine is shifted
         // into 0 to 1 before scaling.
         if (showEndArrow) {
            int arrowY = Math.round(((float)((14 - tileMap.goalY) * 16)
                  + (float)((Math.sin((ScreenController.pendingTarget + ScreenController.elapsedTime) / 20.0F) * 0.5 + 0.5) * 7.0 * 16.0)
                  + 8.0F) * flagPixelScale) + baseY + Config.offsetY;
            this.batch.draw(AssetRegistry.INSTANCE.tileRegions[12][3], flagColumnX, arrowY, poleWidth, poleWidth);
            int rightWallX = tileMap.goalX * 16 * flagPixelScale - flagX;
            this.batch.draw(AssetRegistry.INSTANCE.tileRegions[13][3], rightWallX, arrowY, poleWidth, poleWidth);
         }
      }

      for (int i = 0; i < spriteSize; i++) {
         Entity sprite = this.sprites.get(i);
         if (!sprite.removed && sprite.layer == 1) {
            sprite.render(this.batch, this.cameraX);
         }
      }

      int shotCount = this.shots.size;

      for (int i = 0; i < shotCount; i++) {
         Debris shot = this.shots.get(i);
         if (!shot.removed) {
            shot.render(this.batch, this.cameraX);
         }
      }

      int topCount = this.topSprites.size;

      for (int i = 0; i < topCount; i++) {
         Entity sprite = this.topSprites.get(i);
         if (!sprite.removed) {
            sprite.render(this.batch, this.cameraX);
         }
      }

      // The player is drawn after all entity lists, and the exit column below is drawn after the
      // player, so it covers the player.
      this.player.render(this.batch, this.cameraX);
      float exitViewX = this.cameraX;
      TileMap exitTileMap = this.mapRenderer.map;
      if (exitViewX > 3500.0F) {
         float exitScaleF = Config.pixelScale;
         int exitScale = (int)exitScaleF;
         int exitScroll = Math.round(exitViewX * exitScaleF - Config.viewMargin * exitScaleF);
         float exitYOffset = 120.0F * Config.pixelScale;
         int exitOffsetY = Math.round(exitYOffset - exitYOffset);
         int exitX = (exitTileMap.goalX * 16 + 16) * exitScale - exitScroll;
         int exitSize = exitScale * 16;

         for (int y = exitTileMap.goalY - 8; y < exitTileMap.goalY; y++) {
            int exitY = (14 - y) * 16 * exitScale + exitOffsetY + Config.offsetY;
            this.batch.draw(AssetRegistry.INSTANCE.tileRegions[13][y == exitTileMap.goalY - 8 ? 4 : 5], exitX, exitY,
               exitSize, exitSize);
         }
      }

      ControlLayout hud = this.hud;
      Hud hudScreen = this.hudRenderer;
      // HUD runs while the menu is closed: the pause button as text and two bars, each drawn first
      // in black one scale unit offset for a shadow, then the labels. The else branch draws the
      // menu instead.
      if (!this.touchControls.paused) {
         PauseOverlay overlay = this.pauseOverlay;
         AssetRegistry assets = AssetRegistry.INSTANCE;
         TextRenderer hudFont = assets.hudFont;
         SpriteBatch overlayBatch = overlay.batch;
         char[] pauseText = overlay.pauseText;
         float overlayScale = overlay.scale;
         float textX = (int)(12.0F * overlayScale + overlay.bounds.x);
         float textY = (int)(14.0F * overlayScale + overlay.bounds.y);
         float textScale = Config.pixelScale;
         Color white = Color.WHITE;
         Color black = Color.BLACK;
         hudFont.drawChars(overlayBatch, pauseText, textX + textScale, textY - textScale, textScale, black);
         hudFont.drawChars(overlayBatch, pauseText, textX, textY, textScale, white);
         overlayBatch.setColor(black);
         overlay.batch.draw(assets.pixel, overlay.leftBar.x + overlayScale, overlay.leftBar.y - overlayScale,
            overlay.leftBar.width, overlay.leftBar.height);
         overlay.batch.draw(assets.pixel, overlay.rightBar.x + overlayScale, overlay.rightBar.y - overlayScale,
            overlay.rightBar.width, overlay.rightBar.height);
         overlayBatch.setColor(white);
         overlay.batch.draw(assets.pixel, overlay.leftBar.x, overlay.leftBar.y, overlay.leftBar.width, overlay.leftBar.height);
         overlay.batch.draw(assets.pixel, overlay.rightBar.x, overlay.rightBar.y, overlay.rightBar.width, overlay.rightBar.height);
         float hudScrollX = this.scrollX;
         int timeX = hudScreen.timeX;
         ScreenController hudGame = hudScreen.game;
         // gotCoin marks that the coin count changed, so the text is rebuilt only once per change.
         if (Player.gotCoin) {
            hudScreen.setCoinText(Player.coinCount);
            Player.gotCoin = false;
         }

         hudScreen.drawText(Hud.COIN_LABEL, 14, 0, white, black);
         hudScreen.drawText(hudScreen.coinText, 14, 1, white, black);
         hudScreen.drawText(Hud.WORLD_LABEL, timeX - 11, 0, white, black);
         hudScreen.drawText(hudScreen.worldText, timeX - 11, 1, white, black);
         hudScreen.drawText(Hud.TIME_LABEL, hudScreen.timeX, 0, white, black);
         // Goal phase. Starting when poleTimer becomes positive, the banner is shown once, the
         // on-screen pad is disabled, and all six button flags are released.
         if (player.poleTimer > 0) {
            if (!hudScreen.bannerShown) {
               hudScreen.bannerShown = true;
               hudGame.showBanner();
            }

            hud.disabled = true;
            ScreenController.setFlag(2, false);
            ScreenController.setFlag(3, false);
            ScreenController.setFlag(0, false);
            ScreenController.setFlag(1, false);
            ScreenController.setFlag(4, false);
            ScreenController.setFlag(5, false);
            // The panel size shrinks with the square of the pole time: for example poleTimer 20
            // outside compact mode gives 400 * 1.6 = 640 off the screen width.
            float hudAlpha = player.poleTimer + ScreenController.elapsedTime;
            hudAlpha = hudAlpha * hudAlpha * (Config.compact ? 0.6F : 1.6F);
            int bonusTime = GameSettings.lastLevelCleared;
            // Time bonus: each frame adds the remaining seconds to the score until bonusPaid
            // reaches seconds * 75, which takes 75 frames. With 100 seconds left that is +100 per
            // frame toward 7500, and the time shown climbs by (int)(100 / 75 + 0.5) = 1 per frame.
            int targetBonus = bonusTime * 75;
            int step = (int)(bonusTime / 75.0F + 0.5F);
            if (hudScreen.bonusPaid < targetBonus) {
               hudScreen.bonusPaid += bonusTime;
               Player.addScore(bonusTime);
               hudScreen.lastTime += step;
            } else {
               hudScreen.lastTime = bonusTime;
            }

            // Once poleTimer passes 62 and the menu is closed, the level is settled: scores go to
            // the three leaderboards, the Prefs thresholds unlock achievements 0 to 9, the beaten
            // count and best score are updated, and the map decides what comes next.
            if (player.poleTimer > 62 && !GameSettings.showTutorial) {
               hudGame.submitScore(Player.score, 0);
               hudGame.submitScore(Prefs.coinsCollected, 1);
               hudGame.submitScore(Prefs.enemiesKilled, 2);
               if (Prefs.coinsCollected >= 500) {
                  hudGame.unlockAchievement(0);
               }

               if (Prefs.coinsCollected >= 5000) {
                  hudGame.unlockAchievement(1);
               }

               if (Prefs.coinsCollected >= 50000) {
                  hudGame.unlockAchievement(2);
               }

               if (Prefs.enemiesKilled >= 100) {
                  hudGame.unlockAchievement(3);
               }

               if (Prefs.enemiesKilled >= 500) {
                  hudGame.unlockAchievement(4);
               }

               if (Prefs.enemiesKilled >= 5000) {
                  hudGame.unlockAchievement(5);
               }

               if (Prefs.brokenBlocks >= 500) {
                  hudGame.unlockAchievement(6);
               }

               if (Prefs.brokenBlocks >= 1000) {
                  hudGame.unlockAchievement(7);
               }

               if (Prefs.brokenBlocks >= 5000) {
                  hudGame.unlockAchievement(8);
               }

               // Achievement 9 needs each of the five power-up counters above 1.
               if (Prefs.firstPowerUpCount > 1 && Prefs.secondPowerUpCount > 1 && Prefs.thirdPowerUpCount > 1
                     && Prefs.fourthPowerUpCount > 1 && Prefs.fifthPowerUpCount > 1) {
                  hudGame.unlockAchievement(9);
               }

               Prefs.levelsBeaten++;
               if (Player.score > Prefs.highestHighscore) {
                  Prefs.highestHighscore = Player.score;
               }

               MapScreen mapScreen = hudGame.mapScreen;
               ScreenController mapGame = mapScreen.game;
               Player.gotLife = true;
               int playerTileX = mapScreen.playerX / 16;
               int playerTileY = mapScreen.playerY / 16;
               mapScreen.lastX = mapScreen.playerX;
               mapScreen.lastY = mapScreen.playerY;
               // The map cell under the player's map position decides the outcome. State -2
               // advances the world through nextLevel, and any other state is marked cleared (-3
               // becomes -10, the rest 0), saved, and the map is shown again.
               int cellState = mapScreen.tileStates[playerTileX][playerTileY];
               if (cellState == -2) {
                  mapScreen.nextLevel();
                  // Each world index above 0 to 6 unlocks achievements 10 to 16, so a jump of
                  // several worlds unlocks all the ones passed.
                  if (MapScreen.worldIndex > 0) {
                     mapGame.unlockAchievement(10);
                  }

                  if (MapScreen.worldIndex > 1) {
                     mapGame.unlockAchievement(11);
                  }

                  if (MapScreen.worldIndex > 2) {
                     mapGame.unlockAchievement(12);
                  }

                  if (MapScreen.worldIndex > 3) {
                     mapGame.unlockAchievement(13);
                  }

                  if (MapScreen.worldIndex > 4) {
                     mapGame.unlockAchievement(14);
                  }

                  if (MapScreen.worldIndex > 5) {
                     mapGame.unlockAchievement(15);
                  }

                  if (MapScreen.worldIndex > 6) {
                     mapGame.unlockAchievement(16);
                  }

                  int world = MapScreen.worldIndex;
                  // World 0 with a pending boss, or world 8 with a pending boss, ends the game on
                  // EndScreen with the save marked deleted; world 0 saves first. Other worlds
                  // below 8 save and show NextWorldScreen for the index just left.
                  if (world == 0 && mapScreen.bossPending) {
                     mapScreen.saveGame();
                     mapScreen.bossPending = false;
                     mapGame.getClass();
                     Prefs.gamesBeaten++;
                     SaveGame save = SaveStorage.current;
                     if (save != null) {
                        save.markDeleted();
                     }

                     mapGame.setScreen(new EndScreen(mapGame.batch, mapGame));
                  } else if (mapScreen.bossPending && world == 8) {
                     SaveStorage.current.markDeleted();
                     mapGame.getClass();
                     Prefs.gamesBeaten++;
                     SaveGame save = SaveStorage.current;
                     if (save != null) {
                        save.markDeleted();
                     }

                     mapGame.setScreen(new EndScreen(mapGame.batch, mapGame));
                  } else if (world < 8) {
                     mapScreen.saveGame();
                     int previousWorld = MapScreen.worldIndex - 1;
                     mapGame.setScreen(new NextWorldScreen(mapGame, mapGame.batch, previousWorld));
                  }
               } else {
                  if (cellState != -3) {
                     mapScreen.tileStates[playerTileX][playerTileY] = 0;
                  } else {
                     mapScreen.tileStates[playerTileX][playerTileY] = -10;
                  }

                  mapScreen.saveGame();
                  mapScreen.refreshSelection();
                  mapGame.showMapScreen();
                  if (!GameSettings.adsRemoved) {
                     mapGame.showInterstitial();
                  }
               }

               // Setting lastLevelCleared to 0 makes the next frame's bonus target 0, so the
               // paying above stops. Any part of this frame's target not yet paid is added to the
               // score at once.
               GameSettings.lastLevelCleared = 0;
               if (hudScreen.bonusPaid < targetBonus) {
                  Player.addScore(targetBonus - hudScreen.bonusPaid);
               }

               hudScreen.bonusPaid = 0;
            }

            hudScreen.drawPanel((int)((player.renderX - hudScrollX) * Config.pixelScale),
               (int)((player.renderY - 0.0F - player.height / 2.0F) * Config.pixelScale),
               (int)(Config.screenWidth - hudAlpha), true);
         } else {
            // Outside the goal phase the score and lives texts are rebuilt only when their flags
            // were set, and then drawn along with the time.
            if (Player.scoreChanged) {
               hudScreen.setScoreText(Player.score);
               Player.scoreChanged = false;
            }

            hudScreen.drawText(hudScreen.scoreText, 0, 1, white, black);
            hudScreen.drawText(hudScreen.timeText, hudScreen.timeX, 1, white, black);
            if (Player.gotLife) {
               hudScreen.setLivesText(Player.lives);
               Player.gotLife = false;
            }

            hudScreen.drawText(hudScreen.livesText, 0, 0, white, black);
         }

         int introTimer = hudScreen.introTimer;
         // Intro panel: introTimer starts at 1 from reset and pause adds 1 per step, so it shows
         // during the first 98 steps. Its size grows as (introTimer + blend - 2) squared, doubled
         // outside compact mode; for example introTimer 12 gives 200.
         if (introTimer > 0 && introTimer < 100) {
            float popupAlpha = introTimer + ScreenController.elapsedTime - 2.0F;
            popupAlpha = popupAlpha * popupAlpha * (Config.compact ? 1.0F : 2.0F);
            hudScreen.drawPanel(Config.screenWidth / 2, Config.screenHeight / 2, (int)popupAlpha, false);
         }

         int deathTimer = player.dyingTimer;
         if (deathTimer > 0) {
            // Death wipe grows with the square of dyingTimer. Outside compact mode (1.2) it passes
            // 1800 at a dyingTimer of about 39; in compact mode (0.4) at about 68.
            float deathAlpha = deathTimer + ScreenController.elapsedTime;
            deathAlpha = deathAlpha * deathAlpha * (Config.compact ? 0.4F : 1.2F);
            if (deathAlpha > 1800.0F && !GameSettings.showTutorial && deathTimer > 0) {
               // Death timeout: the map position goes back to the last saved point when both
               // coordinates are set, the score reverts to GameSettings.storedScore, and a life is
               // taken. At zero lives GameOverScreen replaces the map screen just shown.
               player.dyingTimer = 0;
               MapScreen mapScreen = hudGame.mapScreen;
               if (mapScreen.lastX != 0 && mapScreen.lastY != 0) {
                  mapScreen.playerX = mapScreen.lastX;
                  mapScreen.playerY = mapScreen.lastY;
               }

               hudGame.showMapScreen();
               Player.score = GameSettings.storedScore;
               int lives = --Player.lives;
               Player.gotLife = true;
               if (lives == 0) {
                  hudGame.setScreen(new GameOverScreen(hudGame.batch, hudGame));
                  Prefs.gameOvers++;
               }
            }

            hudScreen.drawPanel((int)((player.renderX - hudScrollX) * Config.pixelScale),
               (int)((player.renderY - 0.0F) * Config.pixelScale), (int)(Config.screenWidth - deathAlpha), false);
            hud.disabled = true;
            ScreenController.setFlag(2, false);
            ScreenController.setFlag(3, false);
            ScreenController.setFlag(0, false);
            ScreenController.setFlag(1, false);
            ScreenController.setFlag(4, false);
            ScreenController.setFlag(5, false);
         }

         if (GameSettings.gamePadEnabled) {
            hud.draw(this.batch);
         }
      } else {
         AssetRegistry assets = AssetRegistry.INSTANCE;
         this.batch.setColor(assets.tint);
         this.batch.draw(assets.pixel, 0.0F, 0.0F, Config.screenWidth, Config.screenHeight);
         this.batch.setColor(Color.WHITE);
         TextRenderer menuFont = assets.menuFont;
         float centerX = Config.screenWidth / 2.0F;
         float titleOffset = menuFont.charWidth * 2.0F;
         float menuScale = Config.pixelScale;
         float menuY = MathUtil.offset(menuFont.charHeight, 1.5F, menuScale, (float)Config.screenHeight);
         menuFont.drawShadowed(this.batch, "MENU", centerX - titleOffset * menuScale, menuY, menuScale, Color.WHITE, Color.BLACK);
         menuFont = assets.menuFont;
         float lineOffset = menuFont.charHeight * 0.5F * Config.pixelScale;
         float restartX = MathUtil.offset(menuFont.charWidth, 3.5F, Config.pixelScale, Config.screenWidth / 2.0F);
         menuFont.drawShadowed(this.batch, "RESTART", restartX, this.touchControls.restartButton.y + lineOffset, Config.pixelScale,
            Color.WHITE, Color.BLACK);
         menuFont = assets.menuFont;
         menuFont.drawShadowed(this.batch, "BACK TO MAP", Config.screenWidth / 2.0F - menuFont.charWidth * 5.5F * Config.pixelScale,
            this.touchControls.mapButton.y + lineOffset, Config.pixelScale, Color.WHITE, Color.BLACK);
         menuFont = assets.menuFont;
         menuFont.drawShadowed(this.batch, "QUIT GAME", Config.screenWidth / 2.0F - menuFont.charWidth * 4.5F * Config.pixelScale,
            this.touchControls.quitButton.y + lineOffset, Config.pixelScale, Color.WHITE, Color.BLACK);
         this.batch.draw(GameSettings.soundOn ? assets.iconSound : assets.iconSoundOff, this.touchControls.soundButton.x,
            this.touchControls.soundButton.y, this.touchControls.soundButton.width, this.touchControls.soundButton.height);
         this.batch.draw(assets.iconClose, this.touchControls.closeButton.x, this.touchControls.closeButton.y,
            this.touchControls.closeButton.width, this.touchControls.closeButton.height);
      }

      this.batch.end();
      if (GameSettings.accelerationEnabled) {
         // Tilt steering reads the accelerometer's second axis. Beyond +baseScale it sets flag 1
         // and beyond -baseScale flag 0, clearing the other and flag 2; inside the dead zone flags
         // 0 and 1 are both released.
         float tilt = Gdx.input.accelerometerValues[1];
         float threshold = hud.baseScale;
         if (tilt > threshold) {
            ScreenController.setFlag(1, true);
            ScreenController.setFlag(0, false);
            ScreenController.setFlag(2, false);
         } else if (tilt < -threshold) {
            ScreenController.setFlag(1, false);
            ScreenController.setFlag(0, true);
            ScreenController.setFlag(2, false);
         } else {
            ScreenController.setFlag(1, false);
            ScreenController.setFlag(0, false);
         }
      }

      // The clock runs only while the menu is closed, time remains and the player is not on the
      // pole. The accumulated delta removes one second per whole second, so at 60 frames a second
      // it ticks about every 60 frames. lastLevelCleared follows the lowest countdown, giving the
      // seconds the pole bonus pays out.
      if (!GameSettings.showTutorial && countdown > 0 && this.player.poleTimer == 0) {
         this.accumulator += delta;

         while (this.accumulator >= 1.0F) {
            int remaining = --countdown;
            this.accumulator -= 1.0F;
            hudScreen.setTimeText(remaining);
            if (GameSettings.lastLevelCleared > countdown) {
               GameSettings.lastLevelCleared = countdown;
            }
         }
      }
   }

   // Advances the level by one fixed step.
   @Override
   public void pause() {
      // The intro timer counts up once it is started, whichever branch runs below.
      Hud hudScreen = this.hudRenderer;
      if (hudScreen.introTimer > 0) {
         hudScreen.introTimer++;
      }

      int particleCount = this.particles.size;

      // Frozen particles copy position into prev so the render blend shows them still instead of
      // sliding back.
      for (int i = 0; i < particleCount; i++) {
         Particle particle = this.particles.get(i);
         if (this.paused) {
            particle.prevX = particle.posX;
            particle.prevY = particle.posY;
         } else {
            particle.step();
         }
      }

      this.scrollX = this.player.posX - Config.viewMargin;
      if (this.scrollX < 0.0F) {
         this.scrollX = 0.0F;
      }

      float maxScroll = this.tileMap.width * 16 - Config.viewPadding;
      if (this.scrollX > maxScroll) {
         this.scrollX = maxScroll;
      }

      this.aliveEnemies = 0;

      for (int i = 0; i < 10; i++) {
         Goomba enemy = this.enemies[i];
         if (!enemy.removed) {
            this.aliveEnemies++;
         }
      }

      // With paused set, sprites are held but the player still steps. With the menu open
      // (showTutorial), sprites and the player are both held and nothing spawns.
      if (this.paused) {
         for (int i = 0; i < this.sprites.size; i++) {
            Entity sprite = this.sprites.get(i);
            sprite.prevX = sprite.posX;
            sprite.prevY = sprite.posY;
         }

         this.player.step();
      } else if (GameSettings.showTutorial) {
         for (int i = 0; i < this.sprites.size; i++) {
            Entity sprite = this.sprites.get(i);
            sprite.prevX = sprite.posX;
            sprite.prevY = sprite.posY;
         }

         this.player.prevX = this.player.posX;
         this.player.prevY = this.player.posY;
      } else {
         this.tick++;

         // Count down the bump timers of the tiles around the camera.
         TileMap map = this.tileMap;
         // Bump timers count down only in the 20 columns from cameraX / 16 - 10 to cameraX / 16 +
         // 9, rows 1 to height - 4. A bump outside that range keeps its timer until the camera
         // comes near.
         int centerColumn = (int)this.cameraX / 16;
         int fromColumn = centerColumn - 10;
         int toColumn = centerColumn + 10;
         if (fromColumn < 0) {
            fromColumn = 0;
         }

         if (toColumn > map.width) {
            toColumn = map.width;
         }

         int lastRow = map.height - 3;

         for (; fromColumn < toColumn; fromColumn++) {
            for (int row = 1; row < lastRow; row++) {
               byte[] timers = map.bumpTimers[fromColumn];
               int timer = timers[row];
               if (timer > 0) {
                  timer--;
                  timers[row] = (byte)timer;
               }
            }
         }

         // The object window runs one column beyond each side of the view; rows run from -1 to
         // (int)Config.viewWidth / 16 + 1. Cells outside the map, or in its bottom five rows, have
         // no object.
         int left = (int)this.scrollX / 16 - 1;
         int right = (int)(this.scrollX + Config.viewPadding) / 16 + 1;
         boolean playCannonSound = false;

         for (int x = left; x <= right; x++) {
            int top = (int)0.0F / 16 - 1;
            int bottom = (int)(Config.viewWidth + 0.0F) / 16 + 1;

            for (int y = top; y <= bottom; y++) {
               int centerX = x * 16 + 8;
               float center = centerX;
               float playerX = this.player.posX;
               // Heading toward the player: -1 when the cell centre is more than 16 pixels to the
               // player's right, 1 when more than 16 to the left, and 0 within that range, which
               // also disables the Crusher launch below.
               int xHeading = center > playerX + 16.0F ? -1 : 0;
               if (center < playerX - 16.0F) {
                  xHeading = 1;
               }

               TileMap objectMap = this.tileMap;
               ObjectInfo object;
               if (x < 0 || y < 0 || x >= objectMap.width || y >= objectMap.height - 5) {
                  object = null;
               } else {
                  object = objectMap.objects[x][y];
               }

               ParticleSystem spawner = this.effectSpawner;
               if (object != null) {
                  // An object spawns only when it was not seen in the previous step and is neither
                  // active nor defeated. lastTick is refreshed for every visible object, so an
                  // object spawns again only after leaving and re-entering the window, and only
                  // after its entity was removed and cleared active.
                  if (object.lastTick != this.tick - 1 && !object.active && !object.defeated && !object.active) {
                     object.active = true;
                     int type = object.type;
                     // Type 5 gets a pooled PiranhaPlant reset field by field, based at the cell's
                     // lower right. It is updated four times before being added, so it starts a
                     // few steps into its motion.
                     if (type == 5) {
                        int cellX = x * 16 + 15;
                        int cellY = y * 16 + 24;
                        PiranhaPlant piranha = spawner.piranhaPool.obtain();
                        piranha.info = object;
                        piranha.stomped = false;
                        piranha.posX = cellX;
                        piranha.dir = 1;
                        piranha.entityCenterOffset = 4;
                        piranha.stayed = false;
                        piranha.hitX = 0;
                        piranha.hitY = 6;
                        piranha.height = 12;
                        piranha.speed = 2;
                        piranha.baseY = cellY;
                        piranha.velY = -8.0F;
                        piranha.posY = cellY - 1.0F;
                        piranha.layer = 0;
                        piranha.removed = false;
                        piranha.timer = 0;
                        piranha.inPipe = false;
                        piranha.cooldown = 0;
                        piranha.dead = false;

                        for (int i = 0; i < 4; i++) {
                           piranha.update();
                        }

                        spawner.screen.addSprite(piranha);
                     } else {
                        boolean variant = object.winged;
                        // Every other type gets a pooled WalkingEnemy with the object's winged
                        // flag, placed at the cell centre and facing the player's side.
                        WalkingEnemy enemy = spawner.walkerPool.obtain();
                        enemy.info = object;
                        enemy.init(variant, centerX, y * 16 + 15, xHeading, type);
                        spawner.screen.addSprite(enemy);
                     }
                  }

                  object.lastTick = this.tick;
               }

               if (xHeading != 0) {
                  byte tileId = this.tileMap.getTile(x, y);
                  // Animated tiles in group 3 of atlas row 0 fire a Crusher with eight sparks
                  // toward the player every 100 ticks, offset by column * 2. For example column 40
                  // fires on ticks 80, 180, 280. The sound is queued once per step however many
                  // fire.
                  if ((TileMap.tileFlags[tileId & 255] & 128) > 0 && tileId % 16 / 4 == 3 && tileId / 16 == 0
                        && (this.tick - x * 2) % 100 == 0) {
                     for (int i = 0; i < 8; i++) {
                        int sy = y * 16 + (int)(this.random.nextFloat() * 16.0F);
                        float spread = this.random.nextFloat() * xHeading;
                        this.effectSpawner.spawnSpark(centerX, sy, spread, 0.0F, 1);
                     }

                     Crusher crusher = spawner.crusherPool.obtain();
                     crusher.reset(xHeading * 8 + centerX, y * 16 + 15, xHeading);
                     spawner.screen.addSprite(crusher);
                     playCannonSound = true;
                  }
               }
            }
         }

         if (playCannonSound) {
            AssetRegistry.INSTANCE.queueSound(AssetRegistry.INSTANCE.cannonSound);
         }

         SpriteList<Entity> sprites = this.sprites;
         sprites.snapshots++;

         // A removed sprite is taken out of the list and its ObjectInfo is marked inactive so the
         // spawner may create it again, then onRemoved runs.
         for (int i = 0; i < sprites.size; i++) {
            Entity sprite = sprites.get(i);
            sprite.step();
            if (sprite.removed) {
               sprites.removeIndex(i);
               ObjectInfo object = sprite.info;
               if (object != null) {
                  object.active = false;
               }

               sprite.onRemoved();
            }
         }

         sprites.end();
         // collide runs after the sweep and after the player's step, over the sprites left at that
         // point.
         int spriteCount = sprites.size;
         this.player.step();

         for (int i = 0; i < spriteCount; i++) {
            sprites.get(i).collide();
         }

         SpriteList<Debris> shots = this.shots;
         shots.snapshots++;
         int shotCount = shots.size;

         for (int i = 0; i < shotCount; i++) {
            Entity shot = shots.get(i);
            shot.step();
            if (shot.removed) {
               shots.removeIndex(i);
               shot.onRemoved();
            }
         }

         shots.end();
         int remainingShots = shots.size;

         for (int i = 0; i < remainingShots; i++) {
            Debris shot = shots.get(i);

            for (int s = 0; s < sprites.size; s++) {
               Entity sprite = sprites.get(s);
               if (!shot.removed) {
                  sprite.onPickupHit(shot);
               }
            }
         }

         // A Mob touching a sprite, while not stunned, is killed if the player was carrying it,
         // and the carry is dropped.
         int pickupCount = this.pickups.size;

         for (int i = 0; i < pickupCount; i++) {
            Mob mob = this.pickups.get(i);

            for (int s = 0; s < sprites.size; s++) {
               Entity sprite = sprites.get(s);
               if (sprite != mob && !mob.stunned && sprite.onMobTouch(mob) && this.player.carried == mob && !mob.stunned) {
                  this.player.carried = null;
                  mob.kill();
               }
            }
         }

         this.pickups.clear();
         int projectileCount = this.projectiles.size;

         // Each queued Goomba is tested against all other sprites until it is squashed: large ones
         // through onStomp and small ones through onFireballHit, and a true result squashes it.
         for (int i = 0; i < projectileCount; i++) {
            Goomba goomba = this.projectiles.get(i);

            for (int s = 0; s < sprites.size; s++) {
               Entity sprite = sprites.get(s);
               if (sprite != goomba && !goomba.squashed) {
                  if (goomba.large) {
                     if (sprite.onStomp(goomba)) {
                        goomba.squash();
                     }
                  } else if (sprite.onFireballHit(goomba)) {
                     goomba.squash();
                  }
               }
            }
         }

         this.projectiles.clear();
      }

      // Top sprites are stepped and swept only in a full step, paused or not; in every other case
      // they hold still like the main sprites.
      SpriteList<Entity> topSprites = this.topSprites;
      if (!this.paused && !GameSettings.showTutorial) {
         topSprites.snapshots++;

         for (int i = 0; i < topSprites.size; i++) {
            Entity sprite = topSprites.get(i);
            sprite.step();
            if (sprite.removed) {
               topSprites.removeIndex(i);
               sprite.onRemoved();
            }
         }

         topSprites.end();
      } else {
         for (int i = 0; i < topSprites.size; i++) {
            Entity sprite = topSprites.get(i);
            sprite.prevX = sprite.posX;
            sprite.prevY = sprite.posY;
         }
      }
   }

   // Opens the pause menu.
   @Override
   public final void resume() {
      // Releases only button flags 0 to 4 and, unlike the key and touch paths, does not show the
      // banner.
      TouchControls menu = this.touchControls;

      for (int i = 0; i < 5; i++) {
         ScreenController.levelFlags[i] = false;
      }

      GameSettings.showTutorial = true;
      menu.screen.paused = true;
      menu.paused = true;
   }

   /**
    * Catches keycode 4, Android's back key, so it reaches keyDown instead of leaving the app. A
    * saved control layout is restored once when ControlLayout.sharedFlag is set, and the screen
    * name for tracking depends on whether this is a GameLevel.
    */
   @Override
   public final void show() {
      // Paired with Gdx.input.setInputProcessor(null) in hide().
      Gdx.input.setInputProcessor(this);
      Gdx.input.setCatchKey(4, true);
      if (ControlLayout.sharedFlag) {
         this.hud.restoreSavedState();
         ControlLayout.sharedFlag = false;
         this.hud.applyOpacity();
         this.hud.applyButtonOpacity();
      }

      this.hud.disabled = false;
      this.hudRenderer.bannerShown = false;
      if (this instanceof GameLevel) {
         this.game.getClass();
         this.game.trackScreen("Boss Level Screen");
      } else {
         this.game.getClass();
         this.game.trackScreen("Level Screen");
      }
   }

   @Override
   public final void hide() {
      Gdx.input.setInputProcessor(null);
   }

   @Override
   public final boolean keyDown(int keycode) {
      // Back and delete toggle the menu. They close it if open, and otherwise open it with all
      // buttons released.
      if (keycode == KeyEvent.KEYCODE_BACK || keycode == KeyEvent.KEYCODE_DEL) {
         TouchControls menu = this.touchControls;
         if (menu.paused) {
            menu.closeMenu();
            return true;
         }

         for (int i = 0; i < 5; i++) {
            ScreenController.levelFlags[i] = false;
         }

         GameSettings.showTutorial = true;
         menu.screen.paused = true;
         menu.paused = true;
         menu.game.showBanner();
         return true;
      }

      // Other keys press the mapped button flag; unmapped keys return false so other processors
      // may handle them.
      Integer buttonIndex = keyToButton(keycode);
      if (buttonIndex != null) {
         ScreenController.setFlag(buttonIndex, true);
         return true;
      }

      return false;
   }

   /**
    * Releases the button mapped by keyToButton, so a key held while the menu opens stays pressed
    * until it comes up.
    */
   @Override
   public final boolean keyUp(int keycode) {
      Integer buttonIndex = keyToButton(keycode);
      if (buttonIndex != null) {
         ScreenController.setFlag(buttonIndex, false);
         return true;
      }

      return false;
   }

   @Override
   public final boolean keyTyped(char character) {
      return false;
   }

   /**
    * Touches are converted into camera coordinates first. With the menu closed, the pause area
    * opens it, and otherwise the touch goes to the gamepad, or in tilt mode to the drag handler.
    * With the menu open this returns false, since menu buttons act on touchUp.
    */
   @Override
   public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
      TouchPoint point = this.touchPoint;
      point.set(screenX, screenY, 0.0F);
      this.camera.unproject(point);
      TouchControls menu = this.touchControls;
      if (!menu.paused) {
         if (GmsUtils.containsPoint(this.pauseOverlay.bounds, point.x, point.y)) {
            for (int i = 0; i < 5; i++) {
               ScreenController.levelFlags[i] = false;
            }

            GameSettings.showTutorial = true;
            menu.screen.paused = true;
            menu.paused = true;
            menu.game.showBanner();
            return true;
         }

         if (GameSettings.gamePadEnabled) {
            return this.hud.handleTouch(point, pointer, true);
         }

         if (GameSettings.accelerationEnabled && this.hud.handleDrag(point, true, false)) {
            return true;
         }
      }

      return false;
   }

   /**
    * Lifts go to the gamepad or tilt handler and return when the menu is closed and one of those
    * modes is on. In every other case the menu buttons are tested in order: sound, close, restart,
    * map, quit.
    */
   @Override
   public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
      TouchPoint point = this.touchPoint;
      point.set(screenX, screenY, 0.0F);
      this.camera.unproject(point);
      TouchControls controls = this.touchControls;
      ScreenController controller = controls.game;
      if (!controls.paused) {
         if (GameSettings.gamePadEnabled) {
            return this.hud.handleTouch(point, pointer, false);
         }

         if (GameSettings.accelerationEnabled) {
            return this.hud.handleDrag(point, false, false);
         }
      }

      if (GmsUtils.containsPoint(controls.soundButton, point.x, point.y)) {
         GameSettings.soundOn = !GameSettings.soundOn;
         AssetRegistry.INSTANCE.playMusic(controls.level + 1);
         AssetRegistry.INSTANCE.stopMusic();
         controller.getClass();
         return true;
      } else if (GmsUtils.containsPoint(controls.closeButton, point.x, point.y)) {
         controls.closeMenu();
         controller.getClass();
         return true;
      } else if (GmsUtils.containsPoint(controls.restartButton, point.x, point.y)) {
         MenuStats.restarts++;
         controls.paused = false;
         LevelScreen screen = controls.screen;
         GameSettings.pushToPlayerState();
         screen.hud.disabled = false;
         // A boss level becomes a new GameLevel from the boss level file with the same seed. Its
         // world text is BOSS plus the digit worldIndex + 1, so worldIndex 2 shows BOSS3.
         if (screen instanceof GameLevel) {
            ScreenController screenGame = screen.game;
            int worldId = MapScreen.worldIndex;
            long seedValue = screen.seed;
            GameLevel gameLevel = new GameLevel(screenGame.batch, screenGame);
            gameLevel.bossSpawned = 0;
            gameLevel.random = new Random(seedValue);
            gameLevel.loaded = true;
            gameLevel.levelPath = "data/level/boss.lvl";
            gameLevel.loadLevel("data/level/boss.lvl");
            gameLevel.reset();
            gameLevel.hudRenderer.worldText = new char[]{'B', 'O', 'S', 'S', Character.forDigit(worldId + 1, 10)};
            screenGame.setScreen(gameLevel);
            GameSettings.loadSettings();
            NorraDor bossActivity = screenGame.activity;
            bossActivity.runOnUiThread(new HideViewTask(bossActivity));
            MenuStats.bossRestarts++;
         } else if (!screen.loaded) {
            long levelSeed = screen.seed;
            int levelNum = screen.levelIndex;
            if (SaveStorage.current.hardMode) {
               levelNum -= 8;
            }

            screen.generateLevel(levelNum, screen.levelNumber, levelSeed);
         } else {
            screen.loadLevel(screen.levelPath);
         }

         controls.closeMenu();
         NorraDor activity = controller.activity;
         activity.runOnUiThread(new HideViewTask(activity));
         controller.getClass();
         return true;
      } else if (GmsUtils.containsPoint(controls.mapButton, point.x, point.y)) {
         MenuStats.exits++;
         GameSettings.pushToPlayerState();
         controls.closeMenu();
         MapScreen mapScreen = controller.mapScreen;
         // The last map position is restored only when both coordinates are non-zero, the same
         // rule used on death.
         if (mapScreen.lastX != 0 && mapScreen.lastY != 0) {
            mapScreen.playerX = mapScreen.lastX;
            mapScreen.playerY = mapScreen.lastY;
         }

         controller.showMapScreen();
         controller.getClass();
         return true;
      } else if (GmsUtils.containsPoint(controls.quitButton, point.x, point.y)) {
         MenuStats.exits++;
         GameSettings.pushToPlayerState();
         controller.showInterstitial();
         controller.exit();
         controller.getClass();
         return true;
      } else {
         return false;
      }
   }

   /**
    * Drags follow the touchDown routing but pass true as the third argument to handleDrag. Drags
    * do nothing while the menu is open.
    */
   @Override
   public final boolean touchDragged(int screenX, int screenY, int pointer) {
      TouchPoint point = this.touchPoint;
      point.set(screenX, screenY, 0.0F);
      this.camera.unproject(point);
      if (!this.touchControls.paused) {
         if (GameSettings.gamePadEnabled) {
            return this.hud.handleTouch(point, pointer, true);
         }

         if (GameSettings.accelerationEnabled) {
            return this.hud.handleDrag(point, true, true);
         }
      }

      return false;
   }

   /**
    * Maps a keycode to a button flag through GameSettings.buttonKeys: slot 0 to flag 0, 1 to 3, 2
    * to 4, 3 to 1, 4 to 2 and 5 to 5. If two slots share a key, the first match wins. The boxed
    * Integer lets null mean an unmapped key.
    */
   public static Integer keyToButton(int keycode) {
      if (keycode == GameSettings.buttonKeys[0]) {
         return 0;
      } else if (keycode == GameSettings.buttonKeys[1]) {
         return 3;
      } else if (keycode == GameSettings.buttonKeys[2]) {
         return 4;
      } else if (keycode == GameSettings.buttonKeys[3]) {
         return 1;
      } else if (keycode == GameSettings.buttonKeys[4]) {
         return 2;
      } else {
         return keycode == GameSettings.buttonKeys[5] ? 5 : null;
      }
   }

   @Override
   public final boolean mouseMoved(int screenX, int screenY) {
      return false;
   }

   @Override
   public final boolean scrolled(float amountX, float amountY) {
      return false;
   }

   @Override
   public final boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
      return false;
   }
}
