package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import geometry.Rect2;

import app.audio.AssetRegistry;
import app.audio.GameSettings;
import app.audio.ScreenController;
import app.entity.Player;
import app.entity.TextRenderer;
import config.Config;

public final class Hud {
    public static final char[] COIN_LABEL = new char[]{'C', 'O', 'I', 'N'};
    public static final char[] WORLD_LABEL = new char[]{'W', 'O', 'R', 'L', 'D'};
    public static final char[] TIME_LABEL = new char[]{'T', 'I', 'M', 'E'};
    public static final char[] SCORE_LABEL = new char[]{'S', 'C', 'O', 'R', 'E'};
    public final SpriteBatch batch;
    public final ScreenController game;
    public final char[] livesText = new char[]{'L', 'I', 'V', 'E', 'S', ' ', ' ', ' '};
    public final char[] scoreText = new char[]{' ', ' ', ' ', ' ', ' ', ' ', ' ', ' '};
    public final char[] coinText = new char[]{' ', ' ', ' '};
    public char[] pendingText;
    public final Rect2 leftWall = new Rect2(0.0f, 0.0f, 10.0f, 10.0f);
    public final Rect2 rightWall = new Rect2(0.0f, 0.0f, 10.0f, 10.0f);
    public final Rect2 bottomWall = new Rect2(0.0f, 0.0f, 10.0f, 10.0f);
    public final Rect2 topWall = new Rect2(0.0f, 0.0f, 10.0f, 10.0f);
    public final char[] timeText = new char[]{' ', ' ', ' ', ' '};
    public final int timeX;
    public boolean visible;
    public int introTimer;
    public int lastCoins;
    public int lastTime;

    public Hud(SpriteBatch spriteBatch, ScreenController gameController) {
        this.visible = false;
        this.introTimer = 0;
        this.lastCoins = 0;
        this.lastTime = 0;
        this.batch = spriteBatch;
        this.game = gameController;
        this.timeX = Config.logicalWidth / 8 - 6;
    }

    public final void drawText(char[] cArray, int n, int n2, Color color, Color color2) {
        float f = Config.scale;
        // Column n and row n2 are 8-unit cells, and rows count down from 234, so row 0 is the top.
        // For example, n 1, n2 0 at scale 2 gives x 32 and y 460 plus topInset.
        float f2 = (float)(n * 8 + 8) * f;
        float f3 = (float)(234 - (n2 * 8 + 4)) * f + Config.topInset;
        AssetRegistry assetRegistry = AssetRegistry.INSTANCE;
        TextRenderer textRenderer = assetRegistry.hudFont;
        float f4 = Config.scale;
        // The shadow copy is drawn first, one scaled unit right and down, so the main text lands
        // over it.
        textRenderer.drawChars(this.batch, cArray, f2 + f4, f3 - f4, f4, color2);
        textRenderer.drawChars(this.batch, cArray, f2, f3, f4, color);
    }

