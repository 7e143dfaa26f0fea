/*
 * Shows the closing congratulations with the current score, then either starts a hard-mode run or
 * goes to the title. Each pause() call adds to frameCount; after the 23rd call locked clears, and
 * from then on render draws the two buttons and touchUp acts on taps inside them. playHardMode
 * marks the current save slot before game.resetGame(), so the new run starts with both flags set.
 * Back and Delete skip the lock and go straight to the title.
 */
package app.settings;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.Gdx;

import app.audio.AssetRegistry;
import app.audio.SaveGame;
import app.audio.ScreenController;
import app.entity.Player;
import app.entity.TextRenderer;
import geometry.Rect2;
import app.geometry.TouchPoint;
import app.camera.ViewportCamera;
import app.platform.InputHandler;
import app.support.GmsUtils;

/**
 * Shown after the last castle, when the slot has already been cleared. HARD MODE starts a new run
 * on the same slot that keeps power-ups, coins, lives and score and plays every level 8 steps
 * harder; TITLE (or Back) goes to the title. The buttons wait about a second before taking taps.
 */
public final class EndScreen implements GameScreen, InputHandler {

    public final ScreenController game;
    public final SpriteBatch batch;
    public final ViewportCamera cameraHud;
    public final TouchPoint touchPoint;
    public final Rect2 hardBounds;
    public final Rect2 titleBounds;
    /**
     * Button fill colour. textColor tints the heading.
     */
    public final Color buttonColor = new Color(0.25f, 0.35f, 0.6f, 1.0f);
    public final Color textColor = new Color(1.0f, 0.85f, 0.2f, 1.0f);
    /**
     * frameCount counts pause() calls. locked stays true until that count passes 22, and while it
     * holds, both buttons are hidden and taps are ignored.
     */
    public int frameCount = 0;
    public boolean locked = true;

    public EndScreen(SpriteBatch batch, ScreenController game) {
        this.game = game;
        this.batch = batch;
        cameraHud = new ViewportCamera(480, 320);
        cameraHud.position.set(240, 160, 0);
        touchPoint = new TouchPoint();
        // The rects are in 480x320 HUD units. HARD MODE spans x 270 to 440 and TITLE spans x 40 to
        // 210, both from y 40 to 84, so they never overlap.
        hardBounds = new Rect2(270, 40, 170, 44);
        titleBounds = new Rect2(40, 40, 170, 44);
    }

    /** Starts the next run on the current slot in hard mode. */
    public final void playHardMode() {
        // With no current slot, no flags are set and only the reset happens.
        SaveGame save = SaveStorage.current;
        if (save != null) {
            save.nightmare = true;
            save.hardMode = true;
        }
        // The flags are set first so that the reset finds the slot already marked for hard mode.
        game.resetGame();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        cameraHud.update();
        batch.setProjectionMatrix(cameraHud.combined);
        batch.begin();
        batch.enableBlending();
        TextRenderer title = AssetRegistry.INSTANCE.menuFont;
        TextRenderer font = AssetRegistry.INSTANCE.gameFont;
        // Each line is centred on x 240 by subtracting half its width. "ALL 8 WORLDS CLEARED" has
        // 20 characters at 16 units each at scale 2, so it starts at 240 − 160 = 80. The 1.5-scale
        // line uses 6 per character for the same reason.
        title.drawShadowed(batch, "CONGRATULATIONS!", 240 - 16 * 8, 250, 1.0f, textColor, Color.BLACK);
        font.drawText(batch, "ALL 8 WORLDS CLEARED", 240 - 20 * 8, 200, 2.0f, Color.WHITE);
        String score = "SCORE " + Player.score;
        // The score line is centred by its actual length, so longer scores start further left.
        font.drawText(batch, score, 240 - score.length() * 8, 160, 2.0f, Color.WHITE);
        font.drawText(batch, "PLAY AGAIN IN HARD MODE?", 240 - 24 * 6, 120, 1.5f, Color.WHITE);
        // The buttons appear only once taps are accepted, so nothing that can be seen ignores a
        // tap.
        if (!locked) {
            batch.setColor(buttonColor);
            batch.draw(AssetRegistry.INSTANCE.whiteRegion, titleBounds.x, titleBounds.y, titleBounds.width, titleBounds.height);
            batch.draw(AssetRegistry.INSTANCE.whiteRegion, hardBounds.x, hardBounds.y, hardBounds.width, hardBounds.height);
            batch.setColor(Color.WHITE);
            // The label offsets inside each button are fixed, so changing the button text needs
            // new offsets.
            font.drawText(batch, "TITLE", titleBounds.x + 45, titleBounds.y + 14, 2.0f, Color.WHITE);
            font.drawText(batch, "HARD MODE", hardBounds.x + 13, hardBounds.y + 14, 2.0f, Color.WHITE);
        }
        batch.end();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(this);
        // Catching key 4 routes Back to keyDown instead of the system.
        Gdx.input.setCatchKey(4, true);
        AssetRegistry.INSTANCE.playMusic(0);
        game.trackScreen("End Screen");
    }

    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
        // The pre-increment means the 23rd call unlocks the buttons. frameCount keeps counting
        // after that, but nothing else reads it.
        if (++frameCount > 22) {
            locked = false;
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back and Delete work even while the buttons are locked.
        if (keycode == 4 || keycode == 67) {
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

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // The tap is turned into HUD units before the lock check. Taps made while locked are
        // dropped, not queued.
        touchPoint.set(screenX, screenY, 0);
        cameraHud.unproject(touchPoint);
        if (locked) {
            return false;
        }
        // HARD MODE is tested first. Since the rects are disjoint, the order does not change the
        // outcome.
        if (GmsUtils.containsPoint(hardBounds, touchPoint.x, touchPoint.y)) {
            playHardMode();
            return true;
        }
        if (GmsUtils.containsPoint(titleBounds, touchPoint.x, touchPoint.y)) {
            game.showMenu();
            return true;
        }
        return false;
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
