package app.settings;

import android.opengl.GLES20;
import android.view.KeyEvent;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Gdx;

import app.audio.AssetRegistry;
import app.audio.GameSettings;
import app.audio.ScreenController;
import display.Config;
import geometry.Rect2;
import app.geometry.TouchPoint;
import app.camera.ViewportCamera;
import app.platform.InputHandler;
import app.support.GmsUtils;

/**
 * Screen shown between worlds. CONTINUE stays hidden and inert until pause() has been called more
 * than 18 times.
 */
public final class NextWorldScreen implements GameScreen, InputHandler {

    // CONTINUE hit region
    public final Rect2 nextBounds;

    // Camera / viewport
    public final ViewportCamera cameraWorld;
    public final ViewportCamera cameraHud;

    // Touch
    public final TouchPoint touchPoint;

    // Timers
    public float elapsed;
    public boolean bonusChecked;

    // World number to display, clamped to 1..8
    public final int worldNumber;

    public final ScreenController game;
    public final SpriteBatch batch;

    // Y at which the background is drawn
    public final int topY;
    /**
     * While true, CONTINUE is not drawn and taps on it are consumed but ignored.
     */
    public boolean locked;

    // counts pause() calls; CONTINUE unlocks after 18
    public int frameCount;

    public NextWorldScreen(ScreenController game, SpriteBatch batch, int completedWorldIndex) {
        frameCount = 0;
        locked     = true;
        this.game  = game;
        this.batch = batch;

        // world number to display (worldNum + 1)
        int displayWorldNum = completedWorldIndex + 1;

        // Clamp to valid range
        if (displayWorldNum < 1) {
            displayWorldNum = 1;
        }
        // The world number stays within 1..8. For example, completedWorldIndex 9 shows 8 and -3
        // shows 1, so offset always indexes the 8-frame strips within 0..7.
        if (displayWorldNum > 8) {
            displayWorldNum = 8;
        }
        worldNumber = displayWorldNum;

        elapsed         = 0;
        bonusChecked    = false;

        // World camera
        cameraWorld = new ViewportCamera(
                Config.screenWidth,
                Config.screenHeight);

        cameraWorld.position.set(
                Config.screenWidth / 2f,
                Config.screenHeight / 2f,
                0);

        // HUD camera
        cameraHud = new ViewportCamera(480, 320);
        cameraHud.position.set(240, 160, 0);

        touchPoint = new TouchPoint();

        // Load the next-world atlas and its regions once
        AssetRegistry r = AssetRegistry.INSTANCE;
        // The atlas is cached on the registry. It is reloaded only after an exit path from this
        // screen has disposed it and set it to null.
        if (r.nextWorldAtlas == null) {
            r.nextWorldAtlas = new TextureAtlas(
                    "data/texture/nextWorldTexture.txt");
            r.nextWorldBg       = r.nextWorldAtlas.findRegion("nextWorldBg");
            r.nextWorldArrow    = r.nextWorldAtlas.findRegion("nextWorldArrow");
            r.nextWorldContinue = r.nextWorldAtlas.findRegion("nextWorldContinue");
            r.whiteNumbers = AssetRegistry.createFrameStrip(r.nextWorldAtlas.findRegion("nextWorldNumWhite"));
            r.transNumbers = AssetRegistry.createFrameStrip(r.nextWorldAtlas.findRegion("nextWorldNumTrans"));
        }

        // Touch target for CONTINUE
        nextBounds = new Rect2(290, 60, 180, 40);

        // Aligns the 480-high scaled background with the top of the screen. A height of 600 at
        // scale 1 gives topY 120, leaving the gap at the bottom.
        topY = (int)(Config.screenHeight - 480 * Config.scale);

        game.getClass();
    }

    @Override
    public void resume() {
        // No persistent state to restore
    }

