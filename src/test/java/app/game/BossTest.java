/*
 * Robolectric tests that drive the launched game with key events and simulated time to check the
 * castle's boss level. enterCastle starts a new game and walks the world map onto the castle,
 * runIn carries the player into the boss room, and find picks a sprite of a given class from the
 * level. One test beats the boss with three stomps and follows its flame to the next world; the
 * other checks that the room's right side leads nowhere.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import app.entity.CastleBoss;
import app.entity.Entity;
import app.entity.FallingFlame;
import app.settings.MapScreen;
import app.settings.MapTest;
import app.settings.NextWorldScreen;
import com.norrador.NorraDor;
import com.norrador.Start;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The castle's boss level, entered from the world map of a new game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BossTest {

    /** New game in slot 1 with its level nodes cleared, then walks the map onto the castle. */
    static GameLevel enterCastle(NorraDor a) {
        MapTest.newGame(a);
        // worldIndex is static, so it is set to 0 here so the walk starts in the first world; the
        // first test later expects it to become 1.
        MapScreen.worldIndex = 0;
        MapTest.clearLevels(a.listener.mapScreen);
        MapTest.walkToCastle(a);
        return (GameLevel) a.listener.currentScreen;
    }

    static void press(NorraDor a, int action, int key) {
        a.dispatchKeyEvent(new KeyEvent(action, key));
    }

    /** Runs right, jumping, until the player is past x 960. */
    static void runIn(NorraDor a, GameLevel level) {
        press(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Each round holds R1 for 0.4 s and then runs 0.2 s; at most 30 rounds, stopping once the
        // player reaches x 1000.
        for (int i = 0; i < 30 && level.player.posX < 1000; i++) {
            Start.key(a, "BUTTON_R1", 0.4f);
            Start.run(0.2f);
        }
        press(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        Start.run(0.2f);
    }

    static <T extends Entity> T find(GameLevel level, Class<T> type) {
        // Returns the first match even if it is marked removed, so the first test can still read
        // the boss after it is gone; null when nothing matches.
        for (int i = 0; i < level.sprites.size; i++) {
            if (type.isInstance(level.sprites.get(i))) {
                return type.cast(level.sprites.get(i));
            }
        }
        return null;
    }

    @Test
    public void threeStompsBeatTheBossAndItsFlameLeadsToTheNextWorld() {
        NorraDor a = Start.launch();
        GameLevel level = enterCastle(a);
        assertEquals("data/level/boss.lvl", level.levelPath);
        runIn(a, level);
        CastleBoss boss = find(level, CastleBoss.class);
        assertEquals(3, boss.hitsLeft);

        for (int hits = 2; hits >= 0; hits--) {
            // Shielded from the boss and its shells while it recovers.
            for (int i = 0; i < 100 && boss.spawnCountdown > 0; i++) {
                // Keeping blinkTimer at 5 every 0.05 s step holds the player's blink on; at most
                // 100 steps, or 5 s, while the boss's spawnCountdown runs.
                level.player.blinkTimer = 5;
                Start.run(0.05f);
            }
            // Drop onto the boss from above.
            level.player.posX = boss.posX;
            // Places the player 40 units above the boss with a positive velY, so he falls onto it.
            level.player.posY = boss.posY - 40;
            level.player.velY = 2;
            Start.run(0.1f);
            assertEquals(hits, boss.hitsLeft);
        }
        Start.run(0.3f);
        assertTrue(boss.removed);
        assertTrue(find(level, FallingFlame.class) != null);
        assertTrue(a.listener.currentScreen == level);

        // After 12 s the screen has moved on to NextWorldScreen and worldIndex has gone from 0 to
        // 1.
        Start.run(12);
        assertTrue(a.listener.currentScreen instanceof NextWorldScreen);
        assertEquals(1, MapScreen.worldIndex);
    }

    @Test
    public void theBossRoomHasNoWayOutOnTheRight() {
        NorraDor a = Start.launch();
        GameLevel level = enterCastle(a);
        runIn(a, level);
        level.player.posX = 1900;
        press(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        Start.key(a, "BUTTON_R1", 0.4f);
        Start.run(2);
        press(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(a.listener.currentScreen == level);
        // A poleTimer of 0 means no goal sequence began; goalX counts 16-unit tiles, so goalX * 16
        // is the goal's x in units.
        assertEquals(0, level.player.poleTimer);
        assertTrue(level.player.posX < level.tileMap.goalX * 16);
    }
}
