/*
 * Checks start-up. A fresh launch shows the loading screen first and the menu within three
 * seconds. A save in the old two-file format is moved into the first save slot during launch and
 * its files are deleted. A truncated old save is also deleted, and the launch still completes
 * without error.
 */
package com.norrador;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import app.audio.SaveGame;
import app.settings.LoadingScreen;
import app.settings.MenuScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import saves.SaveSlots;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsLoadingScreenThenTitle() {
        NorraDor activity = Start.launch();
        // The loop idles in 16 ms steps while the counter stays below 20, so this runs two frames
        // (0 and 16).
        Start.run(0.02f);
        assertTrue(activity.listener.currentScreen instanceof LoadingScreen);
        Start.run(3);
        assertTrue(activity.listener.currentScreen instanceof MenuScreen);
    }

    @Test
    public void oldSaveIsMigratedIntoFirstSlot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StringBuilder types = new StringBuilder();
        StringBuilder flags = new StringBuilder();
        // Builds a 21 by 15 grid, one group per x of 15 comma-ended values closed by ';'. Every
        // type is 0 except (3,5), which is -2, and each flag is x + y. That makes cell (3,4) 7 and
        // cell (4,4) 8.
        for (int x = 0; x < 21; x++) {
            for (int y = 0; y < 15; y++) {
                types.append(x == 3 && y == 5 ? -2 : 0).append(',');
                flags.append(x + y).append(',');
            }
            types.append(';');
            flags.append(';');
        }
        // The type grid, '+', the flag grid, then '!' and the header fields up to '$'. The asserts
        // read world 2, level 4, seed 12345, 42 coins, 3 lives and score 1500 back from them.
        write(context, "save_game", types + "+" + flags + "!2;4;5;48;80;48;80;0;0;12345;42;3;1500;1$");
        write(context, "save_game_ext", "2;1;0$");

        // No loop time is run afterwards, so the migration has finished within the launch itself.
        Start.launch();

        SaveGame slot = SaveSlots.slots[0];
        assertEquals(2, slot.worldNumber);
        assertEquals(4, slot.levelId);
        assertEquals(12345L, slot.seed);
        assertEquals(42, slot.coins);
        assertEquals(3, slot.lives);
        assertEquals(1500, slot.score);
        assertTrue(slot.large);
        assertFalse(slot.fire);
        assertTrue(slot.shield);
        assertEquals(-2, slot.cellTypes[3][5]);
        assertArrayEquals(new int[] {7, 8}, new int[] {slot.cellFlags[3][4], slot.cellFlags[4][4]});
        assertFalse(new File(context.getFilesDir(), "save_game").exists());
        assertFalse(new File(context.getFilesDir(), "save_game_ext").exists());

        // A broken old save (no markers, too few fields) is dropped, and the game still starts.
        write(context, "save_game", "2;4;5$");
        Start.launch();
        assertFalse(new File(context.getFilesDir(), "save_game").exists());
    }

    /**
     * MODE_PRIVATE overwrites the file, which lets the later broken save replace the earlier one.
     * The file lands in getFilesDir, where the asserts look.
     */
    private static void write(Context context, String name, String text) throws Exception {
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes("ISO-8859-1"));
        }
    }
}
