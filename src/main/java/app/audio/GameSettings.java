/*
 * Keeps game-wide settings and a snapshot of the player's state in static fields. saveSettings
 * writes the control, sound, rating, policy, map-seed, purchase and ad-removal fields to a
 * preference store and flushes it. loadSettings copies the current Player values into the stored*
 * snapshot, and pushToPlayerState copies them back and raises the Player change flags. Neither the
 * stored* snapshot nor adMode is written by saveSettings.
 */
package app.audio;

import app.entity.Player;
import app.prefs.PreferenceStore;
import backend.SharedPrefsStore;
import com.badlogic.gdx.Gdx;

/**
 * All members are static.
 */
public final class GameSettings {
    public static boolean soundOn = true;
    /**
     * The stored* fields hold the snapshot taken by loadSettings and restored by
     * pushToPlayerState; they live only in memory.
     */
    public static int storedCoinCount;
    public static int storedScore;
    public static int storedLives;
    public static boolean storedHasFire;
    public static boolean storedHasStar;
    public static boolean storedIsBig;
    public static boolean storedHasSuit;
    /**
     * Resolved lazily in saveSettings. It must be a SharedPrefsStore, because every write there
     * casts to that type.
     */
    public static PreferenceStore preferences;
    /** The same store as preferences, under the name LoadingScreen and NorraDor use. */
    public static PreferenceStore settingsStore;
    /**
     * 0 is the default mode, per isAdModeDefault. AdClickListener treats 1 and 2 as separate store
     * modes, and AdManager forces adType 1 when the mode is 2.
     */
    public static int adMode;
    public static boolean musicOn = true;
    public static boolean vibrationOn = true;
    public static boolean soundEffectOn = true;
    public static boolean gamePadEnabled = true;
    public static boolean accelerationEnabled;
    public static boolean keyboardEnabled = true;
    /**
     * These integer positions are saved alongside the normalized floats below; saveSettings
     * persists both sets.
     */
    public static int dPadX, dPadY;
    /**
     * Integer size steps, default 3; dPadSizeDp and buttonSizeDp further down are separate values.
     */
    public static int dPadSize = 3; 
    public static int maxDPadSize;
    public static int jumpButtonX, jumpButtonY;
    public static int shootButtonX, shootButtonY;
    public static int buttonSize = 3; 
    public static int gamePadLayoutVersion;
    public static float dPadXNormalized = 0.5f;
    public static float dPadYNormalized = 0.5f;
    public static float jumpButtonXNormalized = 0.5f;
    public static float jumpButtonYNormalized = 0.5f;
    public static float shootButtonXNormalized = 0.5f;
    public static float shootButtonYNormalized = 0.5f;
    public static float dPadSizeDp = 112.0f;
    public static float buttonSizeDp = 76.0f;
    public static int dPadAlpha1 = 6;
    public static int buttonsAlpha1 = 6;
    /**
     * Holds six key codes, indexed 0 left, 1 up, 2 jump, 3 right, 4 down and 5 special, matching
     * the keys saveSettings writes. The defaults are set in the static block.
     */
    public static final int[] buttonKeys;
    public static int accelerationSensitivity = 2;
    public static boolean showTutorial = false;
    public static boolean tutorialDone = false;
    public static int lastLevelCleared = 0;
    /**
     * Checked by the AdManager constructor and by loadInterstitial to skip ad setup and ad
     * requests; saved by saveSettings.
     */
    public static boolean adsRemoved = false;
    public static int tapjoyGold = 15;
    public static int tapjoyItemsPurchased = 0;
    public static boolean hasRated = false;
    public static boolean neverRate = false;
    public static boolean policyShown = false;
    public static boolean policyAccepted = false;
    public static int policyShownCounter = 0;
    public static boolean policyReviewed = false;
    /**
     * Holds 30 fixed values filled in the static block. mapBackupSeedsIndex, which saveSettings
     * persists, is set to 0 there.
     */
    public static final long[] mapSeeds;
    public static int mapBackupSeedsIndex;
    
    /**
     * Any nonzero adMode counts as non-default, including values other than 1 and 2.
     */
    public static boolean isAdModeDefault() {
        return adMode == 0;
    }
    
    public static void pushToPlayerState() {
        // Besides copying the snapshot into Player, this sets gotLife, gotCoin and scoreChanged to
        // true, while isBig, hasFire, hasStar and hasSuit are copied with no flag. If nothing has
        // filled the snapshot, the Java defaults are pushed, for example 0 lives.
        Player.lives = GameSettings.storedLives;
        Player.gotLife = true;
        Player.coinCount = GameSettings.storedCoinCount;
        Player.gotCoin = true;
        Player.score = GameSettings.storedScore;
        Player.scoreChanged = true;
        Player.isBig = GameSettings.storedIsBig;
        Player.hasFire = GameSettings.storedHasFire;
        Player.hasStar = GameSettings.storedHasStar;
        Player.hasSuit = GameSettings.storedHasSuit;
    }
    
