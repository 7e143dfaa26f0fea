/*
 * Robolectric tests of a level's HUD, touch pad, rebound keys, accelerometer tilt and pause menu.
 * They reach the game through touch events on the view, key events and sensor events sent through
 * the shadow SensorManager, and read the results from the level's static flags and fields. touch
 * and tap turn world rectangles into screen points by flipping y against a 480-unit height;
 * LevelTest.launch and play supply a fixed level with no enemies near the start.
 */
package app.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.norrador.NorraDor;
import com.norrador.Start;

import app.audio.ControlLayout;
import app.audio.GameSettings;
import app.audio.ScreenController;
import app.entity.Player;
import app.settings.MapScreen;
import app.settings.MenuScreen;
import geometry.Rect2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The HUD, the touch pad, the keys, tilt and the pause menu of a level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelControlsTest {

    static void touch(NorraDor a, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same, with no meta state; the 0.05 s step lets the game
        // handle the event before the next assertion.
        a.core.view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        Start.run(0.05f);
    }

    /** Taps the centre of a rectangle given in world units (y up, 1 px a unit). */
    static void tap(NorraDor a, Rect2 r) {
        // For example, a rectangle at x 700, y 400, 80 wide and 60 high is tapped at (740, 480 -
        // 430 = 50).
        Start.tap(a.core.view, r.x + r.width / 2, 480 - (r.y + r.height / 2));
    }

    @Test
    public void hudShowsScoreCoinsLivesWorldAndTime() {
        NorraDor a = LevelTest.launch();
        LevelScreen l = LevelTest.play(a);
        Hud hud = l.hudRenderer;
        // The HUD keeps its texts as char arrays: the score padded to eight digits, the coins to
        // two digits after a space.
        assertEquals("00000000", new String(hud.scoreText));
        assertEquals(" 00", new String(hud.coinText));
        assertEquals("LIVES 03", new String(hud.livesText));
        assertEquals(" 1-1", new String(hud.worldText));
        assertEquals(" " + LevelScreen.countdown, new String(hud.timeText));
        int time = LevelScreen.countdown;
        // After 1.1 s the countdown drops by one and its text follows.
        Start.run(1.1f);
        assertEquals(time - 1, LevelScreen.countdown);
        assertEquals(" " + (time - 1), new String(hud.timeText));

        // Tile 16 in row 9 of the player's column is bumped by the jump; it gives one coin and 100
        // points.
        l.tileMap.setTile(LevelTest.column(l), 9, (byte)16);
        LevelTest.jumpRise(a, l, 0.6f);
        assertEquals("00000100", new String(hud.scoreText));
        assertEquals(" 01", new String(hud.coinText));
        // At 99 coins the next coin wraps the count to 00 and adds a life, so LIVES 03 becomes
        // LIVES 04.
        Player.coinCount = 99;
        l.tileMap.setTile(LevelTest.column(l), 9, (byte)16);
        LevelTest.jumpRise(a, l, 0.6f);
        assertEquals(" 00", new String(hud.coinText));
        assertEquals("LIVES 04", new String(hud.livesText));
    }

    @Test
    public void touchPadKeysAndTiltMoveThePlayer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before launch so the game finds it when it registers for
        // sensor events.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        NorraDor a = LevelTest.launch();
        LevelScreen l = LevelTest.play(a);
        ControlLayout pad = l.hud;

        // The pad: right of its centre walks right, and letting go stops.
        float x = l.player.posX;
        // The point lies 40% of the pad's main width right of its centre; the y is flipped from
        // world to screen.
        float padX = pad.centerX + pad.rectMain.width * 0.4f, padY = 480 - pad.centerY;
        touch(a, MotionEvent.ACTION_DOWN, padX, padY);
        assertTrue(ScreenController.levelFlags[1]);
        Start.run(0.5f);
        touch(a, MotionEvent.ACTION_UP, padX, padY);
        assertFalse(ScreenController.levelFlags[1]);
        assertTrue(l.player.posX > x + 20);

        // The jump button zone jumps, the other zone is the special button.
        Rect2 jump = pad.jumpZone, special = pad.shootZone;
        // y 240 is half of the 480-unit screen height; a posY under 190 shows the player in the
        // air.
        touch(a, MotionEvent.ACTION_DOWN, jump.x + jump.width / 2, 240);
        Start.run(0.3f);
        assertTrue(l.player.posY < 190);
        touch(a, MotionEvent.ACTION_UP, jump.x + jump.width / 2, 240);
        // One second lets the player land before the special zone is tested.
        Start.run(1);
        touch(a, MotionEvent.ACTION_DOWN, special.x + special.width / 2, 240);
        assertTrue(ScreenController.levelFlags[5]);
        touch(a, MotionEvent.ACTION_UP, special.x + special.width / 2, 240);
        assertFalse(ScreenController.levelFlags[5]);

        // Keys follow GameSettings.buttonKeys: rebound, D walks right.
        GameSettings.buttonKeys[3] = KeyEvent.KEYCODE_D;
        x = l.player.posX;
        Start.key(a, "D", 0.5f);
        assertTrue(l.player.posX > x + 20);

        // Tilt, when enabled, walks the way the device leans; a tap on the right half jumps.
        GameSettings.accelerationEnabled = true;
        GameSettings.gamePadEnabled = false;
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A y reading of 3 walks right, -3 sets flag 0, and 0 clears both direction flags.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 3, 9}).build());
        x = l.player.posX;
        Start.run(0.5f);
        assertTrue(l.player.posX > x + 20);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, -3, 9}).build());
        Start.run(0.5f);
        assertTrue(ScreenController.levelFlags[0]);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9}).build());
        Start.run(0.5f);
        assertFalse(ScreenController.levelFlags[0] || ScreenController.levelFlags[1]);
        // x 600 lies in the screen's right half, where a tap jumps while tilt steers.
        touch(a, MotionEvent.ACTION_DOWN, 600, 240);
        Start.run(0.3f);
        assertTrue(l.player.posY < 190);
        touch(a, MotionEvent.ACTION_UP, 600, 240);
    }

    @Test
    public void pauseMenuTogglesSoundResumesRestartsAndLeaves() {
        NorraDor a = LevelTest.launch();
        LevelScreen l = LevelTest.play(a);
        TouchControls menu = l.touchControls;
        // An enemy of type 3 at column 12 shows whether the pause freezes the world.
        LevelTest.spawn(l, 12, 3);

        // The pause button stops the level and the clock.
        tap(a, l.pauseOverlay.bounds);
        assertTrue(menu.paused);
        assertTrue(GameSettings.showTutorial);
        // During 1.5 s of pause neither the enemy's x nor the countdown changes.
        float enemyX = LevelTest.find(l, app.entity.WalkingEnemy.class).posX;
        int time = LevelScreen.countdown;
        Start.run(1.5f);
        assertEquals(enemyX, LevelTest.find(l, app.entity.WalkingEnemy.class).posX, 0);
        assertEquals(time, LevelScreen.countdown);

        boolean sound = GameSettings.soundOn;
        // Two taps on the sound button flip soundOn and then restore it.
        tap(a, menu.soundButton);
        assertEquals(!sound, GameSettings.soundOn);
        tap(a, menu.soundButton);
        assertEquals(sound, GameSettings.soundOn);
        tap(a, menu.closeButton);
        assertFalse(menu.paused);
        Start.run(0.5f);
        // After closing the menu the enemy walks left again.
        assertTrue(LevelTest.find(l, app.entity.WalkingEnemy.class).posX < enemyX);

        // Back opens and closes it too.
        Start.key(a, "BACK", 0.1f);
        assertTrue(menu.paused);
        Start.key(a, "BACK", 0.1f);
        assertFalse(menu.paused);

        // RESTART builds the same level again and puts back the score the level began with.
        byte[][] tiles = l.tileMap.tiles;
        LevelTest.hold(a, LevelTest.RIGHT, 0.5f);
        Player.score = 5000;
        Start.key(a, "BACK", 0.1f);
        tap(a, menu.restartButton);
        assertFalse(menu.paused);
        assertTrue(a.listener.currentScreen == l);
        assertTrue(tiles != l.tileMap.tiles);
        assertArrayEquals(tiles, l.tileMap.tiles);
        // Although the score was set to 5000, the restart puts back the 0 the level began with and
        // places the player at x 32.
        assertEquals(32, l.player.posX, 0);
        assertEquals(0, Player.score);

        // BACK TO MAP, then QUIT GAME from the next level.
        Start.key(a, "BACK", 0.1f);
        // BACK TO MAP returns to the map, walkOn starts the next level, and its QUIT GAME reaches
        // MenuScreen after 0.5 s.
        tap(a, menu.mapButton);
        assertTrue(a.listener.currentScreen instanceof MapScreen);
        LevelTest.walkOn(a);
        l = (LevelScreen) a.listener.currentScreen;
        Start.key(a, "BACK", 0.1f);
        tap(a, l.touchControls.quitButton);
        Start.run(0.5f);
        assertTrue(a.listener.currentScreen instanceof MenuScreen);
    }
}
