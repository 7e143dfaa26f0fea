/*
 * Generates, draws and runs the world map between levels. nextLevel picks a seed, then generateMap
 * fills tiles and tileStates, buildPath orders the path cells into pathX, pathY and pathIndex, and
 * refreshSelection sets the frontier and the player's place. Key and touch input call
 * walkDirection or walkTo. Each pause() call then moves the marker one step and calls arrive,
 * which calls enterNode on an unplayed node. saveGame copies the map and Player fields into
 * SaveStorage.current. The rewarded offer moves popup.state from OFFER to WAITING, and pause()
 * polls Player flags to reach REWARDED or close it.
 */
package app.settings;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;
import com.norrador.NorraDor;

import java.util.Random;

import app.audio.AssetRegistry;
import app.audio.GameSettings;
import app.audio.HideViewTask;
import app.audio.SaveGame;
import app.audio.ScreenActionTask;
import app.audio.ScreenController;
import app.camera.ViewportCamera;
import app.config.Config;
import app.entity.Player;
import app.entity.TextRenderer;
import app.game.GameLevel;
import app.game.LevelScreen;
import geometry.Rect2;
import app.geometry.TouchPoint;
import app.platform.InputHandler;
import app.popup.PopupState;
import app.reward.RewardResult;
import app.stats.Prefs;
import app.support.GmsUtils;

/**
 * World map: a 21x15 grid of 16 px cells with one path of nodes from the start to the castle,
 * generated from the world's seed. The player walks from node to node; stepping on an uncleared
 * node starts its level, the castle starts the boss level. Back saves and returns to the title.
 *
 * tiles holds the look of each cell (an index into AssetRegistry.worldmapTiles, x = id % 16,
 * y = id / 16); tileStates holds what the cell does (the STATE_* codes).
 */
public final class MapScreen implements GameScreen, InputHandler {

    /**
     * The 21x15 grid puts path lattice points on odd cells, 1..19 by 1..13, with the even cells
     * between them used as connectors.
     */
    public static final int COLUMNS = 21;
    public static final int ROWS = 15;

    /** Off the path. */
    public static final int STATE_BLOCKED = 1;
    /** Path, or a cleared level node. */
    public static final int STATE_OPEN = 0;
    /** Uncleared level node (overworld or underground). */
    public static final int STATE_LEVEL = -1;
    /** The castle: the boss level, then the next world. */
    public static final int STATE_CASTLE = -2;
    /** Uncleared fortress node (castle-type level). */
    public static final int STATE_FORTRESS = -3;
    /** Cleared fortress node. */
    public static final int STATE_FORTRESS_CLEARED = -10;

    /** Terrain looks 0..3, the path looks 16 + neighbour mask (1 left, 2 right, 4 up, 8 down). */
    public static final int TILE_GRASS = 0;
    public static final int TILE_TREE = 1;
    public static final int TILE_HILL = 2;
    public static final int TILE_WATER = 3;
    public static final int TILE_PATH = 16;
    /**
     * Looks 32 to 36 mark the start and the nodes. isStop treats any look in this range as a stop,
     * so a cleared node whose state became STATE_OPEN still halts the walk.
     */
    public static final int TILE_START = 32;
    public static final int TILE_OVERWORLD = 33;
    public static final int TILE_UNDERGROUND = 34;
    public static final int TILE_FORTRESS = 35;
    public static final int TILE_CASTLE = 36;

    /** Pixels walked per tick. */
    public static final int SPEED = 4;
    /**
     * 336 by 240 pixels.
     */
    public static final int MAP_WIDTH = COLUMNS * 16;
    public static final int MAP_HEIGHT = ROWS * 16;

    /**
     * Shared by every MapScreen and runs 0 to 7. It also feeds the map seed in generateMap and the
     * level seed in enterNode.
     */
    public static int worldIndex;
    /**
     * Both labels are drawn in the banner by render. The lives label changes through
     * setLivesLabel.
     */
    public static String worldLabel = "WORLD 1";
    public static String livesLabel = "LIVES 3";
    /** True while a rewarded video is loaded; the power-up offer shows only then. */
    public static boolean levelsUnlocked;

    public final ScreenController game;
    public final SpriteBatch batch;

    /**
     * generateMap replaces both arrays. saveGame puts these array references into the save, so
     * later edits to the map also change the save object's arrays.
     */
    public int[][] tiles;
    public int[][] tileStates;
    /**
     * The player's index on the path, saved as levelId. arrive updates it on each cell reached.
     */
    public int pathCount;
    /**
     * farthest is the frontier's path index. farthestX and farthestY are its pixel offsets, saved
     * alongside it.
     */
    public int farthest, farthestX, farthestY;
    /**
     * Pixel offsets from the map's top-left corner, with y growing downward. At rest they are the
     * player's cell times 16.
     */
    public int playerX, playerY;
    /**
     * The sign, −1, 0 or 1, of the last step on each axis. It is reset to 0 whenever the walk
     * stops.
     */
    public int moveDx, moveDy;
    /**
     * Pixel position of the last stop passed without entering a level. refreshSelection falls back
     * to it when the player's own cell is not on the path.
     */
    public int lastX, lastY;
    /**
     * −1 until nextLevel takes a seed from GameSettings.mapSeeds.
     */
    public long seed = -1L;
    /**
     * A set message blinks in the banner until blinkCount passes 66.
     */
    public boolean loadedMessage, savedMessage;
    public int blinkCount;
    /** Set when the last world's castle is entered: clearing it wins the game. */
    public boolean bossPending;
    /**
     * The number of STATE_LEVEL and STATE_FORTRESS cells, as last counted by countUnsolved. It is
     * shown in the banner.
     */
    public int unsolved;