    // Blacks out everything outside a square of half-size n3 around (n, n2), then draws score and time.
    public final void drawPanel(int n, int n2, int n3, boolean bl) {
        // A half-size wider than the screen draws nothing, including the score and time.
        if (n3 <= Config.screenWidth) {
            int height = Config.screenHeight;
            // n4 flips n2 so it is measured from the other edge.
            int n4 = height - n2;
            int n5 = n - n3;
            Rect2 rect2 = this.leftWall;
            // Each wall overlaps the shadow square by 2 units so no gap shows along its edges.
            rect2.set(0.0f, 0.0f, n5 + 2, height);
            Rect2 rect22 = this.rightWall;
            rect22.set(n + n3 - 2, 0.0f, Config.screenWidth, Config.screenHeight);
            int n6 = n4 - n3;
            Rect2 rect23 = this.bottomWall;
            rect23.set(0.0f, 0.0f, Config.screenWidth, n6 + 2);
            Rect2 rect24 = this.topWall;
            rect24.set(0.0f, n4 + n3 - 2, Config.screenWidth, Config.screenHeight - n4 + n3 - 2);
            AssetRegistry assetRegistry = AssetRegistry.INSTANCE;
            float size = n3 * 2;
            this.batch.draw(assetRegistry.shadowTexture, n5, n6, size, size);
            Color black = Color.BLACK;
            // The walls are tinted black, and white is restored afterwards so later draws are
            // untinted.
            this.batch.setColor(black);
            this.batch.draw(assetRegistry.wallTexture, rect2.x, rect2.y, rect2.width, rect2.height);
            this.batch.draw(assetRegistry.wallTexture, rect22.x, rect22.y, rect22.width, rect22.height);
            this.batch.draw(assetRegistry.wallTexture, rect23.x, rect23.y, rect23.width, rect23.height);
            this.batch.draw(assetRegistry.wallTexture, rect24.x, rect24.y, rect24.width, rect24.height);
            Color color = Color.WHITE;
            this.batch.setColor(color);
            // The score text is rebuilt only when flagged, and the flag is then cleared.
            if (Player.scoreChanged) {
                this.setScoreText(Player.score);
                Player.scoreChanged = false;
            }
            if (bl) {
                int lastCoins = this.lastCoins;
                int cleared = GameSettings.lastLevelCleared;
                // The time text is updated only when the difference is not negative; otherwise the
                // previous text stays.
                if (lastCoins <= cleared) {
                    this.setTimeText(cleared - lastCoins);
                }
                this.drawText(SCORE_LABEL, 0, 0, color, black);
                this.drawText(this.scoreText, 0, 1, color, black);
                this.drawText(TIME_LABEL, this.timeX, 0, color, black);
                this.drawText(this.timeText, this.timeX, 1, color, black);
            }
        }
    }

    public final void setCoinText(int n) {
        if (n < 0) {
            n = 0;
        }
        // Values above 99 wrap, so 123 shows as 23. Index 0 is never written.
        if (n > 99) {
            n %= 100;
        }
        if (n < 10) {
            this.coinText[1] = '0';
            this.coinText[2] = Character.forDigit(n, 10);
        } else {
            this.coinText[1] = Character.forDigit(n / 10, 10);
            this.coinText[2] = Character.forDigit(n %= 10, 10);
        }
    }

    public final void setLivesText(int n) {
        if (n < 0) {
            n = 0;
        }
        // More than 99 lives resets the count to 3 and also changes Player state: gotLife is set
        // and 250000 is added to the score.
        if (n > 99) {
            n = 3;
            Player.lives = 3;
            Player.gotLife = true;
            Player.addScore(250000);
        }
        char[] cArray = this.livesText;
        // The digits go in slots 6 and 7 after "LIVES ", zero-padded, so 7 gives "07".
        char c = Character.forDigit(n / 10, 10);
        cArray[6] = c;
        cArray = this.livesText;
        char c2 = Character.forDigit(n %= 10, 10);
        cArray[7] = c2;
    }

    public final void setScoreText(int n) {
        if (n < 0) {
            n = 0;
        }
        if (n > 99999999) {
            n = 99999999;
        }
        // The score is written as eight zero-padded digits, with the divisor going from 10^7 down;
        // 1234 gives "00001234".
        int n2 = 10000000;
        int n3 = 0;
        while (n3 < 8) {
            char c;
            this.scoreText[n3] = c = Character.forDigit(n / n2, 10);
            n %= n2;
            n2 /= 10;
            ++n3;
        }
    }

    public final void setTimeText(int n) {
        if (n < 0) {
            n = 0;
        }
        if (n > 999) {
            n = 999;
        }
        // Only slots 1 to 3 are filled and slot 0 stays a space, so 45 gives " 045".
        int n2 = 100;
        int n3 = 1;
        while (n3 < 4) {
            char c;
            this.timeText[n3] = c = Character.forDigit(n / n2, 10);
            n %= n2;
            n2 /= 10;
            ++n3;
        }
    }
}
