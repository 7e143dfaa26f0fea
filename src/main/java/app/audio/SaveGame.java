/*
 * Persists one of three save slots, each in its own preference store. The constructor picks the
 * store by slot and reads the deleted flag and the player's scalar state. loadState then reads the
 * two 21-by-15 grids and the map positions. save writes everything back as one text blob plus
 * scalar keys. markDeleted only flags the slot, so isDeleted is the gate for all reads.
 */
package app.audio;

import app.prefs.PreferenceStore;
import backend.SharedPrefsStore;
import com.badlogic.gdx.Gdx;

public final class SaveGame {
    public final String saveName;
    public PreferenceStore store;
    /**
     * Stays true until the store says otherwise; while it is true, neither the constructor nor
     * loadState reads anything more.
     */
    public boolean isDeleted = true;
    public int worldNumber, levelId, farthest;
    public int xFarthestCap, yFarthestCap;
    public int xMario, yMario;
    public int xMarioA, yMarioA;
    public int coins, lives, score;
    public boolean large, fire, frost, shield;
    /**
     * Indexed [x][y], with x from 0 to 20 and y from 0 to 14, as save and parseGrid use it;
     * cellFlags has the same shape.
     */
    public int[][] cellTypes;
    public int[][] cellFlags;
    /**
     * Defaults to -1 in loadState when no seed was saved.
     */
    public long seed;
    public boolean nightmare = false;
    /** Persisted +8 level difficulty of a run started from the end screen; nightmare is its one-shot carry-over. */
    public boolean hardMode = false;

    /**
     * Slot 1 maps to save_game2, slot 2 to save_game3, and any other value, 0 and negative numbers
     * included, to save_game.
     */
    public SaveGame(int slot) {
        // Determine save file name based on slot
        this.saveName = (slot == 1) ? "save_game2"
                     : (slot == 2) ? "save_game3"
                     : "save_game";

        // Initialize PreferenceStore
        if (store == null) {
            store = Gdx.app.getPreferences(saveName);
        }

        // A missing key reads as true, so a slot that save has never written counts as deleted.
        isDeleted = ((SharedPrefsStore) store).sharedPreferences.getBoolean("deleted", true);
        
        if (isDeleted) return;

        // Load all saved values
        worldNumber   = ((SharedPrefsStore) store).sharedPreferences.getInt("worldNumber", 0);
        // Only worldNumber and the player fields are read here; coins, positions and grids wait
        // for loadState. lives defaults to 3 when absent.
        lives         = ((SharedPrefsStore) store).sharedPreferences.getInt("lives", 3);
        score         = ((SharedPrefsStore) store).sharedPreferences.getInt("score", 0);
        large         = ((SharedPrefsStore) store).sharedPreferences.getBoolean("large", false);
        fire          = ((SharedPrefsStore) store).sharedPreferences.getBoolean("fire", false);
        frost         = ((SharedPrefsStore) store).sharedPreferences.getBoolean("frost", false);
        shield        = ((SharedPrefsStore) store).sharedPreferences.getBoolean("shield", false);
        nightmare     = ((SharedPrefsStore) store).sharedPreferences.getBoolean("nightmare", false);
        hardMode      = ((SharedPrefsStore) store).sharedPreferences.getBoolean("hardMode", false);
    }

    /**
     * Reads the map state the constructor leaves out: the two grids from dataString and the
     * positions, progress, coins and seed. Returns false when the slot is empty or the grids
     * cannot be read.
     */
    public final boolean loadState() {
        if (isDeleted) return false;
        if (store == null) {
            store = Gdx.app.getPreferences(saveName);
        }
        android.content.SharedPreferences prefs = ((SharedPrefsStore) store).sharedPreferences;
        String data = prefs.getString("dataString", null);
        // Requires a '+' with a '!' after it. A missing '!' gives an indexOf of -1, which is below
        // the '+' position, so the check fails.
        if (data == null || data.indexOf('+') < 0 || data.indexOf('!') < data.indexOf('+')) return false;
        try {
            // save() drops each row's trailing comma, while parseGrid removes one character per row.
            cellTypes = parseGrid(data.substring(0, data.indexOf('+')).replace(";", ",;"));
            cellFlags = parseGrid(data.substring(data.indexOf('+') + 1, data.indexOf('!')).replace(";", ",;"));
        } catch (RuntimeException e) {
            // Non-numeric cells or grids larger than 21 by 15 throw inside parseGrid and end here
            // as false; cellTypes may already have been replaced if only the flags grid failed.
            return false;
        }
        levelId      = prefs.getInt("levelId", 0);
        farthest     = prefs.getInt("farthest", 0);
        xFarthestCap = prefs.getInt("xFarthestCap", 0);
        yFarthestCap = prefs.getInt("yFarthestCap", 0);
        xMario       = prefs.getInt("xMario", 0);
        yMario       = prefs.getInt("yMario", 0);
        xMarioA      = prefs.getInt("xMarioA", 0);
        yMarioA      = prefs.getInt("yMarioA", 0);
        coins        = prefs.getInt("coins", 0);
        seed         = prefs.getLong("seed", -1L);
        return true;
    }
    