    // The path in walking order, and each cell's place on it (-1 off the path).
    public final int[] pathX = new int[COLUMNS * ROWS];
    public final int[] pathY = new int[COLUMNS * ROWS];
    /**
     * 0 when no path could be built. Input handlers and back() check this before touching pathX.
     */
    public int pathLength;
    public final int[][] pathIndex = new int[COLUMNS][ROWS];

    /**
     * walkStep is +1 or −1. nextIndex is the path place being moved to, and walkTarget is where
     * the walk ends unless arrive enters a level first.
     */
    public boolean walking;
    public int walkTarget, walkStep, nextIndex;
    /**
     * Incremented once per pause() call. It drives the cloud, flag and marker-bob animations.
     */
    public int tick;

    public final ViewportCamera camera;
    public final ViewportCamera popupCamera;
    public final float viewWidth, viewHeight;
    public final float mapX, mapY;
    /**
     * A 40x40 button above the map's right end, in the banner row.
     */
    public final Rect2 offerBounds;
    public final TouchPoint touchPoint = new TouchPoint();

    public final PopupLayout popup;
    /**
     * Counts pause() calls spent in WAITING, so the wait can give up.
     */
    public int popupTimer;

    public final Color backColor = new Color(0.1f, 0.3f, 0.55f, 1.0f);
    public final Color panelColor = new Color(0.1f, 0.1f, 0.2f, 0.95f);
    public final Color lineColor = new Color(1.0f, 0.85f, 0.2f, 1.0f);
    public final Color buttonColor = new Color(0.25f, 0.35f, 0.6f, 1.0f);

    /**
     * The map camera works in map units. The popup camera works in screen pixels, which is also
     * how touchUp unprojects popup taps.
     */
    public MapScreen(SpriteBatch batch, ScreenController game) {
        this.batch = batch;
        this.game = game;
        // The map with its banner fits the view; the longer screen side gets the extra room.
        float aspect = (float) Config.screenWidth / Config.screenHeight;
        // Worked example: on a 1920x1080 screen, vh = 295 and vw ≈ 524.4, giving mapX 94 and mapY
        // 5. On 1080x1920, vw ≈ 165.9 is below 346, so vw becomes 346 and vh ≈ 615.1, giving mapX
        // 5 and mapY 165.
        float vh = MAP_HEIGHT + 55;
        float vw = vh * aspect;
        if (vw < MAP_WIDTH + 10) {
            vw = MAP_WIDTH + 10;
            vh = vw / aspect;
        }
        viewWidth = vw;
        viewHeight = vh;
        camera = new ViewportCamera(vw, vh);
        camera.position.set(vw / 2, vh / 2, 0);
        // Truncating to int keeps every cell on whole units.
        mapX = (int) ((vw - MAP_WIDTH) / 2);
        mapY = (int) ((vh - MAP_HEIGHT - 45) / 2);
        offerBounds = new Rect2(mapX + MAP_WIDTH - 40, mapY + MAP_HEIGHT + 5, 40, 40);
        popupCamera = new ViewportCamera(Config.screenWidth, Config.screenHeight);
        popupCamera.position.set(Config.screenWidth / 2f, Config.screenHeight / 2f, 0);
        popup = new PopupLayout(game);
        popup.state = PopupState.HIDDEN;
        // Marking every cell off the path keeps the path lookups in touchUp and walkDirection from
        // matching anything before a path has been built.
        for (int x = 0; x < COLUMNS; x++) {
            for (int y = 0; y < ROWS; y++) {
                pathIndex[x][y] = -1;
            }
        }
    }

    /**
     * Render also refreshes this label when Player.gotLife is set.
     */
    public static void setLivesLabel(int lives) {
        livesLabel = "LIVES " + lives;
    }

    // ---------------------------------------------------------------- world set-up

    /** Moves on to the next world (after the last one, back to the first) with a new map. */
    public final void nextLevel() {
        // After world index 7, the wrap sends it back to 0, so the label reads "WORLD 1" again.
        worldIndex++;
        if (worldIndex > 7) {
            worldIndex = 0;
        }
        worldLabel = "WORLD " + (worldIndex + 1);
        // The seed list is used in rotation. An index out of range falls back to 0, and the index
        // stored for the next world is advanced modulo the list length and saved right away.
        int i = GameSettings.mapBackupSeedsIndex;
        if (i < 0 || i >= GameSettings.mapSeeds.length) {
            i = 0;
        }
        seed = GameSettings.mapSeeds[i];
        GameSettings.mapBackupSeedsIndex = (i + 1) % GameSettings.mapSeeds.length;
        GameSettings.saveSettings();
        // buildPath reads tileStates, so it must run after generateMap. pathX[0] and pathY[0] are
        // then the start cell.
        generateMap(seed);
        buildPath();
        playerX = pathX[0] * 16;
        playerY = pathY[0] * 16;
        lastX = playerX;
        lastY = playerY;
        moveDx = 0;
        moveDy = 0;
        pathCount = 0;
        loadedMessage = false;
        savedMessage = false;
        // refreshSelection runs buildPath again and sets the frontier. Because the player now
        // stands on the start cell, pathCount stays 0.
        countUnsolved();
        refreshSelection();
    }

