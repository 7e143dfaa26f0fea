package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norrador.NorraDor;
import com.norrador.Start;

import app.audio.AssetRegistry;
import app.audio.GameSettings;
import app.audio.ScreenController;
import app.entity.Debris;
import app.entity.Entity;
import app.entity.Flagpole;
import app.entity.Goomba;
import app.entity.Mushroom;
import app.entity.Particle;
import app.entity.PatrolEnemy;
import app.entity.Player;
import app.entity.RisingBlock;
import app.entity.Star;
import app.entity.WalkingEnemy;
import app.level.ObjectInfo;
import app.level.TileMap;
import app.settings.GameOverScreen;
import app.settings.MapScreen;
import app.settings.MapTest;
import app.stats.Prefs;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Levels generated from the map's seed, played with the keys of GameSettings.buttonKeys. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelTest {
    /** Slots of GameSettings.buttonKeys. */
    static final int JUMP = 2, RIGHT = 3, DOWN = 4, SPECIAL = 5;

    /**
     * Launches the program. The step counter and the buttons are static: the counter would keep the
     * last test's count while the host clock starts again, so both are reset as in a new process.
     */
    static NorraDor launch() {
        ScreenController.lastStep = -1;
        Arrays.fill(ScreenController.levelFlags, false);
        return Start.launch();
    }

    /** Title, a new game in slot 1, then the map's first level node. */
    static LevelScreen enterLevel(NorraDor a) {
        MapTest.newGame(a);
        walkOn(a);
        return (LevelScreen) a.listener.currentScreen;
    }

    /** Walks the map path with the arrow keys until a level starts. */
    static void walkOn(NorraDor a) {
        MapScreen m = a.listener.mapScreen;
        for (int i = 0; i < 10 && a.listener.currentScreen == m; i++) {
            int k = m.pathCount;
            int dx = m.pathX[k + 1] - m.pathX[k], dy = m.pathY[k + 1] - m.pathY[k];
            Start.key(a, dx > 0 ? "DPAD_RIGHT" : dx < 0 ? "DPAD_LEFT" : dy > 0 ? "DPAD_DOWN" : "DPAD_UP", 0.1f);
            for (int t = 0; t < 40 && a.listener.currentScreen == m && m.walking; t++) {
                Start.run(0.1f);
            }
        }
        Start.run(0.5f);
    }

    /** The first level, rebuilt the way RESTART does from a fixed seed, with no enemies near the start. */
    static LevelScreen play(NorraDor a) {
        LevelScreen l = enterLevel(a);
        l.generateLevel(0, 0, 80);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 15; y++) {
                l.tileMap.setObject(x, y, null);
            }
        }
        // The player drops in from the top of the view.
        Start.run(1.5f);
        return l;
    }

    static void press(NorraDor a, int button) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, GameSettings.buttonKeys[button]));
    }

    static void release(NorraDor a, int button) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, GameSettings.buttonKeys[button]));
    }

    static void hold(NorraDor a, int button, float seconds) {
        press(a, button);
        Start.run(seconds);
        release(a, button);
        Start.run(0.1f);
    }

    /** Highest the feet get (smallest y) while the jump button is held for the given time. */
    static float jumpRise(NorraDor a, LevelScreen l, float seconds) {
        float ground = l.player.posY, top = ground;
        press(a, JUMP);
        for (int ms = 0; ms < 1500; ms += 16) {
            if (ms >= seconds * 1000) {
                release(a, JUMP);
            }
            Start.run(0.016f);
            top = Math.min(top, l.player.posY);
        }
        release(a, JUMP);
        Start.run(0.3f);
        return ground - top;
    }

    /** An enemy placed on the ground at the column; it appears while the column is in view. */
    static WalkingEnemy spawn(LevelScreen l, int column, int type) {
        ObjectInfo info = new ObjectInfo(type, false);
        l.tileMap.setObject(column, 12, info);
        Start.run(0.1f);
        for (int i = 0; i < l.sprites.size; i++) {
            if (l.sprites.get(i).info == info) {
                return (WalkingEnemy) l.sprites.get(i);
            }
        }
        return null;
    }

    static Entity find(LevelScreen l, Class<?> kind) {
        for (int i = 0; i < l.sprites.size; i++) {
            Entity e = l.sprites.get(i);
            if (kind.isInstance(e) && !e.removed) {
                return e;
            }
        }
        return null;
    }

    /** Waits for the enemy to come within reach, then jumps onto it. */
    static void stomp(NorraDor a, LevelScreen l, WalkingEnemy e) {
        for (int i = 0; i < 300 && e.posX - l.player.posX > 34; i++) {
            Start.run(0.016f);
        }
        hold(a, JUMP, 0.6f);
        Start.run(0.4f);
    }

    static int column(LevelScreen l) {
        return (int)(l.player.posX / 16);
    }

    /** Whether the last frame shows the region's colour at pixel (x, y), y down. */
    static boolean shows(TextureRegion region, int x, int y) {
        int color = region.texture.data.getPixel(region.regionX + region.regionWidth / 2, region.regionY + region.regionHeight / 2);
        return Gdx.gl.frame.getPixel(x, y) == color;
    }

    @Test
    public void levelFromTheMapSeedShowsTilesPlayerEnemiesAndHud() {
        NorraDor a = launch();
        LevelScreen l = enterLevel(a);
        TileMap map = l.tileMap;
        assertEquals(360, map.width);
        byte[][] tiles = map.tiles;
        // The same seed builds the same level.
        l.generateLevel(l.levelIndex, l.levelNumber, l.seed);
        assertArrayEquals(tiles, l.tileMap.tiles);
        assertEquals(map.goalX, l.tileMap.goalX);

        for (int type = 0; type < 3; type++) {
            l.generateLevel(2, type, 4242);
            Start.run(1.5f);
            assertEquals(type, l.tileMap.levelNumber);
            assertTrue(l.player.onGround);
        }

        // The frame shows the player, an enemy, the ground and the HUD (2 px a unit, no scrolling yet).
        l = play(a);
        hold(a, RIGHT, 0.8f);
        WalkingEnemy e = spawn(l, 14, 3);
        Start.run(0.3f);
        Player p = l.player;
        assertTrue(shows(p.frames[p.frame], (int)(p.drawX * 2), 480 - (int)((p.drawY + 7) * 2)));
        assertTrue(shows(AssetRegistry.INSTANCE.enemyFrames[e.frame][e.variant], (int)(e.drawX * 2), 480 - (int)((e.drawY + 15) * 2)));
        int ground = l.tileMap.getTile(10, 14) & 255;
        assertTrue(shows(AssetRegistry.INSTANCE.tileRegions[ground % 16][ground / 16], 10 * 32 + 16, 464));
        assertTrue(shows(AssetRegistry.INSTANCE.hudFont.glyphs['L' - 32], 24, 12));
        assertEquals(" 1-1", new String(l.hudRenderer.worldText));
        assertEquals("LIVES 03", new String(l.hudRenderer.livesText));
    }

    @Test
    public void jumpHeldLongerGoesHigher() {
        NorraDor a = launch();
        LevelScreen l = play(a);
        hold(a, RIGHT, 0.5f);
        assertTrue(l.player.posX > 50);
        float low = jumpRise(a, l, 0.05f);
        float high = jumpRise(a, l, 0.8f);
        assertTrue(low > 10);
        assertTrue(low + " " + high, high > low + 30);
    }

    @Test
    public void bumpedBlocksGiveCoinsAndPowerUpsAndBreakWhenBig() {
        NorraDor a = launch();
        LevelScreen l = play(a);
        int c = column(l);
        l.tileMap.setTile(c, 9, (byte)16);
        Player.coinCount = 99;
        int lives = Player.lives;
        jumpRise(a, l, 0.6f);
        assertEquals(4, l.tileMap.getTile(c, 9));
        assertEquals(100, Player.score);
        // The hundredth coin gives a life.
        assertEquals(0, Player.coinCount);
        assertEquals(lives + 1, Player.lives);

        l.tileMap.setTile(c, 9, (byte)20);
        jumpRise(a, l, 0.6f);
        assertEquals(20, l.tileMap.getTile(c, 9));

        // A power-up block gives a small player a mushroom, which walks off; catching it makes him big.
        l.tileMap.setTile(c, 9, (byte)18);
        jumpRise(a, l, 0.6f);
        assertEquals(4, l.tileMap.getTile(c, 9));
        Mushroom mushroom = (Mushroom) find(l, Mushroom.class);
        assertNotNull(mushroom);
        press(a, RIGHT);
        for (int i = 0; i < 200 && !mushroom.removed; i++) {
            Start.run(0.016f);
        }
        release(a, RIGHT);
        Start.run(2);
        assertTrue(Player.isBig);

        int broken = Prefs.brokenBlocks;
        l.tileMap.setTile(c, 9, (byte)0);
        c = column(l);
        l.tileMap.setTile(c, 8, (byte)20);
        jumpRise(a, l, 0.6f);
        assertEquals(0, l.tileMap.getTile(c, 8));
        assertEquals(broken + 1, Prefs.brokenBlocks);
        // Big, the power-up block holds a fire flower or frost.
        l.tileMap.setTile(c, 8, (byte)18);
        jumpRise(a, l, 0.6f);
        assertTrue(find(l, RisingBlock.class) != null || find(l, Flagpole.class) != null);

        // Big, the player crouches; the collision box halves.
        assertEquals(24, l.player.height);
        press(a, DOWN);
        Start.run(0.2f);
        assertTrue(l.player.crouching);
        assertEquals(12, l.player.height);
        release(a, DOWN);
        Start.run(0.2f);
        assertFalse(l.player.crouching);
    }

    @Test
    public void stompScoresAndTheShellIsCarriedAndThrown() {
        NorraDor a = launch();
        LevelScreen l = play(a);
        WalkingEnemy turtle = spawn(l, 10, 2);
        int killed = Prefs.enemiesKilled;
        // Holding the special button, the bounce off the stomped turtle picks up its shell.
        press(a, SPECIAL);
        stomp(a, l, turtle);
        assertEquals(200, Player.score);
        assertEquals(killed + 1, Prefs.enemiesKilled);
        PatrolEnemy shell = (PatrolEnemy) find(l, PatrolEnemy.class);
        assertNotNull(shell);
        assertTrue(l.player.carried == shell);

        WalkingEnemy walker = spawn(l, 16, 3);
        release(a, SPECIAL);
        Start.run(0.1f);
        assertTrue(l.player.carried == null);
        assertTrue(shell.sliding);
        assertEquals(1, shell.direction);
        float x = shell.posX;
        Start.run(0.2f);
        assertTrue(shell.posX > x + 20);
        // The sliding shell knocks out the walker.
        for (int i = 0; i < 100 && walker.state == 0; i++) {
            Start.run(0.016f);
        }
        assertTrue(walker.state > 0);
        assertEquals(400, Player.score);

        // Once it has burst, the pool hands the goomba out again as a turtle of full height.
        Start.run(2);
        WalkingEnemy reused = spawn(l, column(l) + 8, 2);
        assertTrue(reused == walker);
        assertEquals(24, reused.height);
    }

    @Test
    public void fireAndIceBallsFromTheFlowerAndFrost() {
        NorraDor a = launch();
        LevelScreen l = play(a);
        l.addSprite(new RisingBlock(l, (int)l.player.posX, (int)l.player.posY - 8));
        Start.run(1);
        assertTrue(Player.hasFire);
        assertEquals(500, Player.score);
        WalkingEnemy e = spawn(l, 14, 3);
        hold(a, SPECIAL, 0.1f);
        assertNotNull(find(l, Goomba.class));
        Start.run(1);
        assertTrue(e.state > 0);
        assertEquals(700, Player.score);

        l.addSprite(new Flagpole(l, (int)l.player.posX, (int)l.player.posY - 8));
        Start.run(1);
        assertTrue(Player.hasStar);
        assertFalse(Player.hasFire);
        e = spawn(l, 14, 3);
        // The first ice ball turns the enemy into a shell, the second freezes it.
        hold(a, SPECIAL, 0.1f);
        Start.run(1);
        assertTrue(e.shelled);
        assertEquals(0, e.state);
        hold(a, SPECIAL, 0.1f);
        Start.run(1);
        assertTrue(e.state > 0);
        assertNotNull(find(l, Debris.class));
        assertEquals(1400, Player.score);
    }

    @Test
    public void shieldTakesTheHitOfAnEnemy() {
        NorraDor a = launch();
        LevelScreen l = play(a);
        l.addSprite(new Star(l, (int)l.player.posX, (int)l.player.posY - 8));
        Start.run(1.5f);
        assertTrue(Player.hasSuit);
        assertEquals(3, l.player.hitPoints);
        spawn(l, 6, 4);
        for (int i = 0; i < 200 && l.player.hitPoints == 3; i++) {
            Start.run(0.016f);
        }
        assertEquals(2, l.player.hitPoints);
        assertTrue(Player.hasSuit);
        assertEquals(0, l.player.dyingTimer);
    }

    @Test
    public void deathCostsALifeAndTheLastOneEndsTheGame() {
        NorraDor a = launch();
        LevelScreen l = play(a);
        int lives = Player.lives;
        spawn(l, 9, 3);
        Start.run(3);
        assertTrue(l.player.dyingTimer > 0);
        Start.run(3);
        assertTrue(a.listener.currentScreen instanceof MapScreen);
        assertEquals(lives - 1, Player.lives);

        // Falling into a pit on the last life ends the game.
        Player.lives = 1;
        walkOn(a);
        l = (LevelScreen) a.listener.currentScreen;
        for (int x = column(l) + 1; x < column(l) + 5; x++) {
            for (int y = 0; y < 20; y++) {
                l.tileMap.setTile(x, y, (byte)0);
            }
        }
        hold(a, RIGHT, 1);
        Start.run(5);
        assertTrue(a.listener.currentScreen instanceof GameOverScreen);
    }

    @Test
    public void movingPlatformCarriesThePlayer() {
        NorraDor a = launch();
        LevelScreen l = play(a);
        // Platforms come with level files (TileMap.blocks become the level's particles).
        Particle platform = new Particle(0, 60, 170, 30, 0.1f);
        l.particles.add(platform);
        hold(a, RIGHT, 0.1f);
        for (int i = 0; i < 100 && Math.abs(platform.posX - l.player.posX) > 4; i++) {
            Start.run(0.016f);
        }
        hold(a, JUMP, 0.7f);
        Start.run(0.3f);
        assertEquals(170, l.player.posY, 0.01);
        float offset = l.player.posX - platform.posX;
        Start.run(0.5f);
        assertEquals(170, l.player.posY, 0.01);
        assertEquals(offset, l.player.posX - platform.posX, 0.5);
    }

    @Test
    public void clockStopsAtZeroAndScoresNoMore() {
        NorraDor a = launch();
        LevelScreen l = play(a);
        assertTrue(LevelScreen.countdown < 140);
        LevelScreen.countdown = 2;
        Start.run(2.5f);
        assertEquals(0, LevelScreen.countdown);
        assertEquals(" 000", new String(l.hudRenderer.timeText));
        l.tileMap.setTile(column(l), 9, (byte)16);
        jumpRise(a, l, 0.6f);
        assertEquals(1, Player.coinCount);
        assertEquals(0, Player.score);
    }

    @Test
    public void goalPoleTalliesTheTimeAndClearsTheNode() {
        NorraDor a = launch();
        LevelScreen l = play(a);
        MapScreen m = a.listener.mapScreen;
        int nodeX = m.playerX / 16, nodeY = m.playerY / 16;
        l.tileMap.goalX = column(l) + 3;
        press(a, RIGHT);
        Start.run(1);
        assertTrue(l.player.poleTimer > 0);
        int left = GameSettings.lastLevelCleared;
        release(a, RIGHT);
        Start.run(4);
        assertTrue(a.listener.currentScreen == m);
        assertEquals(left * 75, Player.score);
        assertEquals(MapScreen.STATE_OPEN, m.tileStates[nodeX][nodeY]);
    }
}
