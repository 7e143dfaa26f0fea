/*
 * Checks the save-slot screen: a used slot keeps its map, position, seed, score, powers and hard
 * mode across a destroyed and relaunched activity, and deleting a slot needs a confirmation. The
 * first test plays through MapTest's helpers, saves by leaving to the title, resets the statics a
 * new process would not have, then opens slot 1 again. The second test uses the delete and back
 * buttons on the slot screen. After each test forgetRun clears the current slot and the last step,
 * since those statics outlive the test.
 */
package app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.audio.SaveGame;
import app.audio.ScreenController;
import app.entity.Player;
import com.norrador.NorraDor;
import com.norrador.Start;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import saves.SaveSlots;

/** The save-slot screen: new game, continue after a restart of the program, delete, back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveSlotsTest {

    /** The game's statics outlive the test: later tests start with no slot and no step done. */
    @After
    public void forgetRun() {
        ScreenController.lastStep = -1;
        SaveStorage.current = null;
    }

    @Test
    public void usedSlotContinuesAfterRestart() {
        ScreenController.lastStep = -1;
        // buildActivity keeps the ActivityController, so the activity can be paused, stopped and
        // destroyed later, which Start.launch does not offer here.
        ActivityController<NorraDor> run = Robolectric.buildActivity(NorraDor.class).setup();
        NorraDor a = MapTest.newGame(run.get());
        assertTrue(SaveStorage.current == SaveSlots.slots[0]);
        MapScreen m = a.listener.mapScreen;
        // Play on until the fortress is cleared.
        int fortress = 0;
        // Up to eight nodes: the state is read on entering a node, before win changes it, and the
        // loop stops after the first fortress.
        for (int i = 0; i < 8 && fortress != MapScreen.STATE_FORTRESS; i++) {
            MapTest.walkOn(a);
            fortress = m.tileStates[m.playerX / 16][m.playerY / 16];
            MapTest.win(a);
        }
        assertEquals(MapScreen.STATE_FORTRESS, fortress);
        // A cleared fortress becomes STATE_FORTRESS_CLEARED, unlike a level node, which turns
        // open.
        assertEquals(MapScreen.STATE_FORTRESS_CLEARED, m.tileStates[m.playerX / 16][m.playerY / 16]);
        // Only the first 21 columns are copied, each cloned so later play cannot change the copy.
        int[][] states = new int[21][];
        for (int x = 0; x < 21; x++) {
            states[x] = m.tileStates[x].clone();
        }
        int x = m.playerX, y = m.playerY;
        long seed = m.seed;
        // These values differ from the start of a game, so reading them back after the relaunch
        // shows they came from the save.
        Player.hasFire = true;
        Player.score = 1234;
        SaveStorage.current.hardMode = true;
        // BACK to the title writes the slot before the activity is torn down.
        Start.key(a, "BACK", 0.1f);
        run.pause().stop().destroy();

        // A new process: the game's statics start over.
        SaveStorage.current = null;
        Player.hasFire = false;
        Player.score = 0;
        // worldIndex 5 differs from the saved world, so the WORLD 1 label after loading shows the
        // world comes from the slot.
        MapScreen.worldIndex = 5;
        ScreenController.lastStep = -1;
        a = Start.launch();
        Start.run(3);
        Start.tap(a.core.view, 400, 240);
        // The tap at 400,138 picks slot 1, which is now used and continues the saved game rather
        // than starting a new one.
        Start.tap(a.core.view, 400, 138);
        m = a.listener.mapScreen;
        assertTrue(a.listener.currentScreen == m);
        assertArrayEquals(states, m.tileStates);
        assertEquals(x, m.playerX);
        assertEquals(y, m.playerY);
        assertEquals(seed, m.seed);
        assertEquals("WORLD 1", MapScreen.worldLabel);
        assertEquals(1234, Player.score);
        assertTrue(Player.hasFire);
        assertTrue(SaveStorage.current.hardMode);
        // The next node is still the one after the cleared node.
        MapTest.walkOn(a);
        assertTrue(m.pathCount > 0 && m.tileStates[m.playerX / 16][m.playerY / 16] != MapScreen.STATE_OPEN);
    }

    @Test
    public void slotIsDeletedAfterConfirmationAndBackGoesToTitle() {
        NorraDor a = MapTest.newGame();
        Start.key(a, "BACK", 0.1f);
        Start.tap(a.core.view, 400, 240);
        SaveStorage screen = a.listener.saveSlotScreen;
        assertTrue(a.listener.currentScreen == screen);
        assertFalse(SaveSlots.slots[0].isDeleted);

        // 713,138 is slot 1's delete button; it only sets confirmSlot to 0, and 525,282 declines,
        // leaving the slot in place.
        Start.tap(a.core.view, 713, 138);
        assertEquals(0, screen.confirmSlot);
        Start.tap(a.core.view, 525, 282);
        assertFalse(SaveSlots.slots[0].isDeleted);
        Start.tap(a.core.view, 713, 138);
        // 275,282 confirms, marking the slot deleted both in SaveSlots and in the stored SaveGame.
        Start.tap(a.core.view, 275, 282);
        assertTrue(SaveSlots.slots[0].isDeleted);
        assertTrue(new SaveGame(0).isDeleted);

        // 70,450 is the back button; BACK on the slot screen also returns to the title.
        Start.tap(a.core.view, 70, 450);
        assertTrue(a.listener.currentScreen instanceof MenuScreen);
        Start.tap(a.core.view, 400, 240);
        Start.key(a, "BACK", 0.1f);
        assertTrue(a.listener.currentScreen instanceof MenuScreen);
    }
}