    /** Builds tiles and tileStates: a self-avoiding walk over the odd cells, nodes on every other one. */
    public final void generateMap(long mapSeed) {
        // Adding worldIndex gives each world its own map from the same list seed, while the same
        // seed and world always rebuild the same map.
        Random random = new Random(mapSeed + worldIndex);
        tiles = new int[COLUMNS][ROWS];
        tileStates = new int[COLUMNS][ROWS];
        for (int x = 0; x < COLUMNS; x++) {
            for (int y = 0; y < ROWS; y++) {
                tileStates[x][y] = STATE_BLOCKED;
                // Of 12 outcomes, 2 make a tree, 1 a hill, 1 water and 8 grass.
                int r = random.nextInt(12);
                tiles[x][y] = r < 2 ? TILE_TREE : r < 3 ? TILE_HILL : r < 4 ? TILE_WATER : TILE_GRASS;
            }
        }
        // Walk on a 10x7 lattice (cells 1, 3, .., 19 by 1, 3, .., 13), mostly to the right.
        int[] lx = new int[70];
        // count is the number of lattice points walked so far. target, drawn from 11 to 17, is the
        // length each attempt aims for.
        int[] ly = new int[70];
        int count = 0;
        int target = 11 + random.nextInt(7);
        // An attempt ends at the target or at a dead end. Up to 100 attempts are made, and the
        // first one reaching 9 points is kept, even if it falls short of the target.
        for (int attempt = 0; attempt < 100 && count < 9; attempt++) {
            boolean[][] used = new boolean[10][7];
            count = 0;
            // Every attempt starts in the leftmost lattice column, on a random row.
            lx[0] = 0;
            ly[0] = random.nextInt(7);
            used[0][ly[0]] = true;
            count = 1;
            while (count < target) {
                int cx = lx[count - 1], cy = ly[count - 1];
                int[] dx = {1, 0, 0, -1};
                int[] dy = {0, -1, 1, 0};
                // Directions are right, up, down and left, weighted 4:1:1:1. Any direction that
                // leaves the lattice or revisits a point gets weight 0. With left used and up off
                // the top, only right (4) and down (1) remain.
                int[] weight = {4, 1, 1, 1};
                int total = 0;
                for (int d = 0; d < 4; d++) {
                    int nx = cx + dx[d], ny = cy + dy[d];
                    if (nx < 0 || ny < 0 || nx >= 10 || ny >= 7 || used[nx][ny]) {
                        weight[d] = 0;
                    }
                    total += weight[d];
                }
                if (total == 0) {
                    break;
                }
                // Weighted pick: pick is drawn below total, and the weights are subtracted in
                // order until one exceeds what is left. With weights {4,0,1,1}, a pick of 4
                // becomes 0 after right, passes the zero weight, and stops at down.
                int pick = random.nextInt(total);
                int d = 0;
                while (pick >= weight[d]) {
                    pick -= weight[d];
                    d++;
                }
                lx[count] = cx + dx[d];
                ly[count] = cy + dy[d];
                used[lx[count]][ly[count]] = true;
                count++;
            }
        }
        // Fallback when all 100 attempts stay under 9 points: 10 points on lattice row 3, which is
        // cells (1,7) to (19,7).
        if (count < 9) {
            // A straight line along the middle row.
            count = 10;
            for (int k = 0; k < count; k++) {
                lx[k] = k;
                ly[k] = 3;
            }
        }
        for (int k = 0; k < count; k++) {
            // Lattice point (lx, ly) is cell (2lx+1, 2ly+1). The connector to the previous point
            // is the midpoint of the two cells, so (3,5) and (5,5) open (4,5).
            int cx = lx[k] * 2 + 1, cy = ly[k] * 2 + 1;
            tileStates[cx][cy] = STATE_OPEN;
            if (k > 0) {
                tileStates[(cx + lx[k - 1] * 2 + 1) / 2][(cy + ly[k - 1] * 2 + 1) / 2] = STATE_OPEN;
            }
        }
        // A path look is 16 plus a mask of open neighbours. A cell with open cells on its left and
        // right gets 16 + 1 + 2 = 19.
        for (int x = 0; x < COLUMNS; x++) {
            for (int y = 0; y < ROWS; y++) {
                if (tileStates[x][y] == STATE_OPEN) {
                    int mask = 0;
                    if (x > 0 && tileStates[x - 1][y] != STATE_BLOCKED) mask |= 1;
                    if (x < COLUMNS - 1 && tileStates[x + 1][y] != STATE_BLOCKED) mask |= 2;
                    if (y > 0 && tileStates[x][y - 1] != STATE_BLOCKED) mask |= 4;
                    if (y < ROWS - 1 && tileStates[x][y + 1] != STATE_BLOCKED) mask |= 8;
                    tiles[x][y] = TILE_PATH + mask;
                }
            }
        }
        // The start look replaces the path look, but the start's state stays STATE_OPEN, so it
        // starts no level.
        tiles[lx[0] * 2 + 1][ly[0] * 2 + 1] = TILE_START;
        // Level nodes on every other lattice point; the middle one is a fortress.
        int nodes = (count - 2) / 2;
        // Nodes sit on even lattice places from 2 up to the one before the castle. With count 11
        // they are places 2, 4, 6 and 8, and ordinal 2 (place 6) becomes the fortress. With count
        // 12, place 10 is added and the fortress stays at ordinal 2.
        int ordinal = 0;
        for (int k = 2; k < count - 1; k += 2) {
            int cx = lx[k] * 2 + 1, cy = ly[k] * 2 + 1;
            if (ordinal == nodes / 2) {
                tiles[cx][cy] = TILE_FORTRESS;
                tileStates[cx][cy] = STATE_FORTRESS;
            } else {
                tiles[cx][cy] = random.nextInt(4) == 0 ? TILE_UNDERGROUND : TILE_OVERWORLD;
                tileStates[cx][cy] = STATE_LEVEL;
            }
            ordinal++;
        }
        // The final lattice point is always the castle. The loop above never reaches it, because
        // it stops before count − 1.
        int cx = lx[count - 1] * 2 + 1, cy = ly[count - 1] * 2 + 1;
        tiles[cx][cy] = TILE_CASTLE;
        tileStates[cx][cy] = STATE_CASTLE;
    }

