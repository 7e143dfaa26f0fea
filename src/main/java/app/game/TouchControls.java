/*
 * Lays out the pause menu and two corner buttons in screen pixels, and resumes play from the menu.
 * The menu buttons are sized from the font and the corner buttons from the device class or
 * compactLayout. closeMenu clears pause state shared with the level screen.
 */
package app.game;

import com.norrador.NorraDor;

import geometry.Rect2;

import app.audio.AssetRegistry;
import app.audio.GameSettings;
import app.audio.HideViewTask;
import app.audio.ScreenController;
import config.Config;

public final class TouchControls {
    public final ScreenController game;

    public final LevelScreen screen;

    public final Rect2 restartButton;
    public final Rect2 mapButton;
    public final Rect2 quitButton;
    public final Rect2 soundButton;
    public final Rect2 closeButton;
    public boolean paused;
    public int level;

    public TouchControls(ScreenController gameController, LevelScreen levelScreen) {
        this.paused = false;
        this.game = gameController;
        this.screen = levelScreen;

        AssetRegistry assetRegistry = AssetRegistry.INSTANCE;

        // Menu buttons are 10 characters wide and 2 tall, with the left edge 5 characters left of
        // centre. Y offsets of 0.8, -0.4 and -1.6 heights stack restart, map and quit downward
        // with gaps of 0.2 heights.
        float buttonHeight = assetRegistry.font.charHeight * 2.0f * Config.scale;
        float buttonWidth = assetRegistry.font.charWidth * 10.0f * Config.scale;
        this.restartButton = new Rect2(Config.screenWidth / 2.0f - assetRegistry.font.charWidth * 5.0f * Config.scale, Config.screenHeight / 2.0f + 0.8f * buttonHeight, buttonWidth, buttonHeight);
        this.mapButton = new Rect2(Config.screenWidth / 2.0f - assetRegistry.font.charWidth * 5.0f * Config.scale, Config.screenHeight / 2.0f - 0.4f * buttonHeight, buttonWidth, buttonHeight);
        this.quitButton = new Rect2(Config.screenWidth / 2.0f - assetRegistry.font.charWidth * 5.0f * Config.scale, Config.screenHeight / 2.0f - 1.6f * buttonHeight, buttonWidth, buttonHeight);

        int buttonSize = 100;
        int margin = 10;

        // Classes 3 and 4 double the default 100-pixel size and 10-pixel margin, and class 5
        // quadruples them. Any other class keeps the defaults.
        if (Config.deviceClass == 3 || Config.deviceClass == 4) {
            buttonSize = 200;
            margin = 20;
        } else if (Config.deviceClass == 5) {
            buttonSize = 400;
            margin = 40;
        }

        this.soundButton = new Rect2(margin, Config.screenHeight - margin - buttonSize, buttonSize, buttonSize);
        this.closeButton = new Rect2(Config.screenWidth - buttonSize - margin, Config.screenHeight - margin - buttonSize, buttonSize, buttonSize);

        if (Config.compactLayout) {
            // compactLayout overrides the device-class sizes with 50-pixel squares set 5 pixels in
            // from the top corners.
            this.soundButton.set(5.0f, Config.screenHeight - 55, 50.0f, 50.0f);
            this.closeButton.set(Config.screenWidth - 55, Config.screenHeight - 55, 50.0f, 50.0f);
        }
    }

    public final void closeMenu() {
        GameSettings.showTutorial = false;
        this.screen.paused = false;
        this.paused = false;
        AssetRegistry.INSTANCE.playMusic(this.level + 1);
        NorraDor norraDor = this.game.activity;
        // Hiding the view is posted with runOnUiThread, because Android only lets its UI thread
        // change views.
        norraDor.runOnUiThread(new HideViewTask(norraDor));
    }
}