    /**
     * Builds a 21-by-15 grid from rows split on ';' and cells split on ','. Each row must carry
     * one extra trailing character, which is dropped; an empty row throws
     * StringIndexOutOfBoundsException. Missing cells stay 0, more than 21 rows or 15 cells throw
     * ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException. Example:
     * the row "5,,7," becomes 5, 0, 7.
     */
    public static int[][] parseGrid(String data) {
        // Data format: rows separated by ';', cells by ','
        int cols = 21, rows = 15;
        int[][] grid = new int[cols][rows];

        String[] rowsStr = data.split(";");
        for (int x = 0; x < rowsStr.length; x++) {
            StringBuffer buf = new StringBuffer(rowsStr[x]);
            buf.deleteCharAt(buf.length() - 1);
            String[] cells = buf.toString().split(",");

            for (int y = 0; y < cells.length; y++) {
                // split never yields null entries; the empty check covers consecutive commas
                // inside a row.
                if (cells[y] == null || cells[y].equals("")) {
                    grid[x][y] = 0;
                } else {
                    grid[x][y] = Integer.valueOf(cells[y]);
                }
            }
        }
        return grid;
    }

    /**
     * Writes only the deleted, nightmare and hardMode flags. Other keys stay in the store, and the
     * constructor ignores them while deleted is true.
     */
    public final void markDeleted() {
        if (store == null) {
            store = Gdx.app.getPreferences(saveName);
        }
        // nightmare and hardMode are cleared both in memory and in the store, so a later save into
        // this slot starts without them. The grids and other fields stay in memory.
        nightmare = false;
        hardMode = false;
        isDeleted = true;
        ((SharedPrefsStore) store).putBoolean("deleted", true);
        ((SharedPrefsStore) store).putBoolean("nightmare", nightmare);
        ((SharedPrefsStore) store).putBoolean("hardMode", hardMode);

        ((SharedPrefsStore) store).flush();
    }
    
    public final void save() {
        // Without both grids nothing is written and the deleted flag stays unchanged. Each grid
        // must be at least 21 by 15, or the loops throw ArrayIndexOutOfBoundsException.
        if (cellFlags == null || cellTypes == null) return;
        if (store == null) {
            store = Gdx.app.getPreferences(saveName);
        }

        StringBuilder cellsBuilder = new StringBuilder();
        StringBuilder flagsBuilder = new StringBuilder();
        // ROWS is the first index and COLS the second, matching the 21 and 15 in parseGrid.
        final int ROWS = 21, COLS = 15;

        // Each x adds one row of 15 values; a row of zeros becomes fifteen 0s joined by commas,
        // then ';'.
        for (int x = 0; x < ROWS; x++) {
            for (int y = 0; y < COLS; y++) {
                cellsBuilder.append(cellTypes[x][y]);
                cellsBuilder.append(",");
                flagsBuilder.append(cellFlags[x][y]);
                flagsBuilder.append(",");
            }
            // Replace trailing comma with row separator
            cellsBuilder.deleteCharAt(cellsBuilder.length() - 1);
            cellsBuilder.append(";");
            flagsBuilder.deleteCharAt(flagsBuilder.length() - 1);
            flagsBuilder.append(";");
        }

        // Combine grids and terminator
        cellsBuilder.append("+");
        // The final layout is the cell rows, '+', the flag rows, then '!', which is the shape
        // loadState checks for.
        cellsBuilder.append(flagsBuilder);
        cellsBuilder.append("!");

        SharedPrefsStore prefsStore = (SharedPrefsStore) store;
        // dataString is written through prefsStore.editor directly, after ensureEditor, while the
        // other keys go through the put helpers.
        prefsStore.ensureEditor();
        prefsStore.editor.putString("dataString", cellsBuilder.toString());

        // Save all scalar fields
        ((SharedPrefsStore) store).putInteger(worldNumber, "worldNumber");
        ((SharedPrefsStore) store).putInteger(levelId, "levelId");
        ((SharedPrefsStore) store).putInteger(farthest, "farthest");
        ((SharedPrefsStore) store).putInteger(xFarthestCap, "xFarthestCap");
        ((SharedPrefsStore) store).putInteger(yFarthestCap, "yFarthestCap");
        ((SharedPrefsStore) store).putInteger(xMario, "xMario");
        ((SharedPrefsStore) store).putInteger(yMario, "yMario");
        ((SharedPrefsStore) store).putInteger(xMarioA, "xMarioA");
        ((SharedPrefsStore) store).putInteger(yMarioA, "yMarioA");
        ((SharedPrefsStore) store).putInteger(coins, "coins");
        ((SharedPrefsStore) store).putInteger(lives, "lives");
        ((SharedPrefsStore) store).putInteger(score, "score");

        ((SharedPrefsStore) store).putBoolean("large", large);
        ((SharedPrefsStore) store).putBoolean("fire", fire);
        ((SharedPrefsStore) store).putBoolean("frost", frost);
        ((SharedPrefsStore) store).putBoolean("shield", shield);
        ((SharedPrefsStore) store).putLong("seed", seed);
        ((SharedPrefsStore) store).putBoolean("nightmare", nightmare);
        ((SharedPrefsStore) store).putBoolean("hardMode", hardMode);

        // Set only after all fields are queued, and written with them before the single flush, so
        // the constructor will load this slot.
        isDeleted = false;
        ((SharedPrefsStore) store).putBoolean("deleted", isDeleted);

        ((SharedPrefsStore) store).flush();
    }
}
