package app.settings;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;

import app.audio.AssetRegistry;
import app.audio.ScreenController;
import display.Config;
import app.backend.AssetFileHandle;
import geometry.Rect2;
import app.geometry.TouchPoint;
import app.graphics.Texture;
import app.camera.ViewportCamera;
import app.files.Files;
import app.platform.InputHandler;
import app.stats.Prefs;
import app.support.GmsUtils;

/**
 * Game-over screen with RETRY and QUIT buttons. It is its own input handler while shown, and it
 * releases its background texture when the player leaves.
 */
public final class GameOverScreen implements GameScreen, InputHandler {

    // UI hit regions
    public final Rect2 retryBounds;
    public final Rect2 quitBounds;

    // Camera / viewport
    public final ViewportCamera cameraWorld;
    public final ViewportCamera cameraHud;

    // Touch
    public final TouchPoint touchPoint;

    // References
    public final ScreenController game;
    public final SpriteBatch batch;

    // Game over texture
    public Texture backgroundTexture;
    public final TextureRegion backgroundSprite;

    /**
     * Constructor for GameOverScreen.
     *
     * @param batch       Sprite batch for rendering
     * @param controller  Reference to central game manager
     */
    public GameOverScreen(SpriteBatch batch, ScreenController controller) {
        this.game = controller;
        this.batch = batch;

        // World camera
        cameraWorld = new ViewportCamera(
                Config.screenWidth,
                Config.screenHeight);

        // Centering on half the screen puts world (0,0) at the bottom-left corner, so the
        // background drawn at 0,0 fills the screen.
        cameraWorld.position.set(
                Config.screenWidth / 2f,
                Config.screenHeight / 2f, 0);

        // HUD camera
        cameraHud = new ViewportCamera(480, 320);
        // The HUD uses a fixed 480x320 space centred at (240,160). Button rects, text positions
        // and touch tests are all in these units on every device.
        cameraHud.position.set(240, 160, 0);

        touchPoint = new TouchPoint();

        // Load game over background
        backgroundTexture = new Texture(
                new AssetFileHandle(
                        Gdx.files.assetManager,
                        "data/gameOver.png",
                        Files.FileType.Internal));

        // The region covers the top-left 800x480 pixels of the texture, and render() scales it by
        // Config.scale.
        backgroundSprite = new TextureRegion(
                backgroundTexture,
                0, 0, 800, 480);

        // Retry button
        retryBounds = new Rect2(320, 50, 160, 60);

        // Quit button
        quitBounds = new Rect2(0, 50, 160, 60);

        // Counted once per construction, so each game over adds one no matter how often show()
        // runs.
        Prefs.gameOverScreens++;
    }

    @Override
    public void resume() {
        // No persistent state to restore
    }

    @Override
    public void render(float delta) {
        Gdx.gl.getClass();
        // All components are 1, so the screen clears to opaque white.
        GLES20.glClearColor(
                255.0F / 255.0F,
                255.0F / 255.0F,
                255.0F / 255.0F,
                255.0F / 255.0F);

        Gdx.gl.getClass();
        GLES20.glClear(
                GLES20.GL_COLOR_BUFFER_BIT);

        // --- Draw background ---
        cameraWorld.update();

        batch.setProjectionMatrix(
                cameraWorld.combined);

        batch.begin();
        // Blending is turned off before end(); the HUD text pass below turns it on again.
        batch.enableBlending();

        batch.draw(
                backgroundSprite,
                0,
                0,
                800 * Config.scale,
                480 * Config.scale);

        batch.disableBlending();
        batch.end();

        // --- Draw buttons ---
        cameraHud.update();
        batch.setProjectionMatrix(cameraHud.combined);

        batch.begin();
        batch.enableBlending();

        // The +45/+20 offsets place the label inside the 160x60 button, in HUD units.
        AssetRegistry.INSTANCE.textRenderer.drawShadowed(batch,
                "RETRY",
                retryBounds.x + 45,
                retryBounds.y + 20,
                1f,
                Color.WHITE,
                Color.BLACK);

        AssetRegistry.INSTANCE.textRenderer.drawShadowed(batch,
                "QUIT",
                quitBounds.x + 40,
                quitBounds.y + 20,
                1f,
                Color.WHITE,
                Color.BLACK);

        batch.end();
    }

    @Override
    public void show() {

        // Route input to this screen
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchKey(4, true);

        // --- Analytics ---
        game.trackScreen(
                "Game Over Screen");
    }

    @Override
    public void pause() {

    }

    @Override
    public void hide() {

        // Clearing the handler stops this screen from receiving input after another screen
        // replaces it.
        Gdx.input.setInputProcessor(null);
    }

    /**
     * Handles key-down input.
     *
     * Back → shop screen
     * Delete → shop screen
     */
    @Override
    public boolean keyDown(int keycode) {

        switch (keycode) {

            // Back and Delete both go to the shop and release the background. The null check makes
            // a second release do nothing.
            case 4: // Back

                // Return to shop screen
                game.showMenu();

                // The texture is released after the screen switch. backgroundSprite still points
                // at it, so this instance must not render again.
                if (backgroundTexture != null) {
                    backgroundTexture.dispose();
                    backgroundTexture = null;
                }

                return true;

            case 67: // Delete

                game.showMenu();

                if (backgroundTexture != null) {
                    backgroundTexture.dispose();
                    backgroundTexture = null;
                }

                return true;
        }

        return false;
    }

    /**
     * Character typed handler.
     * Not used by this screen — required by interface.
     */
    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Key release handler.
     * Not used by this screen — required by interface.
     */
    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    /**
     * Mouse moved handler.
     * Not used by this screen — required by interface.
     */
    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Scroll handler.
     * Not used by this screen — required by interface.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Touch cancellation handler.
     * Not used by this screen — required by interface.
     */
    @Override
    public boolean touchCancelled(int screenX, int screenY,
                                  int pointer, int button) {
        return false;
    }

    /**
     * Handles touch-down interaction.
     *
     * Detects whether the user tapped RETRY or QUIT.
     */
    @Override
    public boolean touchDown(int screenX, int screenY,
                             int pointer, int button) {

        // Convert screen coords → HUD coords
        touchPoint.set(screenX, screenY, 0);
        // Unprojecting with the HUD camera converts to the 480x320 space the button rects are
        // defined in, whatever the screen size.
        cameraHud.unproject(touchPoint);

        // --- QUIT selected ---
        if (GmsUtils.containsPoint(
                quitBounds,
                touchPoint.x,
                touchPoint.y)) {

            // QUIT is tested first. The two rects span x 0–160 and 320–480 and do not overlap, so
            // the order only matters if they are moved.
            game.showMenu();

            if (backgroundTexture != null) {
                backgroundTexture.dispose();
                backgroundTexture = null;
            }

            return true;
        }
        // --- RETRY selected ---
        else if (GmsUtils.containsPoint(
                retryBounds,
                touchPoint.x,
                touchPoint.y)) {

            // RETRY re-enters play through startWorldFromState instead of returning to the shop.
            game.startWorldFromState();

            if (backgroundTexture != null) {
                backgroundTexture.dispose();
                backgroundTexture = null;
            }

            return true;
        }

        // Taps outside both buttons are not consumed.
        return false;
    }

    /**
     * Touch drag handler.
     * Not used by this screen — required by interface.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    /**
     * Touch release handler.
     * Only converts the touch position; does not consume the event.
     */
    @Override
    public boolean touchUp(int screenX, int screenY,
                           int pointer, int button) {

        touchPoint.set(screenX, screenY, 0);
        cameraHud.unproject(touchPoint);

        return false;
    }

}
