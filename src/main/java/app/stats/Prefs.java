package app.stats;

import backend.SharedPrefsStore;
import app.prefs.PreferenceStore;

/**
 * Game statistics. LoadingScreen reads the stored counters from the "game_statistics" store at
 * start-up; save writes them back.
 */
public final class Prefs {
    /** Set by LoadingScreen when it reads the counters; null until then. */
    public static PreferenceStore statsStore;

    public static int appStarts;
    public static int playerDeaths;
    public static int gameOvers;
    public static int gamesBeaten;
    public static int levelsBeaten;
    public static int coinsCollected;
    public static int powerUpsCollected;
    public static int enemiesKilled;
    public static int highestHighscore;
    public static int fastestLevel;
    public static int overallPlaytime;
    public static int levelsStarted;
    public static int actualHighscore;
    public static int brokenBlocks;
    public static int redTurtlesKilled;
    public static int yellowTurtlesKilled;
    public static int goombasKilled;
    public static int spikiesKilled;
    public static int flowersKilled;

    /** Counted for this run only; not stored. */
    public static int firstPowerUpCount, secondPowerUpCount, thirdPowerUpCount, fourthPowerUpCount, fifthPowerUpCount;
    public static int flagsTouched;
    /** Game-over screens shown in this run. */
    public static int gameOverScreens;
    /** Score kept beside Player.score; the old-save migration compares the two. */
    public static int lastScore;

    /** Writes the stored counters. Does nothing before LoadingScreen has read them. */
    public static void save() {
        if (statsStore == null) {
            return;
        }
        SharedPrefsStore store = (SharedPrefsStore) statsStore;
        store.putInteger(appStarts, "appStarts");
        store.putInteger(playerDeaths, "playerDeaths");
        store.putInteger(gameOvers, "gameOvers");
        store.putInteger(gamesBeaten, "gamesBeaten");
        store.putInteger(levelsBeaten, "levelsBeaten");
        store.putInteger(coinsCollected, "coinsCollected");
        store.putInteger(powerUpsCollected, "powerUpsCollected");
        store.putInteger(enemiesKilled, "enemiesKilled");
        store.putInteger(highestHighscore, "highestHighscore");
        store.putInteger(fastestLevel, "fastestLevel");
        store.putInteger(overallPlaytime, "overallPlaytime");
        store.putInteger(levelsStarted, "levelsStarted");
        store.putInteger(actualHighscore, "actualHighscore");
        store.putInteger(brokenBlocks, "brokenBlocks");
        store.putInteger(redTurtlesKilled, "redTurtlesKilled");
        store.putInteger(yellowTurtlesKilled, "yellowTurtlesKilled");
        store.putInteger(goombasKilled, "goombasKilled");
        store.putInteger(spikiesKilled, "spikiesKilled");
        store.putInteger(flowersKilled, "flowersKilled");
        store.flush();
    }
}
