/*
 * Draws a statistics table from the Prefs counters and leaves for the title on Back, Delete or a
 * released tap. render() works in two passes: with a camera sized to the screen it clears to white
 * and draws the menu background and a tinted overlay, then with a fixed 480x320 camera it draws
 * the title and one row per entry of LABELS, pairing it with the value at the same place in
 * values(). show() makes this screen the input processor and hide() releases it. Both exits call
 * game.showMenu().
 */
package app.settings;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.Gdx;

import app.audio.AssetRegistry;
import app.audio.ScreenController;
import display.Config;
import app.entity.TextRenderer;
import app.camera.ViewportCamera;
import app.platform.InputHandler;
import app.stats.Prefs;

/**
 * Statistics screen opened from the title menu. It lists the counters kept in Prefs, one per row,
 * over the menu background. Back, Delete or a tap returns to the title.
 */
public final class Debris implements GameScreen, InputHandler {

    /**
     * The order must match values(): render pairs LABELS[i] with values[i], so a label added
     * without a value at the same place shows the wrong counter, and a values array shorter than
     * LABELS throws inside the row loop.
     */
    public static final String[] LABELS = {
            "APP STARTS",
            "LEVELS STARTED",
            "LEVELS BEATEN",
            "GAMES BEATEN",
            "PLAYER DEATHS",
            "GAME OVERS",
            "HIGHEST SCORE",
            "CURRENT HIGHSCORE",
            "FASTEST LEVEL",
            "OVERALL PLAYTIME",
            "COINS COLLECTED",
            "POWER-UPS COLLECTED",
            "BLOCKS BROKEN",
            "ENEMIES KILLED",
            "RED TURTLES KILLED",
            "YELLOW TURTLES KILLED",
            "WALKERS KILLED",
            "SPIKIES KILLED",
            "FLOWERS KILLED",
    };

    public final ScreenController game;
    public final SpriteBatch batch;
    // Background in screen pixels; title and rows in the fixed 480x320 HUD space.
    public final ViewportCamera cameraWorld;
    public final ViewportCamera cameraHud;

    /**
     * The batch comes in from outside; the screen draws with it but never creates it.
     */
    public Debris(SpriteBatch batch, ScreenController game) {
        this.game = game;
        this.batch = batch;
        cameraWorld = new ViewportCamera(Config.screenWidth, Config.screenHeight);
        cameraWorld.position.set(Config.screenWidth / 2f, Config.screenHeight / 2f, 0);
        cameraHud = new ViewportCamera(480, 320);
        cameraHud.position.set(240, 160, 0);
    }

    /** Current values, in the order of LABELS. */
    public static int[] values() {
        // A new array is read from Prefs on every call, and render calls it each frame, so a
        // counter that changes shows up on the next frame.
        return new int[] {
                Prefs.appStarts,
                Prefs.levelsStarted,
                Prefs.levelsBeaten,
                Prefs.gamesBeaten,
                Prefs.playerDeaths,
                Prefs.gameOvers,
                Prefs.highestHighscore,
                Prefs.actualHighscore,
                Prefs.fastestLevel,
                Prefs.overallPlaytime,
                Prefs.coinsCollected,
                Prefs.powerUpsCollected,
                Prefs.brokenBlocks,
                Prefs.enemiesKilled,
                Prefs.redTurtlesKilled,
                Prefs.yellowTurtlesKilled,
                Prefs.goombasKilled,
                Prefs.spikiesKilled,
                Prefs.flowersKilled,
        };
    }

    /**
     * The background pass must end before the HUD pass begins, because each pass sets its own
     * projection matrix on the shared batch.
     */
    @Override
    public void render(float delta) {
        GLES20.glClearColor(1, 1, 1, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        AssetRegistry assets = AssetRegistry.INSTANCE;

        cameraWorld.update();
        batch.setProjectionMatrix(cameraWorld.combined);
        batch.begin();
        // The background is drawn with blending off, so its pixels simply replace the cleared
        // colour. Blending comes back on before the overlay so the overlay tint mixes with it.
        batch.disableBlending();
        batch.draw(assets.menuBackground, 0, 0, 800 * Config.scale, 480 * Config.scale);
        batch.enableBlending();
        batch.setColor(assets.overlayColor);
        batch.draw(assets.overlay, 0, 0, Config.screenWidth, Config.screenHeight);
        // The colour goes back to white, or the overlay tint would carry over into the text pass.
        batch.setColor(Color.WHITE);
        batch.end();

        cameraHud.update();
        batch.setProjectionMatrix(cameraHud.combined);
        batch.begin();
        TextRenderer font = assets.textRenderer;
        // The title and the rows share 300 units: 21 lines of equal height.
        float line = 300f / 21f;
        // The text shrinks to fit one line but never grows past 1. For example, a font 16 units
        // high gives 14.29 / 19.2 ≈ 0.74.
        float scale = Math.min(1f, line / (font.charHeight * 1.2f));
        float titleScale = scale * 1.5f;
        String title = "STATISTICS";
        // The title is centred on x 240 by subtracting half its scaled width, which is its length
        // times charWidth times 1.5 times the row scale.
        font.drawShadowed(batch, title, 240 - title.length() * font.charWidth * titleScale / 2f,
                310 - font.charHeight * titleScale, titleScale, Color.WHITE, Color.BLACK);
        int[] values = values();
        for (int i = 0; i < LABELS.length; i++) {
            // Rows start on the fourth line, leaving room for the larger title. Row 0 lands at 310
            // − 14.29 × 3 ≈ 267.1 and row 18, the last, at 310 − 300 = 10.
            float y = 310 - line * (i + 3);
            String value = String.valueOf(values[i]);
            font.drawShadowed(batch, LABELS[i], 40, y, scale, Color.WHITE, Color.BLACK);
            // The value is right-aligned: its scaled width is subtracted from 440, so every number
            // ends at the same x.
            font.drawShadowed(batch, value, 440 - value.length() * font.charWidth * scale, y, scale,
                    Color.WHITE, Color.BLACK);
        }
        batch.end();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
        // Catching key 4 keeps Back from reaching the system, so keyDown receives it instead.
        Gdx.input.setCatchKey(4, true);
        game.trackScreen("Statistics Screen");
    }

    @Override
    public void hide() {
        // Releasing the processor keeps this screen from acting on input once another screen is
        // shown.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back (4) and Delete (67) return to the title.
        if (keycode == 4 || keycode == 67) {
            // Returning true marks the key as handled.
            game.showMenu();
            return true;
        }
        return false;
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

    /**
     * A tap leaves on release, so the title screen, which acts on touchUp, does not receive the
     * rest of the same tap.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Any released tap leaves, whatever its position and whether or not a touchDown preceded
        // it.
        game.showMenu();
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
