/*
 * Draws the heads-up text and a square spotlight mask over the level. Counters reach the screen
 * through fixed char buffers: the set...Text methods rewrite digits in place, and drawPanel and
 * drawText read those buffers when they draw. drawPanel rebuilds the score buffer only when
 * Player.scoreChanged is set and then clears that flag, which keeps the static score and this
 * buffer in step.
 */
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
    /**
     * Positions 6 and 7 hold the two-digit lives count that setLivesText writes.
     */
    public final char[] livesText = new char[]{'L', 'I', 'V', 'E', 'S', ' ', ' ', ' '};
    public final char[] scoreText = new char[]{' ', ' ', ' ', ' ', ' ', ' ', ' ', ' '};
    public final char[] coinText = new char[]{' ', ' ', ' '};
    public char[] worldText;
    public final Rect2 leftWall = new Rect2(0.0f, 0.0f, 10.0f, 10.0f);
    public final Rect2 rightWall = new Rect2(0.0f, 0.0f, 10.0f, 10.0f);
    public final Rect2 bottomWall = new Rect2(0.0f, 0.0f, 10.0f, 10.0f);
    public final Rect2 topWall = new Rect2(0.0f, 0.0f, 10.0f, 10.0f);
    /**
     * setTimeText never writes index 0, so it stays blank and times show as a space followed by
     * three digits.
     */
    public final char[] timeText = new char[]{' ', ' ', ' ', ' '};
    public final int timeX;
    public boolean bannerShown;
    public int introTimer;
    public int bonusPaid;
    public int lastTime;

    public Hud(SpriteBatch spriteBatch, ScreenController gameController) {
        this.bannerShown = false;
        this.introTimer = 0;
        this.bonusPaid = 0;
        this.lastTime = 0;
        this.batch = spriteBatch;
        this.game = gameController;
        // timeX is the text column for TIME, six cells in from the last 8-unit column. For
        // example, a logicalWidth of 256 gives column 26.
        this.timeX = Config.logicalWidth / 8 - 6;
    }

    public final void drawText(char[] text, int column, int row, Color color, Color shadow) {
        float scale = Config.scale;
        // Column and row are 8-unit cells, and rows count down from 234, so row 0 is the top.
        // For example, column 1, row 0 at scale 2 gives x 32 and y 460 plus topInset.
        float x = (float)(column * 8 + 8) * scale;
        float y = (float)(234 - (row * 8 + 4)) * scale + Config.topInset;
        TextRenderer textRenderer = AssetRegistry.INSTANCE.hudFont;
        // The shadow copy is drawn first, one scaled unit right and down, so the coloured copy
        // lands on top of it.
        textRenderer.drawChars(this.batch, text, x + scale, y - scale, scale, shadow);
        textRenderer.drawChars(this.batch, text, x, y, scale, color);
    }

    // Blacks out everything outside a square of half-size halfSize around (centerX, centerY), then draws score and time.
    public final void drawPanel(int centerX, int centerY, int halfSize, boolean showScore) {
        // A halfSize wider than the screen skips all drawing, including the score refresh below.
        if (halfSize <= Config.screenWidth) {
            int height = Config.screenHeight;
            // flippedY flips centerY so it is measured from the other edge.
            int flippedY = height - centerY;
            int left = centerX - halfSize;
            this.leftWall.set(0.0f, 0.0f, left + 2, height);
            this.rightWall.set(centerX + halfSize - 2, 0.0f, Config.screenWidth, Config.screenHeight);
            int bottom = flippedY - halfSize;
            this.bottomWall.set(0.0f, 0.0f, Config.screenWidth, bottom + 2);
            this.topWall.set(0.0f, flippedY + halfSize - 2, Config.screenWidth, Config.screenHeight - flippedY + halfSize - 2);
            AssetRegistry assetRegistry = AssetRegistry.INSTANCE;
            float size = halfSize * 2;
            // The shadow texture fills the open square, then four black wall rectangles cover the
            // rest of the screen, each reaching 2 units into the square.
            this.batch.draw(assetRegistry.shadowTexture, left, bottom, size, size);
            Color black = Color.BLACK;
            this.batch.setColor(black);
            this.batch.draw(assetRegistry.wallTexture, this.leftWall.x, this.leftWall.y, this.leftWall.width, this.leftWall.height);
            this.batch.draw(assetRegistry.wallTexture, this.rightWall.x, this.rightWall.y, this.rightWall.width, this.rightWall.height);
            this.batch.draw(assetRegistry.wallTexture, this.bottomWall.x, this.bottomWall.y, this.bottomWall.width, this.bottomWall.height);
            this.batch.draw(assetRegistry.wallTexture, this.topWall.x, this.topWall.y, this.topWall.width, this.topWall.height);
            Color white = Color.WHITE;
            // The tint goes back to white before any text is drawn, so later draws with this batch
            // are not blackened.
            this.batch.setColor(white);
            if (Player.scoreChanged) {
                this.setScoreText(Player.score);
                Player.scoreChanged = false;
            }
            if (showScore) {
                int cleared = GameSettings.lastLevelCleared;
                // The time slot shows lastLevelCleared minus bonusPaid, and only while that
                // difference is not negative. Otherwise the old digits stay.
                if (this.bonusPaid <= cleared) {
                    this.setTimeText(cleared - this.bonusPaid);
                }
                this.drawText(SCORE_LABEL, 0, 0, white, black);
                this.drawText(this.scoreText, 0, 1, white, black);
                this.drawText(TIME_LABEL, this.timeX, 0, white, black);
                this.drawText(this.timeText, this.timeX, 1, white, black);
            }
        }
    }

    /**
     * Writes two digits into slots 1 and 2. Negatives become 0 and values over 99 keep their last
     * two digits, so 123 shows as 23 and 7 shows as 07.
     */
    public final void setCoinText(int n) {
        if (n < 0) {
            n = 0;
        }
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
        // A count above 99 is not shown. Instead it resets the static lives to 3, sets gotLife and
        // adds 250000 to the score, and the text then shows 03.
        if (n > 99) {
            n = 3;
            Player.lives = 3;
            Player.gotLife = true;
            Player.addScore(250000);
        }
        this.livesText[6] = Character.forDigit(n / 10, 10);
        this.livesText[7] = Character.forDigit(n %= 10, 10);
    }

    /**
     * Fills all eight slots with zero-padded digits, dividing by 10000000 down to 1. Values are
     * clamped to 0 through 99999999, so 1234 becomes 00001234.
     */
    public final void setScoreText(int n) {
        if (n < 0) {
            n = 0;
        }
        if (n > 99999999) {
            n = 99999999;
        }
        int divisor = 10000000;
        int i = 0;
        while (i < 8) {
            this.scoreText[i] = Character.forDigit(n / divisor, 10);
            n %= divisor;
            divisor /= 10;
            ++i;
        }
    }

    /**
     * Uses the same scheme with three digits in slots 1 to 3 and a cap of 999, so 45 gives 045.
     */
    public final void setTimeText(int n) {
        if (n < 0) {
            n = 0;
        }
        if (n > 999) {
            n = 999;
        }
        int divisor = 100;
        int i = 1;
        while (i < 4) {
            this.timeText[i] = Character.forDigit(n / divisor, 10);
            n %= divisor;
            divisor /= 10;
            ++i;
        }
    }
}