    /**
     * Writes every persisted setting in one pass and flushes once at the end. putInteger takes the
     * value first and the key second, while putBoolean and putFloat take the key first. A
     * ClassCastException follows if preferences is not a SharedPrefsStore.
     */
    public static void saveSettings() {
        // Falls back from preferences to settingsStore, and then to a new game_settings store.
        // Once set, preferences is reused on later calls.
        if (GameSettings.preferences == null) {
            GameSettings.preferences = GameSettings.settingsStore != null
                    ? GameSettings.settingsStore : Gdx.app.getPreferences("game_settings");
        }
        ((SharedPrefsStore) GameSettings.preferences).putBoolean("soundOn", GameSettings.soundOn);
        ((SharedPrefsStore) GameSettings.preferences).putBoolean("musicOn", GameSettings.musicOn);
        ((SharedPrefsStore) GameSettings.preferences).putBoolean("soundEffectOn", GameSettings.soundEffectOn);
        ((SharedPrefsStore) GameSettings.preferences).putBoolean("gamePadEnabled", GameSettings.gamePadEnabled);
        ((SharedPrefsStore) GameSettings.preferences).putBoolean("accelerationEnabled", GameSettings.accelerationEnabled);
        ((SharedPrefsStore) GameSettings.preferences).putBoolean("keyboardEnabled", GameSettings.keyboardEnabled);
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.dPadX, "dPadX");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.dPadY, "dPadY");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.dPadSize, "dPadSize");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.maxDPadSize, "maxDPadSize");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.jumpButtonX, "jumpButtonX");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.jumpButtonY, "jumpButtonY");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.shootButtonX, "shootButtonX");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.shootButtonY, "shootButtonY");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.buttonSize, "buttonSize");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.gamePadLayoutVersion, "gamePadLayoutVersion");
        ((SharedPrefsStore) GameSettings.preferences).putFloat("dPadXNormalized", GameSettings.dPadXNormalized);
        ((SharedPrefsStore) GameSettings.preferences).putFloat("dPadYNormalized", GameSettings.dPadYNormalized);
        ((SharedPrefsStore) GameSettings.preferences).putFloat("jumpButtonXNormalized", GameSettings.jumpButtonXNormalized);
        ((SharedPrefsStore) GameSettings.preferences).putFloat("jumpButtonYNormalized", GameSettings.jumpButtonYNormalized);
        ((SharedPrefsStore) GameSettings.preferences).putFloat("shootButtonXNormalized", GameSettings.shootButtonXNormalized);
        ((SharedPrefsStore) GameSettings.preferences).putFloat("shootButtonYNormalized", GameSettings.shootButtonYNormalized);
        ((SharedPrefsStore) GameSettings.preferences).putFloat("dPadSizeDp", GameSettings.dPadSizeDp);
        ((SharedPrefsStore) GameSettings.preferences).putFloat("buttonSizeDp", GameSettings.buttonSizeDp);
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.dPadAlpha1, "dPadAlpha1");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.buttonsAlpha1, "buttonsAlpha1");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.buttonKeys[0], "leftButtonKey");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.buttonKeys[1], "upButtonKey");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.buttonKeys[2], "jumpButtonKey");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.buttonKeys[3], "rightButtonKey");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.buttonKeys[4], "downButtonKey");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.buttonKeys[5], "specialButtonKey");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.accelerationSensitivity, "accelerationSensitivity");
        ((SharedPrefsStore) GameSettings.preferences).putBoolean("hasRated", GameSettings.hasRated);
        ((SharedPrefsStore) GameSettings.preferences).putBoolean("neverRate", GameSettings.neverRate);
        ((SharedPrefsStore) GameSettings.preferences).putBoolean("policyShown", GameSettings.policyShown);
        ((SharedPrefsStore) GameSettings.preferences).putBoolean("policyAccepted", GameSettings.policyAccepted);
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.policyShownCounter, "policyShownCounter");
        ((SharedPrefsStore) GameSettings.preferences).putBoolean("policyReviewed", GameSettings.policyReviewed);
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.mapBackupSeedsIndex, "mapBackupSeedsIndex");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.tapjoyGold, "tapjoyGold");
        ((SharedPrefsStore) GameSettings.preferences).putInteger(GameSettings.tapjoyItemsPurchased, "tapjoyItemsPurchased");
        ((SharedPrefsStore) GameSettings.preferences).putBoolean("adsRemoved", GameSettings.adsRemoved);
        ((SharedPrefsStore) GameSettings.preferences).flush();
    }
    
    public static void loadSettings() {
        // Takes the snapshot from Player and reads no stored preferences. Example: with
        // Player.lives 2 and Player.score 1500, a later pushToPlayerState restores lives 2 and
        // score 1500 even if Player has changed in between.
        GameSettings.storedHasStar = Player.hasStar;
        GameSettings.storedHasFire = Player.hasFire;
        GameSettings.storedIsBig = Player.isBig;
        GameSettings.storedCoinCount = Player.coinCount;
        GameSettings.storedScore = Player.score;
        GameSettings.storedLives = Player.lives;
        GameSettings.storedHasSuit = Player.hasSuit;
    }
    
    static {
        // These are the default codes, in the index order that saveSettings maps to left, up,
        // jump, right, down and special.
        buttonKeys = new int[] { 29, 51, 39, 32, 47, 38 };
        mapSeeds = new long[] { 0L, -8368219927572715494L, -6583616624221502569L, 6563330337592961590L, -4413043903841190726L, 7295139890562032537L, 7503435530173979377L, 721839863183451539L, 8044515506046305988L, -5891550401630163918L, -6691608050175495723L, 5593715152196628960L, -7289437912772392223L, 2166264015373766591L, -5568636914046057563L, -8723961628322341672L, 8385009950108425576L, -3588445591803348132L, -8301452215116918303L, -6235486796633033662L, 9074965079986059231L, 4039433358948347973L, 5057144147635509500L, -5396063191184163277L, 6884780157911445398L, -1524452660298914584L, 4900843180435504409L, -668251773355770825L, -2666327091046367482L, -3915393339148385115L };
        // The index starts at 0, the slot that holds 0L.
        GameSettings.mapBackupSeedsIndex = 0;
    }
}
