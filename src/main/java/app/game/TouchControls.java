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

    public final Rect2 jumpButton;
    public final Rect2 fireButton;
    public final Rect2 menuButton;
    public final Rect2 leftButton;
    public final Rect2 rightButton;
    public boolean paused;
    public int level;

    public TouchControls(ScreenController gameController, LevelScreen levelScreen) {
        this.paused = false;
        this.game = gameController;
        this.screen = levelScreen;

        AssetRegistry assetRegistry = AssetRegistry.INSTANCE;

        float characterheight = assetRegistry.font.charHeight * 2.0f * Config.scale;
        float chartwidth = assetRegistry.font.charWidth * 10.0f * Config.scale;
        // The three menu buttons share x and width. Each is 10 character widths wide and starts 5
        // widths left of screen center, so it is centered. Their y offsets step by 1.2 character
        // heights, which leaves a 0.2-height gap between buttons.
        this.jumpButton = new Rect2(Config.screenWidth / 2.0f - assetRegistry.font.charWidth * 5.0f * Config.scale, Config.screenHeight / 2.0f + 0.8f * characterheight, chartwidth, characterheight);
        this.fireButton = new Rect2(Config.screenWidth / 2.0f - assetRegistry.font.charWidth * 5.0f * Config.scale, Config.screenHeight / 2.0f - 0.4f * characterheight, chartwidth, characterheight);
        this.menuButton = new Rect2(Config.screenWidth / 2.0f - assetRegistry.font.charWidth * 5.0f * Config.scale, Config.screenHeight / 2.0f - 1.6f * characterheight, chartwidth, characterheight);

        int n = Config.deviceClass;
        int n36 = 100;
        int n37 = 10;

        // Button size and edge margin grow with deviceClass: 100/10 by default, 200/20 for classes
        // 3 and 4, and 400/40 for class 5.
        if (n == 3 || n == 4) {
            n36 = 200;
            n37 = 20;
        } else if (n == 5) {
            n36 = 400;
            n37 = 40;
        }

        // With y = screenHeight - margin - size, a 1280x720 screen at class 3 puts left at (20,
        // 500) and right at (1060, 500), each 200 square.
        this.leftButton = new Rect2((float)n37, (float)(Config.screenHeight - n37 - n36), (float)n36, (float)n36);
        this.rightButton = new Rect2((float)(Config.screenWidth - n36 - n37), (float)(Config.screenHeight - n37 - n36), (float)n36, (float)n36);

        // Compact layout discards the sizes above and uses fixed 50-unit squares placed 5 units
        // from the side edges.
        if (Config.compactLayout) {
            this.leftButton.set(5.0f, (float)(Config.screenHeight - 55), 50.0f, 50.0f);
            this.rightButton.set((float)(Config.screenWidth - 55), (float)(Config.screenHeight - 55), 50.0f, 50.0f);
        }
    }

    public final void advanceLevel() {
        GameSettings.showTutorial = false;
        this.screen.paused = false;
        this.paused = false;
        AssetRegistry assetRegistry = AssetRegistry.INSTANCE;
        // The music index is the next level, level + 1.
        assetRegistry.playMusic(this.level + 1);
        NorraDor norraDor = this.game.activity;
        // Android views may only be changed on the UI thread, so the hide is posted there.
        norraDor.runOnUiThread(new HideViewTask(norraDor));
    }
}
