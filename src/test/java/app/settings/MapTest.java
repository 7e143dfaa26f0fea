/*
 * Drives the game under Robolectric from the title screen into slot 1 and checks the world map,
 * entering and leaving levels, the rewarded power-up popup, castles, game over and the end screen.
 * The helpers chain together: newGame taps through the title and slot screens, walkOn reads the
 * map's path arrays to press the arrow towards the next cell, win and die end the current
 * LevelScreen through its player, and clearLevels with walkToCastle open the way to the castle.
 * Statics in ScreenController, SaveStorage, MapScreen and Player carry over between tests, so
 * tests set the ones they depend on before acting. Every tap uses fixed view coordinates.
 */
package app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.audio.SaveGame;
import app.audio.ScreenController;
import app.entity.Player;
import app.game.GameLevel;
import app.game.LevelScreen;
import app.popup.PopupState;
import com.badlogic.gdx.Gdx;
import com.norrador.NorraDor;
import com.norrador.Start;
import games.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import saves.SaveSlots;

/** World map, next world, game over and end, played from the title through slot 1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {

    /** The game's statics outlive the test: later tests start with no slot and no step done. */
    @After
    public void forgetRun() {
        ScreenController.lastStep = -1;
        SaveStorage.current = null;
    }

    /** Title, slot screen, then slot 1 (empty: a new game). */
    static NorraDor newGame() {
        // The host clock starts again with each test; a new process would start with no step done.
        ScreenController.lastStep = -1;
        // Start.launch gives a fresh activity; the overload below does the tapping, so a test that
        // builds its own activity can reuse it.
        return newGame(Start.launch());
    }

    public static NorraDor newGame(NorraDor a) {
        // Three seconds lets the title screen come up before the first tap; the half-second runs
        // let each screen change settle before the next tap.
        Start.run(3);
        // The centre tap opens the slot screen, and y 138 is slot 1's row.
        Start.tap(a.core.view, 400, 240);
        Start.run(0.5f);
        Start.tap(a.core.view, 400, 138);
        Start.run(0.5f);
        return a;
    }

    /** Presses the arrow key towards the next path cell and waits for the walk. */
    static void walkOn(NorraDor a) {
        MapScreen m = a.listener.mapScreen;
        // pathCount is the index of the cell the player stands on, so cell k+1 is the next step; a
        // walk from the last path cell would read past the arrays.
        int k = m.pathCount;
        // Example: pathX[k] 3 and pathX[k+1] 4 give dx 1, so DPAD_RIGHT; a horizontal step wins
        // over a vertical one, and dx and dy both 0 fall through to DPAD_UP.
        int dx = m.pathX[k + 1] - m.pathX[k], dy = m.pathY[k + 1] - m.pathY[k];
        Start.key(a, dx > 0 ? "DPAD_RIGHT" : dx < 0 ? "DPAD_LEFT" : dy > 0 ? "DPAD_DOWN" : "DPAD_UP", 0.1f);
        // 1.5 s covers the walk and, on a level node, the switch into the level.
        Start.run(1.5f);
    }

    /** Ends the current level the way the flagpole (or a beaten boss) does. */
    static void win(NorraDor a) {
        // The second before gives the level time to start; the four seconds after cover the flag
        // or death sequence and the return to another screen.
        Start.run(1);
        ((LevelScreen) a.listener.currentScreen).player.slideFlagpole();
        Start.run(4);
    }

    static void die(NorraDor a) {
        Start.run(1);
        ((LevelScreen) a.listener.currentScreen).player.die();
        Start.run(4);
    }

    /** Clears every level node of the shown map, so the path leads on to the castle. */
    public static void clearLevels(MapScreen m) {
        // Each entry of tileStates is one column indexed by y, so this visits every cell.
        for (int[] column : m.tileStates) {
            for (int y = 0; y < column.length; y++) {
                if (column[y] == MapScreen.STATE_LEVEL || column[y] == MapScreen.STATE_FORTRESS) {
                    column[y] = MapScreen.STATE_OPEN;
                }
            }
        }
        // refreshSelection is called after the edit so the map picks up the reopened cells.
        m.refreshSelection();
    }

    public static void walkToCastle(NorraDor a) {
        // At most 20 steps; the loop ends as soon as a walk leaves the map, that is once the
        // castle level starts.
        for (int i = 0; i < 20 && a.listener.currentScreen instanceof MapScreen; i++) {
            walkOn(a);
        }
    }

    @Test
    public void mapWalksIntoLevelsAndKeepsClearedNodes() {
        NorraDor a = newGame();
        MapScreen m = a.listener.mapScreen;
        assertTrue(a.listener.currentScreen == m);
        assertEquals("WORLD 1", MapScreen.worldLabel);
        assertEquals("LIVES 3", MapScreen.livesLabel);
        int startX = m.playerX, startY = m.playerY;

        walkOn(a);
        assertTrue(a.listener.currentScreen instanceof LevelScreen);
        // Positions are in 16-unit cells, so dividing gives the cell; for example playerX 48 is
        // column 3.
        int nodeX = m.playerX / 16, nodeY = m.playerY / 16;
        assertEquals(MapScreen.STATE_LEVEL, m.tileStates[nodeX][nodeY]);
        die(a);
        assertTrue(a.listener.currentScreen == m);
        // A death puts the player back on the cell walked from and costs one life.
        assertEquals(startX, m.playerX);
        assertEquals(startY, m.playerY);
        assertEquals("LIVES 2", MapScreen.livesLabel);

        walkOn(a);
        win(a);
        assertTrue(a.listener.currentScreen == m);
        // Winning turns the node into an open cell and leaves the player standing on it; farthest
        // then lies beyond pathCount.
        assertEquals(MapScreen.STATE_OPEN, m.tileStates[nodeX][nodeY]);
        assertEquals(nodeX * 16, m.playerX);
        assertTrue(m.farthest > m.pathCount);
        walkOn(a);
        assertTrue(a.listener.currentScreen instanceof LevelScreen);
        // BACK in a level followed by the tap at 400,232 quits to the map without clearing the
        // node, and the player stays on the cleared node.
        Start.key(a, "BACK", 0.1f);
        Start.tap(a.core.view, 400, 232);
        assertTrue(a.listener.currentScreen == m);
        assertEquals(nodeX * 16, m.playerX);

        Start.key(a, "BACK", 0.1f);
        assertTrue(a.listener.currentScreen instanceof MenuScreen);
        // A fresh SaveGame for slot index 0 reads the stored state, which shows the cleared node,
        // position and lives were written when leaving to the menu.
        SaveGame stored = new SaveGame(0);
        assertTrue(stored.loadState());
        assertEquals(MapScreen.STATE_OPEN, stored.cellTypes[nodeX][nodeY]);
        assertEquals(nodeX * 16, stored.xMario);
        assertEquals(2, stored.lives);
    }

    @Test
    public void videoOfferGrantsThePowerUp() {
        NorraDor a = newGame();
        MapScreen m = a.listener.mapScreen;
        assertTrue(MapScreen.levelsUnlocked);
        // The tap at 640,40 opens the video offer while levelsUnlocked is true; 500,365 first
        // accepts it and then closes the rewarded popup.
        Start.tap(a.core.view, 640, 40);
        assertEquals(PopupState.OFFER, m.popup.state);
        assertEquals(1, PopupLayout.rewardPower);
        Start.tap(a.core.view, 500, 365);
        Start.run(0.5f);
        assertEquals(PopupState.REWARDED, m.popup.state);
        assertTrue(Player.isBig && Player.hasFire);
        // The granted fire power is also written to slot 0's stored save.
        assertTrue(new SaveGame(0).fire);
        Start.tap(a.core.view, 500, 365);
        assertEquals(PopupState.HIDDEN, m.popup.state);

        // Without a loaded video the offer stays closed.
        MapScreen.levelsUnlocked = false;
        Start.tap(a.core.view, 640, 40);
        assertEquals(PopupState.HIDDEN, m.popup.state);
    }

    @Test
    public void castleLeadsToTheNextWorldsMap() {
        NorraDor a = newGame();
        MapScreen m = a.listener.mapScreen;
        // With every level and fortress open, walkToCastle walks on until the castle level takes
        // over from the map.
        clearLevels(m);
        walkToCastle(a);
        assertTrue(a.listener.currentScreen instanceof GameLevel);
        // isBig is cleared first so that the assertion after the win shows the next-world screen
        // granted it.
        Player.isBig = false;
        win(a);
        assertTrue(a.listener.currentScreen instanceof NextWorldScreen);
        assertTrue(Player.isBig);
        // After the first castle the slot records world number 1 while the map's label then shows
        // WORLD 2, and the new map starts at path index 0.
        assertEquals(1, SaveSlots.slots[0].worldNumber);
        Start.run(1);
        // The second's wait lets the next-world screen take taps; 630,360 continues to the map.
        Start.tap(a.core.view, 630, 360);
        assertTrue(a.listener.currentScreen == m);
        assertEquals("WORLD 2", MapScreen.worldLabel);
        assertEquals(0, m.pathCount);
    }

    @Test
    public void reviewPromptReplacesTheBonusWhenDue() {
        NorraDor a = newGame();
        // With review prompts enabled and the last request time at 0, a prompt is due, so it is
        // requested at the castle instead of the growth bonus, which leaves isBig false.
        a.reviewState.reviewPopupEnabled = true;
        MainActivity.lastReviewRequestTime = 0;
        clearLevels(a.listener.mapScreen);
        walkToCastle(a);
        Player.isBig = false;
        win(a);
        assertTrue(a.listener.currentScreen instanceof NextWorldScreen);
        assertNotEquals(0, MainActivity.lastReviewRequestTime);
        assertFalse(Player.isBig);
    }

    @Test
    public void gameOverRetriesFromTheSlotOrQuits() {
        NorraDor a = newGame();
        MapScreen m = a.listener.mapScreen;
        // BACK to the title and the taps back into slot 1 reload the same slot before the map is
        // copied.
        Start.key(a, "BACK", 0.1f);
        Start.tap(a.core.view, 400, 240);
        Start.tap(a.core.view, 400, 138);
        // clone copies only the outer array, so each column is cloned too; otherwise edits to the
        // live map would also change the copy.
        int[][] states = m.tileStates.clone();
        for (int x = 0; x < states.length; x++) {
            states[x] = states[x].clone();
        }
        // With one life left, a single death ends in the game-over screen.
        Player.lives = 1;
        walkOn(a);
        die(a);
        assertTrue(a.listener.currentScreen instanceof GameOverScreen);
        // The labels blend: the corner of RETRY's first glyph cell shows the button behind it.
        assertEquals(Gdx.gl.frame.getPixel(560, 330), Gdx.gl.frame.getPixel(611, 347));
        // 660,360 is RETRY: the slot's saved map comes back unchanged, lives return to 3 and the
        // player is at the path start; 130,360 quits to the menu.
        Start.tap(a.core.view, 660, 360);
        assertTrue(a.listener.currentScreen == m);
        assertEquals(3, Player.lives);
        assertArrayEquals(states, m.tileStates);
        assertEquals(0, m.pathCount);

        Player.lives = 1;
        walkOn(a);
        die(a);
        Start.tap(a.core.view, 130, 360);
        assertTrue(a.listener.currentScreen instanceof MenuScreen);
    }

    @Test
    public void lastCastleEndsTheGameAndOffersHardMode() {
        NorraDor a = newGame();
        MapScreen m = a.listener.mapScreen;
        // worldIndex 7 makes this castle the last one, so its win opens the end screen and marks
        // the slot's save deleted.
        MapScreen.worldIndex = 7;
        Player.hasFire = true;
        clearLevels(m);
        walkToCastle(a);
        win(a);
        assertTrue(a.listener.currentScreen instanceof EndScreen);
        assertTrue(new SaveGame(0).isDeleted);
        Start.run(1.5f);
        // After the end screen's 1.5 s, the tap at 590,387 starts hard mode, which keeps fire
        // power and begins again at WORLD 1.
        Start.tap(a.core.view, 590, 387);
        assertTrue(a.listener.currentScreen == m);
        assertEquals("WORLD 1", MapScreen.worldLabel);
        assertTrue(Player.hasFire);
        assertTrue(SaveStorage.current.hardMode);
        walkOn(a);
        // In hard mode the first level reached has levelIndex 8.
        assertEquals(8, ((LevelScreen) a.listener.currentScreen).levelIndex);
    }
}