    /**
     * Returns false before any map exists. The checks against the array lengths also cover arrays
     * of other sizes taken from elsewhere.
     */
    public final boolean onPath(int x, int y) {
        return tileStates != null && x >= 0 && y >= 0 && x < COLUMNS && y < ROWS
                && x < tileStates.length && y < tileStates[x].length && tileStates[x][y] != STATE_BLOCKED;
    }

    /** Orders the path cells from the start to the castle, walking back from the castle. */
    public final void buildPath() {
        // Clearing first means a failed build leaves no stale indices behind.
        for (int x = 0; x < COLUMNS; x++) {
            for (int y = 0; y < ROWS; y++) {
                pathIndex[x][y] = -1;
            }
        }
        pathLength = 0;
        if (tileStates == null) {
            return;
        }
        int sx = -1, sy = -1;
        // Searches column by column. The inner break plus the sx < 0 loop condition stop both
        // loops at the first castle cell found.
        for (int x = 0; x < COLUMNS && sx < 0; x++) {
            for (int y = 0; y < ROWS; y++) {
                if (onPath(x, y) && tileStates[x][y] == STATE_CASTLE) {
                    sx = x;
                    sy = y;
                    break;
                }
            }
        }
        // If no castle cell exists, the walk starts from the player's cell instead. If that cell
        // is off the path too, pathLength stays 0.
        if (sx < 0) {
            sx = playerX / 16;
            sy = playerY / 16;
            if (!onPath(sx, sy)) {
                return;
            }
        }
        int[] bx = new int[COLUMNS * ROWS];
        int[] by = new int[COLUMNS * ROWS];
        boolean[][] seen = new boolean[COLUMNS][ROWS];
        int n = 0;
        int x = sx, y = sy;
        // Each open cell links only to its chain neighbours, so after the first cell there is at
        // most one unseen neighbour. The walk therefore runs to the other end of the chain, and
        // the order left, right, up, down only matters where two choices could exist.
        while (true) {
            bx[n] = x;
            by[n] = y;
            n++;
            seen[x][y] = true;
            if (onPath(x - 1, y) && !seen[x - 1][y]) {
                x--;
            } else if (onPath(x + 1, y) && !seen[x + 1][y]) {
                x++;
            } else if (onPath(x, y - 1) && !seen[x][y - 1]) {
                y--;
            } else if (onPath(x, y + 1) && !seen[x][y + 1]) {
                y++;
            } else {
                break;
            }
        }
        // Reversing the walk puts the start at place 0 and the castle at the end. pathIndex is
        // filled as the reverse lookup from cell to place.
        for (int k = 0; k < n; k++) {
            pathX[k] = bx[n - 1 - k];
            pathY[k] = by[n - 1 - k];
            pathIndex[pathX[k]][pathY[k]] = k;
        }
        pathLength = n;
    }

    /**
     * index must lie between 0 and pathLength − 1.
     */
    public final int stateAt(int index) {
        return tileStates[pathX[index]][pathY[index]];
    }

    /** A node the walk stops at: the start, a level node (cleared or not) or the castle. */
    public final boolean isStop(int index) {
        // With no tiles, the look reads as 0, so only the end places and the states decide.
        int look = tiles != null ? tiles[pathX[index]][pathY[index]] : 0;
        int state = stateAt(index);
        return index == 0 || index == pathLength - 1 || (look >= TILE_START && look <= TILE_CASTLE)
                || state == STATE_LEVEL || state == STATE_CASTLE || state == STATE_FORTRESS || state == STATE_FORTRESS_CLEARED;
    }

    /** A node that starts a level when the player gets there. */
    public final boolean isEnterable(int index) {
        // Cleared nodes hold STATE_OPEN and return false, so walking over them starts nothing.
        int state = stateAt(index);
        return state == STATE_LEVEL || state == STATE_FORTRESS || state == STATE_CASTLE;
    }