    @Override
    public void render(float delta) {

        // --- Clear screen (white) ---
        Gdx.gl.getClass();
        GLES20.glClearColor(255f / 255f, 255f / 255f,
                255f / 255f, 255f / 255f);
        Gdx.gl.getClass();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // --- World camera pass — draw background ---
        cameraWorld.update();
        batch.setProjectionMatrix(cameraWorld.combined);
        batch.begin();
        batch.enableBlending();

        batch.draw(
                AssetRegistry.INSTANCE.nextWorldBg,
                0,
                topY,
                800 * Config.scale,
                480 * Config.scale);

        batch.disableBlending();
        batch.end();

        // --- HUD camera pass — draw UI text/buttons ---
        cameraHud.update();
        batch.setProjectionMatrix(cameraHud.combined);
        batch.begin();

        // CONTINUE button (only shown after the startup lock)
        if (!locked) {
            batch.draw(AssetRegistry.INSTANCE.nextWorldContinue,
                    nextBounds.x + 20,
                    nextBounds.y + 9,
                    140, 22);
        }

        // --- Draw world number strip ---
        int offset  = worldNumber - 1;
        // Digits are 22 units apart, and startX moves left by the same shift, so the current digit
        // always lands at x = startX + shift = 94.
        int shift   = 22 * offset;
        int startX  = 94 - shift;
        // From world 5 on, lower digits are skipped. For world 6, offset 5 gives startX -16, and
        // drawing starts at index 2, x = -16 + 44 = 28.
        int startI  = offset > 3 ? worldNumber - 4 : 0;  // first visible digit index

        // Draw the other digits (translucent) — skip current
        for (int i = startI; i < 8; i++) {
            // The current digit is drawn separately in white below.
            if (i == offset) continue;  // skip the current world digit
            TextureRegion num = AssetRegistry.INSTANCE.transNumbers[i];
            batch.draw(num,
                    startX + 22 * i, 71,
                    18, 18);
        }

        // Current world number — white
        TextureRegion current = AssetRegistry.INSTANCE.whiteNumbers[offset];
        batch.draw(current,
                startX + shift, 71,
                18, 18);

        // Arrow graphic
        batch.draw(AssetRegistry.INSTANCE.nextWorldArrow, 39.5f, 100, 88, 60);

        batch.end();

        // --- after half a second, show the bonus screen unless ads are removed ---
        elapsed += delta;

        // Runs once, on the first frame after more than 0.5 s of accumulated render time;
        // bonusChecked records that it has run.
        if (!bonusChecked && elapsed > 0.5) {
            if (GameSettings.adsRemoved) {
                 game.getClass();
            } else {
                 game.showBonusScreen();
            }
            bonusChecked = true;
        }
    }

    @Override
    public void show() {
        // Route input to this screen
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchKey(4, true);
        // --- Analytics ---
        game.trackScreen("Next World Screen");
    }

    @Override
    public void pause() {
        // Unlock CONTINUE after 18 calls
        if (++frameCount > 18) {
            locked = false;
        }
    }

    @Override
    public void hide() {

        // Clearing the handler stops this screen from receiving input after it is replaced.
        Gdx.input.setInputProcessor(null);
    }

    /**
     * Handles key-down input.
     * Back or Delete key → return to shop screen.
     */
    @Override
    public boolean keyDown(int keycode) {
        switch (keycode) {
            case 4: // Back
                game.showMenu();
                // The atlas is disposed after the screen switch. Setting it to null makes the next
                // NextWorldScreen constructor load it again.
                if (AssetRegistry.INSTANCE.nextWorldAtlas != null) {
                    AssetRegistry.INSTANCE.nextWorldAtlas.dispose();
                }
                AssetRegistry.INSTANCE.nextWorldAtlas = null;
                return true;

            case 67: // Delete
                game.showMenu();
                if (AssetRegistry.INSTANCE.nextWorldAtlas != null) {
                    AssetRegistry.INSTANCE.nextWorldAtlas.dispose();
                }
                AssetRegistry.INSTANCE.nextWorldAtlas = null;
                return true;

            default:
                return false;
        }
    }

    /**
     * Not used by this screen but required by InputHandler interface.
     */
    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Handles key-up input.
     * keycode=21 (KEYCODE_DPAD_LEFT) → clears flag 0.
     */
    @Override
    public boolean keyUp(int keycode) {
        if (keycode == KeyEvent.KEYCODE_DPAD_LEFT) {
            ScreenController.setFlag(0, false);
            return true;
        }
        return false;
    }

    /**
     * Not used by this screen but required by InputHandler interface.
     */
    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * Not used by this screen but required by InputHandler interface.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    /**
     * Not used by this screen but required by InputHandler interface.
     */
    @Override
    public boolean touchCancelled(int screenX, int screenY,
                                  int pointer, int button) {
        return false;
    }

    /**
     * Not used by this screen but required by InputHandler interface.
     */
    @Override
    public boolean touchDown(int screenX, int screenY,
                             int pointer, int button) {
        return false;
    }

    /**
     * Not used by this screen but required by InputHandler interface.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    /**
     * Handles touch-up: CONTINUE button tap advances to the game screen.
     */
    @Override
    public boolean touchUp(int screenX, int screenY,
                           int pointer, int button) {
        // The action fires on release, not on press; touchDown does not consume anything.
        touchPoint.set(screenX, screenY, 0);
        cameraHud.unproject(touchPoint);
        if (GmsUtils.containsPoint(nextBounds, touchPoint.x, touchPoint.y)) {
            // A tap on CONTINUE while it is locked is still consumed but does nothing.
            if (!locked) {
                game.showMapScreen();
                if (AssetRegistry.INSTANCE.nextWorldAtlas != null) {
                    AssetRegistry.INSTANCE.nextWorldAtlas.dispose();
                }
                AssetRegistry.INSTANCE.nextWorldAtlas = null;
            }
            return true;
        }
        return false;
    }

}