    /** Level nodes before the given path place. */
    public final int ordinalOf(int index) {
        // Counts the stops strictly between the start and index. Nodes sit on every fourth path
        // place, because each lattice step adds a connector. The node at place 8 therefore counts
        // only place 4 and gets ordinal 1, which enterNode shows as "-2".
        int n = 0;
        for (int k = 1; k < index; k++) {
            if (isStop(k)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Scans every cell, so cleared nodes drop out of the count as soon as their state changes.
     */
    public final void countUnsolved() {
        int n = 0;
        if (tileStates != null) {
            for (int x = 0; x < tileStates.length; x++) {
                for (int y = 0; y < tileStates[x].length; y++) {
                    if (tileStates[x][y] == STATE_LEVEL || tileStates[x][y] == STATE_FORTRESS) {
                        n++;
                    }
                }
            }
        }
        unsolved = n;
    }

    /**
     * Recomputes the path, the frontier (the first node still to play, beyond which clouds hide the
     * path) and the player's place on it, and stops any walk.
     */
    public final void refreshSelection() {
        // Any walk is cancelled first, because the path indices it relies on are about to be
        // rebuilt.
        walking = false;
        moveDx = 0;
        moveDy = 0;
        buildPath();
        if (pathLength == 0) {
            return;
        }
        // The frontier is the first enterable place. When none is left, it is the last place.
        int frontier = pathLength - 1;
        for (int k = 0; k < pathLength; k++) {
            if (isEnterable(k)) {
                frontier = k;
                break;
            }
        }
        farthest = frontier;
        farthestX = pathX[frontier] * 16;
        farthestY = pathY[frontier] * 16;
        // Adding 8 rounds a position between cells to the nearest cell. If that cell is off the
        // path, the last stop is tried, and then the start.
        int cx = (playerX + 8) / 16, cy = (playerY + 8) / 16;
        if (!onPath(cx, cy) || pathIndex[cx][cy] < 0) {
            cx = lastX / 16;
            cy = lastY / 16;
            if (!onPath(cx, cy) || pathIndex[cx][cy] < 0) {
                cx = pathX[0];
                cy = pathY[0];
            }
        }
        playerX = cx * 16;
        playerY = cy * 16;
        pathCount = pathIndex[cx][cy];
    }

    /** Writes the map and the player into the current slot and stores it. */
    public final void saveGame() {
        // The count is refreshed even without a slot, so the banner stays right.
        SaveGame save = SaveStorage.current;
        countUnsolved();
        if (save == null) {
            return;
        }
        save.cellFlags = tiles;
        save.cellTypes = tileStates;
        save.worldNumber = worldIndex;
        save.levelId = pathCount;
        save.farthest = farthest;
        save.xFarthestCap = farthestX;
        save.yFarthestCap = farthestY;
        save.xMario = playerX;
        save.yMario = playerY;
        save.xMarioA = moveDx;
        save.yMarioA = moveDy;
        save.seed = seed;
        save.coins = Player.coinCount;
        save.lives = Player.lives;
        save.score = Player.score;
        save.large = Player.isBig;
        save.fire = Player.hasFire;
        // The Player fields are stored under the slot's own names: hasStar goes to frost and
        // hasSuit to shield.
        save.frost = Player.hasStar;
        save.shield = Player.hasSuit;
        save.save();
        // The "GAME SAVED" blink begins again from blinkCount 0.
        savedMessage = true;
        loadedMessage = false;
        blinkCount = 0;
    }

    // ---------------------------------------------------------------- walking and levels

    /** Walks from the player's place towards the given path place, stopping at nodes on the way. */
    public final void walkTo(int target) {
        // Ignored while already walking, when the target is the current place, or when it is out
        // of range. Otherwise the first step goes one place toward the target.
        if (walking || target == pathCount || target < 0 || target >= pathLength) {
            return;
        }
        walkTarget = target;
        walkStep = target > pathCount ? 1 : -1;
        nextIndex = pathCount + walkStep;
        walking = true;
    }

    /** Walks one node on in the given direction, if the path leads that way. */
    public final void walkDirection(int dx, int dy) {
        // Only a grid neighbour that sits one place before or after on the path is accepted.
        if (walking || pathLength == 0) {
            return;
        }
        int nx = playerX / 16 + dx, ny = playerY / 16 + dy;
        if (!onPath(nx, ny)) {
            return;
        }
        int step = pathIndex[nx][ny] - pathCount;
        if (step != 1 && step != -1) {
            return;
        }
        int k = pathCount + step;
        // Keeps going to the next stop or to either end of the path. Unlike taps, this is not
        // limited to farthest, but arrive enters the first enterable node reached, and the
        // frontier is exactly that node.
        while (k > 0 && k < pathLength - 1 && !isStop(k)) {
            k += step;
        }
        walkTo(k);
    }

    /**
     * An enterable stop ends the walk at once and starts its level, even before walkTarget. A
     * cleared stop records lastX and lastY as the place to resume from.
     */
    public final void arrive(int index) {
        pathCount = index;
        if (isStop(index)) {
            if (isEnterable(index)) {
                walking = false;
                moveDx = 0;
                moveDy = 0;
                enterNode(index);
                return;
            }
            lastX = playerX;
            lastY = playerY;
        }
        if (index == walkTarget) {
            walking = false;
            moveDx = 0;
            moveDy = 0;
        } else {
            nextIndex = index + walkStep;
        }
    }

    /** Starts the level of the node the player stands on. */
    public final void enterNode(int index) {
        // The level seed is different for every cell in a world. For seed 5, world 0 and cell
        // (9,7), it is 155 + 0 + 135 + 7 = 297.
        int cx = pathX[index], cy = pathY[index];
        int state = tileStates[cx][cy];
        int ordinal = ordinalOf(index);
        long levelSeed = seed * 31 + worldIndex * 1000 + cx * ROWS + cy;
        NorraDor activity = game.activity;
        if (state == STATE_CASTLE) {
            // Only the eighth world's castle sets bossPending.
            bossPending = worldIndex == 7;
            Player.worldText = (worldIndex + 1) + "-C";
            GameLevel gameLevel = new GameLevel(game.batch, game);
            gameLevel.seed = levelSeed;
            gameLevel.random = new Random(levelSeed);
            gameLevel.loaded = true;
            gameLevel.levelPath = "data/level/boss.lvl";
            gameLevel.loadLevel("data/level/boss.lvl");
            gameLevel.reset();
            // The HUD text is "BOSS" followed by the world number, 1 to 8.
            gameLevel.hudRenderer.worldText = new char[]{'B', 'O', 'S', 'S', Character.forDigit(worldIndex + 1, 10)};
            game.setScreen(gameLevel);
        } else {
            int look = tiles[cx][cy];
            // Fortress nodes give 2, underground looks 1 and all others 0. This is the numbering
            // the level files use for castle, underground and overworld.
            int type = state == STATE_FORTRESS || look == TILE_FORTRESS ? 2 : look == TILE_UNDERGROUND ? 1 : 0;
            Player.worldText = (worldIndex + 1) + "-" + (ordinal + 1);
            // A single LevelScreen is created on first use and reused afterwards. Its loaded flag
            // is cleared before a new level is generated into it.
            if (game.levelScreen == null) {
                game.levelScreen = new LevelScreen(game.batch, game);
            }
            LevelScreen level = game.levelScreen;
            level.loaded = false;
            // The first argument rises by one every three nodes. World index 2 with ordinal 4
            // passes 3.
            level.generateLevel(worldIndex + ordinal / 3, type, levelSeed);
            game.setScreen(level);
        }
        GameSettings.loadSettings();
        // The task is posted with runOnUiThread, so it runs on the Android UI thread rather than
        // the render thread.
        activity.runOnUiThread(new HideViewTask(activity));
        // This is the counter shown as LEVELS STARTED on the statistics screen.
        Prefs.levelsStarted++;
    }

    // ---------------------------------------------------------------- rewarded power-up offer

    /** The power-up the offer grants (PopupLayout.rewardPower): 1 fire, 2 frost, 3 shield, 0 none left. */
    public static int offeredPower() {
        // Offers the first power the player lacks, checking fire, then frost (hasStar), then
        // shield (hasSuit).
        if (!Player.hasFire) return 1;
        if (!Player.hasStar) return 2;
        if (!Player.hasSuit) return 3;
        return 0;
    }

    /**
     * Any other value checks isBig, which matches powerName calling it BIG.
     */
    public static boolean hasPower(int power) {
        return power == 1 ? Player.hasFire : power == 2 ? Player.hasStar : power == 3 ? Player.hasSuit : Player.isBig;
    }

    public static String powerName(int power) {
        return power == 1 ? "FIRE" : power == 2 ? "FROST" : power == 3 ? "SHIELD" : "BIG";
    }

    /**
     * The button shows only when a video is loaded, no popup is open and some power is still
     * missing.
     */
    public final boolean offerAvailable() {
        return levelsUnlocked && popup.state == PopupState.HIDDEN && offeredPower() != 0;
    }

    /**
     * The power is fixed when the popup opens. pause() then waits for that same power, even if
     * offeredPower would name another one later.
     */
    public final void openOffer() {
        PopupLayout.rewardPower = offeredPower();
        popup.state = PopupState.OFFER;
        popup.shown = true;
        popupTimer = 0;
    }

    public final void closeOffer() {
        popup.state = PopupState.HIDDEN;
        popup.shown = false;
    }

    /**
     * Logged true when WATCH is chosen and false when the offer is declined.
     */
    public final void logOffer(boolean started) {
        RewardResult result = new RewardResult();
        result.started = started;
        game.logRewardedVideo(result);
    }

    public final void watchOffer() {
        // The reward saves the current slot, so it must hold this map first.
        saveGame();
        // The timer is reset so that the wait limit in pause() counts from this request.
        popup.state = PopupState.WAITING;
        popupTimer = 0;
        logOffer(true);
        NorraDor activity = game.activity;
        activity.runOnUiThread(new ScreenActionTask(activity));
    }

    // ---------------------------------------------------------------- screen

    @Override
    public void pause() {
        // Each pause() call is one step of the map: it counts tick, times the banner message,
        // polls the rewarded wait and moves the marker.
        tick++;
        if (loadedMessage || savedMessage) {
            // The message clears on the 67th step after blinkCount was reset.
            if (++blinkCount > 66) {
                loadedMessage = false;
                savedMessage = false;
            }
        }
        // WAITING ends when the Player flag for rewardPower turns true. With rewardPower 1, that
        // is Player.hasFire. It also ends by closing when levelsUnlocked drops or after 330 steps.
        // Walking is frozen for as long as any popup is shown.
        if (popup.state == PopupState.WAITING) {
            popupTimer++;
            if (hasPower(PopupLayout.rewardPower)) {
                popup.state = PopupState.REWARDED;
            } else if (!levelsUnlocked || popupTimer > 22 * 15) {
                closeOffer();
            }
            return;
        }
        if (popup.state != PopupState.HIDDEN || !walking) {
            return;
        }
        // Moves at most SPEED pixels per axis and never past the target cell, so a 16-pixel move
        // takes 4 steps. arrive runs only on an exact match.
        int nx = pathX[nextIndex] * 16, ny = pathY[nextIndex] * 16;
        moveDx = Integer.signum(nx - playerX);
        moveDy = Integer.signum(ny - playerY);
        playerX += moveDx * Math.min(SPEED, Math.abs(nx - playerX));
        playerY += moveDy * Math.min(SPEED, Math.abs(ny - playerY));
        if (playerX == nx && playerY == ny) {
            arrive(nextIndex);
        }
    }

    /**
     * Stretches the one-pixel region into a tinted rect, then resets the colour so later draws are
     * not tinted.
     */
    public final void fill(float x, float y, float w, float h, Color color) {
        batch.setColor(color);
        batch.draw(AssetRegistry.INSTANCE.worldmapPixel, x, y, w, h);
        batch.setColor(Color.WHITE);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(backColor.r, backColor.g, backColor.b, 1.0f);
        Gdx.gl.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The flag is cleared after use, so the label is rebuilt once per extra life.
        if (Player.gotLife) {
            setLivesLabel(Player.lives);
            Player.gotLife = false;
        }
        AssetRegistry assets = AssetRegistry.INSTANCE;
        TextRenderer font = assets.gameFont;
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.enableBlending();
        if (tiles != null && tileStates != null) {
            TextureRegion[][] sheet = assets.worldmapTiles;
            for (int x = 0; x < COLUMNS && x < tiles.length; x++) {
                for (int y = 0; y < ROWS && y < tiles[x].length; y++) {
                    // The sheet is indexed [column][row]. A path look of 19 uses [3][1] and the
                    // castle look 36 uses [4][2].
                    int id = tiles[x][y] & 255;
                    batch.draw(sheet[id % 16][id / 16], cellX(x), cellY(y), 16, 16);
                }
            }
            for (int k = 0; k < pathLength; k++) {
                float px = cellX(pathX[k]), py = cellY(pathY[k]);
                // Places past the frontier are hidden under clouds. Adding k makes neighbouring
                // clouds show opposite frames, which swap every 11 ticks.
                if (k > farthest) {
                    batch.draw(assets.worldmapClouds[(k + tick / 11) % 2], px, py, 16, 16);
                    continue;
                }
                // State decides the icon first. A cleared node with a node look gets the plain
                // cleared icon, and only the start gets the start icon.
                int state = stateAt(k);
                int look = tiles[pathX[k]][pathY[k]];
                TextureRegion icon = null;
                if (state == STATE_LEVEL) {
                    icon = assets.worldmapIcons[0][0];
                } else if (state == STATE_FORTRESS) {
                    icon = assets.worldmapIcons[0][1];
                } else if (state == STATE_CASTLE) {
                    icon = assets.worldmapIcons[0][2];
                } else if (state == STATE_FORTRESS_CLEARED) {
                    batch.draw(assets.worldmapFlags[(tick / 6) % 2], px + 8, py + 10, 8, 4);
                } else if (look == TILE_OVERWORLD || look == TILE_UNDERGROUND || look == TILE_FORTRESS) {
                    icon = assets.worldmapIcons[1][0];
                } else if (k == 0) {
                    icon = assets.worldmapIcons[1][1];
                }
                if (icon != null) {
                    batch.draw(icon, px + 4, py + 4, 8, 8);
                }
            }
            // While standing still, the marker bobs 1 unit on and off every 6 ticks.
            float bob = walking ? 0 : (tick / 6) % 2;
            // playerY is flipped the same way as in cellY. The offsets of 4 and 6 place the 8x8
            // marker inside its 16-unit cell.
            batch.draw(assets.worldmapMarker, mapX + playerX + 4, mapY + MAP_HEIGHT - 16 - playerY + 6 + bob, 8, 8);
        }
        float bannerY = mapY + MAP_HEIGHT + 5;
        batch.draw(assets.worldmapBanner, mapX, bannerY, 200, 40);
        font.drawText(batch, worldLabel, mapX + 8, bannerY + 24, 1.0f, Color.WHITE);
        font.drawText(batch, livesLabel, mapX + 8, bannerY + 8, 1.0f, Color.WHITE);
        // Singular only when exactly one level is left.
        String left = unsolved == 1 ? "1 LEVEL LEFT" : unsolved + " LEVELS LEFT";
        font.drawText(batch, left, mapX + 96, bannerY + 8, 1.0f, Color.WHITE);
        SaveGame save = SaveStorage.current;
        if (save != null && save.hardMode) {
            font.drawText(batch, "HARD", mapX + 96, bannerY + 24, 1.0f, lineColor);
        }
        // The message is visible for 6 steps, hidden for the next 6, and so on.
        if ((loadedMessage || savedMessage) && (blinkCount / 6) % 2 == 0) {
            font.drawText(batch, loadedMessage ? "GAME LOADED" : "GAME SAVED", mapX + 206, bannerY + 16, 1.0f, lineColor);
        }
        if (offerAvailable()) {
            fill(offerBounds.x, offerBounds.y, offerBounds.width, offerBounds.height, buttonColor);
            batch.draw(assets.worldmapIcons[1][2], offerBounds.x + 12, offerBounds.y + 20, 16, 16);
            font.drawText(batch, "VIDEO", offerBounds.x, offerBounds.y + 6, 1.0f, Color.WHITE);
        }
        batch.end();

        // The popup is drawn in a second pass because its rects are in screen pixels, not map
        // units.
        if (popup.state != PopupState.HIDDEN) {
            renderPopup(font);
        }
    }

    public final void renderPopup(TextRenderer font) {
        popupCamera.update();
        batch.setProjectionMatrix(popupCamera.combined);
        batch.begin();
        batch.enableBlending();
        PopupLayout p = popup;
        // The text scale follows Config.density but never goes below 1.
        float s = Math.max(1.0f, Config.density);
        fill(p.panel.x, p.panel.y, p.panel.width, p.panel.height, panelColor);
        Rect2[] lines = {p.leftEdge, p.rightEdge, p.topBar, p.bottomBar, p.titleBar, p.rightColumn};
        for (Rect2 r : lines) {
            fill(r.x, r.y, r.width, r.height, lineColor);
        }
        font.drawText(batch, "FREE POWER-UP", p.leftX, p.titleY, s, Color.WHITE);
        font.drawText(batch, "X", p.rightIconX, p.titleY, s, Color.WHITE);
        String name = powerName(PopupLayout.rewardPower);
        if (p.state == PopupState.OFFER) {
            font.drawText(batch, "WATCH A VIDEO", p.contentX, p.contentY, s, Color.WHITE);
            font.drawText(batch, "TO GET", p.contentX, p.nextY, s, Color.WHITE);
            font.drawText(batch, name, p.contentX, p.lowestY, s, lineColor);
            fill(p.lowerBar.x, p.lowerBar.y, p.lowerBar.width, p.lowerBar.height, lineColor);
            fill(p.middleColumn.x, p.middleColumn.y, p.middleColumn.width, p.middleColumn.height, lineColor);
            font.drawText(batch, "NO", p.leftItemX, p.lowerY, s, Color.WHITE);
            font.drawText(batch, "WATCH", p.rightItemX, p.lowerY, s, Color.WHITE);
        } else if (p.state == PopupState.WAITING) {
            font.drawText(batch, "PLEASE WAIT", p.contentX, p.contentY, s, Color.WHITE);
        } else {
            font.drawText(batch, "YOU GOT", p.contentX, p.contentY, s, Color.WHITE);
            font.drawText(batch, name, p.contentX, p.nextY, s, lineColor);
            fill(p.lowerBar.x, p.lowerBar.y, p.lowerBar.width, p.lowerBar.height, lineColor);
            font.drawText(batch, "OK", p.rightItemX, p.lowerY, s, Color.WHITE);
        }
        batch.end();
    }

    /**
     * cellY flips rows so that row 0 is at the top: row 0 draws at mapY + 224 and row 14 at mapY.
     */
    public final float cellX(int x) {
        return mapX + x * 16;
    }

    public final float cellY(int y) {
        return mapY + MAP_HEIGHT - 16 - y * 16;
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
        // Catching key 4 sends Back to keyDown, which calls back().
        Gdx.input.setCatchKey(4, true);
        game.trackScreen("World Map Screen");
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void resume() {
    }

    /** Back and Delete: close the popup, or save and go to the title. */
    public final void back() {
        // An open popup only closes. A declined offer is logged only from OFFER, not from WAITING
        // or REWARDED.
        if (popup.state != PopupState.HIDDEN) {
            if (popup.state == PopupState.OFFER) {
                logOffer(false);
            }
            closeOffer();
            return;
        }
        // A walk that is cut short puts the marker back on the last place reached, so the saved
        // position is a path cell.
        if (walking && pathLength > 0) {
            walking = false;
            playerX = pathX[pathCount] * 16;
            playerY = pathY[pathCount] * 16;
            moveDx = 0;
            moveDy = 0;
        }
        saveGame();
        game.showMenu();
    }

    @Override
    public boolean keyDown(int keycode) {
        // From its use here: buttonKeys index 0 moves left, 1 up, 2 confirms, 3 moves right and 4
        // moves down, each next to a fixed key code.
        int[] keys = GameSettings.buttonKeys;
        if (keycode == 4 || keycode == 67) {
            back();
            return true;
        }
        // With a popup open, only confirm is handled. In WAITING it is consumed without doing
        // anything.
        if (popup.state != PopupState.HIDDEN) {
            if (keycode == 23 || keycode == 66 || keycode == keys[2]) {
                if (popup.state == PopupState.OFFER) {
                    watchOffer();
                } else if (popup.state == PopupState.REWARDED) {
                    closeOffer();
                }
                return true;
            }
            return false;
        }
        if (keycode == 21 || keycode == keys[0]) {
            walkDirection(-1, 0);
        } else if (keycode == 22 || keycode == keys[3]) {
            walkDirection(1, 0);
        } else if (keycode == 19 || keycode == keys[1]) {
            walkDirection(0, -1);
        } else if (keycode == 20 || keycode == keys[4]) {
            walkDirection(0, 1);
        } else if ((keycode == 23 || keycode == 66 || keycode == keys[2]) && !walking && pathLength > 0 && isEnterable(pathCount)) {
            enterNode(pathCount);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Every tap is consumed while a popup is open, so the map behind it never reacts.
        if (popup.state != PopupState.HIDDEN) {
            touchPoint.set(screenX, screenY, 0);
            popupCamera.unproject(touchPoint);
            float x = touchPoint.x, y = touchPoint.y;
            if (popup.state == PopupState.OFFER) {
                if (GmsUtils.containsPoint(popup.lowerRightZone, x, y)) {
                    watchOffer();
                } else if (GmsUtils.containsPoint(popup.lowerLeftZone, x, y) || GmsUtils.containsPoint(popup.frame, x, y)) {
                    logOffer(false);
                    closeOffer();
                }
            } else if (popup.state == PopupState.REWARDED) {
                if (GmsUtils.containsPoint(popup.lowerRightZone, x, y) || GmsUtils.containsPoint(popup.frame, x, y)) {
                    closeOffer();
                }
            }
            return true;
        }
        // The offer button is checked before the walking guard, so it opens even while the marker
        // is moving.
        touchPoint.set(screenX, screenY, 0);
        camera.unproject(touchPoint);
        float x = touchPoint.x, y = touchPoint.y;
        if (offerAvailable() && GmsUtils.containsPoint(offerBounds, x, y)) {
            openOffer();
            return true;
        }
        if (walking || pathLength == 0) {
            return false;
        }
        // This is the inverse of cellX and cellY. floor makes taps left of or below the map
        // negative, and onPath then rejects them.
        int cx = (int) Math.floor((x - mapX) / 16);
        int cy = (int) Math.floor((mapY + MAP_HEIGHT - y) / 16);
        if (!onPath(cx, cy) || pathIndex[cx][cy] < 0) {
            return false;
        }
        // Taps beyond the frontier are pulled back to it, so the player cannot walk under the
        // clouds.
        int k = Math.min(pathIndex[cx][cy], farthest);
        // Tapping your own place enters it if it is unplayed, and is consumed either way.
        if (k == pathCount) {
            if (isEnterable(k)) {
                enterNode(k);
            }
            return true;
        }
        // Forward, the walk extends to the next stop but not past farthest. Backward, it extends
        // to the previous stop or to the start.
        if (k > pathCount) {
            while (k < farthest && !isStop(k)) {
                k++;
            }
        } else {
            while (k > 0 && !isStop(k)) {
                k--;
            }
        }
        walkTo(k);
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
