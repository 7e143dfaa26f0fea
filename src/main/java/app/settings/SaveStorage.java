/*
 * Shows the three save slots on a fixed 480x320 HUD camera, draws each slot's summary, and turns
 * key presses and touch releases into picking, deleting or leaving. State shared between render
 * and input is confirmSlot, which opens a modal delete dialog, and selected, which the keys move
 * and the slot highlight shows. Picking goes through pick, which sets the static current before
 * telling the ScreenController to start. Both render and input read the slot array through
 * slots(), so it exists before either one uses it.
 */
package app.settings;

import android.opengl.GLES20;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.Gdx;

import app.audio.AssetRegistry;
import app.audio.GameSettings;
import app.audio.SaveGame;
import app.audio.ScreenController;
import app.entity.TextRenderer;
import geometry.Rect2;
import app.geometry.TouchPoint;
import app.camera.ViewportCamera;
import app.platform.InputHandler;
import app.support.GmsUtils;
import saves.SaveSlots;

/**
 * Save-slot screen: lists the three slots, starts or continues the picked one as the current save,
 * and deletes a slot after a confirmation. Everything is laid out in the 480x320 HUD space.
 */
public final class SaveStorage implements GameScreen, InputHandler {

    /** The slot being played. Set before any game starts. */
    public static SaveGame current;

    public final ScreenController game;
    public final SpriteBatch batch;
    public final ViewportCamera cameraHud;
    public final TouchPoint touchPoint;

    /**
     * Hit boxes for each slot row and its delete button, indexed by slot number and filled in by
     * the constructor.
     */
    public final Rect2[] slotBounds = new Rect2[3];
    public final Rect2[] deleteBounds = new Rect2[3];
    public final Rect2 backBounds;
    public final Rect2 confirmPanel;
    public final Rect2 yesBounds;
    public final Rect2 noBounds;

    /** Slot waiting for the delete confirmation, or -1. */
    public int confirmSlot = -1;
    /** Slot highlighted for the keys. */
    public int selected = 0;

    /**
     * Colors are RGBA. Only shadeColor is translucent, with alpha 0.6, so the dimmed slots stay
     * visible under the dialog.
     */
    public final Color boxColor = new Color(0.15f, 0.2f, 0.35f, 1.0f);
    public final Color selectedColor = new Color(0.25f, 0.35f, 0.6f, 1.0f);
    public final Color deleteColor = new Color(0.55f, 0.1f, 0.1f, 1.0f);
    public final Color shadeColor = new Color(0.0f, 0.0f, 0.0f, 0.6f);
    public final Color panelColor = new Color(0.1f, 0.1f, 0.15f, 1.0f);
    public final Color dimColor = new Color(0.6f, 0.6f, 0.6f, 1.0f);

    public SaveStorage(SpriteBatch batch, ScreenController game) {
        this.game = game;
        this.batch = batch;
        // The HUD camera is centered on (240, 160), so unprojected touches and draw calls share
        // the same 480x320 coordinates whatever the screen size.
        cameraHud = new ViewportCamera(480, 320);
        cameraHud.position.set(240, 160, 0);
        touchPoint = new TouchPoint();
        for (int i = 0; i < 3; i++) {
            // Rows step down by 76 from y = 196, so slot 0 sits on top and slot 2 starts at y =
            // 44.
            slotBounds[i] = new Rect2(40, 196 - i * 76, 360, 64);
            deleteBounds[i] = new Rect2(408, 196 - i * 76, 40, 64);
        }
        backBounds = new Rect2(4, 4, 80, 32);
        confirmPanel = new Rect2(90, 100, 300, 120);
        yesBounds = new Rect2(110, 112, 110, 40);
        noBounds = new Rect2(260, 112, 110, 40);
    }

    /** The slot array, created here if the activity has not made it. */
    public static SaveGame[] slots() {
        if (SaveSlots.slots == null) {
            SaveSlots.slots = new SaveGame[3];
            for (int i = 0; i < 3; i++) {
                SaveSlots.slots[i] = new SaveGame(i);
            }
        }
        return SaveSlots.slots;
    }

    /** Makes the slot current, then continues it or starts a new game on it. */
    public final void pick(int index) {
        // An index outside 0..2 throws, because slots() always holds exactly three entries.
        SaveGame slot = slots()[index];
        // current is set before either game call, so code started by resetGame or
        // startWorldFromState sees the chosen slot.
        current = slot;
        // Because of short-circuiting, loadState runs only on a slot that is not deleted. A false
        // result from it also falls back to a new game.
        if (slot.isDeleted || !slot.loadState()) {
            game.resetGame();
        } else {
            game.startWorldFromState();
        }
    }

    public static String powerName(boolean large, boolean fire, boolean frost, boolean shield) {
        // When large is false the other flags are ignored. For example, large with fire and shield
        // gives "BIG+FIRE+SHIELD".
        if (!large) {
            return "SMALL";
        }
        String name = "BIG";
        if (fire) name += "+FIRE";
        if (frost) name += "+FROST";
        if (shield) name += "+SHIELD";
        return name;
    }

    public final void fill(Rect2 r, Color color) {
        // The white region is tinted and stretched to the rectangle. Setting the color back to
        // white afterwards keeps later draws untinted.
        batch.setColor(color);
        batch.draw(AssetRegistry.INSTANCE.whiteRegion, r.x, r.y, r.width, r.height);
        batch.setColor(Color.WHITE);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.05f, 0.05f, 0.1f, 1.0f);
        Gdx.gl.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        cameraHud.update();
        batch.setProjectionMatrix(cameraHud.combined);
        batch.begin();
        // Blending is needed for the translucent shade drawn over the slots while the dialog is
        // open.
        batch.enableBlending();

        TextRenderer title = AssetRegistry.INSTANCE.menuFont;
        TextRenderer font = AssetRegistry.INSTANCE.gameFont;
        // The x of 240 - 88 = 152 is tied to the title's 11 characters, so a new title needs a new
        // offset.
        title.drawShadowed(batch, "SELECT GAME", 240 - 11 * 8, 276, 1.0f, Color.WHITE, Color.BLACK);

        SaveGame[] slots = slots();
        for (int i = 0; i < 3; i++) {
            SaveGame slot = slots[i];
            Rect2 r = slotBounds[i];
            fill(r, i == selected ? selectedColor : boxColor);
            String head = "GAME " + (i + 1);
            if (slot.isDeleted) {
                font.drawText(batch, head, r.x + 10, r.y + 40, 2.0f, Color.WHITE);
                font.drawText(batch, "EMPTY - NEW GAME", r.x + 10, r.y + 12, 1.5f, dimColor);
            } else {
                // worldNumber is stored from zero and shown from one. A deleted slot gets no
                // delete button, and touchUp ignores that area for it.
                head += "  WORLD " + (slot.worldNumber + 1);
                if (slot.hardMode) head += " HARD";
                font.drawText(batch, head, r.x + 10, r.y + 40, 2.0f, Color.WHITE);
                font.drawText(batch, "LIVES " + slot.lives + "  SCORE " + slot.score, r.x + 10, r.y + 22, 1.5f, Color.WHITE);
                font.drawText(batch, powerName(slot.large, slot.fire, slot.frost, slot.shield), r.x + 10, r.y + 8, 1.0f, dimColor);
                Rect2 d = deleteBounds[i];
                fill(d, deleteColor);
                font.drawText(batch, "X", d.x + 12, d.y + 24, 2.0f, Color.WHITE);
            }
        }
        fill(backBounds, boxColor);
        font.drawText(batch, "BACK", backBounds.x + 8, backBounds.y + 8, 2.0f, Color.WHITE);

        // The dialog is drawn last, so the full-screen shade and the panel cover every slot and
        // the BACK button.
        if (confirmSlot >= 0) {
            batch.setColor(shadeColor);
            batch.draw(AssetRegistry.INSTANCE.whiteRegion, 0, 0, 480, 320);
            batch.setColor(Color.WHITE);
            fill(confirmPanel, panelColor);
            font.drawText(batch, "DELETE GAME " + (confirmSlot + 1) + "?", confirmPanel.x + 30, confirmPanel.y + 80, 2.0f, Color.WHITE);
            fill(yesBounds, deleteColor);
            fill(noBounds, boxColor);
            font.drawText(batch, "YES", yesBounds.x + 31, yesBounds.y + 12, 2.0f, Color.WHITE);
            font.drawText(batch, "NO", noBounds.x + 39, noBounds.y + 12, 2.0f, Color.WHITE);
        }
        batch.end();
    }

    @Override
    public void show() {
        // Clearing confirmSlot makes sure a dialog left open on an earlier visit does not return.
        confirmSlot = -1;
        Gdx.input.setInputProcessor(this);
        // Keycode 4 is caught so that keyDown receives it; keyDown treats it as back.
        Gdx.input.setCatchKey(4, true);
        game.trackScreen("Save Game Screen");
    }

    @Override
    public void hide() {
        // Detaching the processor stops this screen from reacting to input after it is no longer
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
        // Keycodes 4 and 67 first close an open dialog and only go back to the menu when no dialog
        // is open.
        if (keycode == 4 || keycode == 67) {
            if (confirmSlot >= 0) {
                confirmSlot = -1;
            } else {
                game.showMenu();
            }
            return true;
        }
        // While the dialog is open no key confirms the delete, so only a touch on YES removes a
        // slot.
        if (confirmSlot >= 0) {
            return false;
        }
        if (keycode == 19 || keycode == GameSettings.buttonKeys[1]) {
            // Adding 2 mod 3 moves up with wraparound, so selection 0 goes to 2. The next branch
            // moves down, so 2 goes to 0.
            selected = (selected + 2) % 3;
            return true;
        }
        if (keycode == 20 || keycode == GameSettings.buttonKeys[4]) {
            selected = (selected + 1) % 3;
            return true;
        }
        if (keycode == 23 || keycode == 66 || keycode == GameSettings.buttonKeys[2]) {
            pick(selected);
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
        // touchUp, not touchDown, runs the actions. The shared touchPoint is overwritten each time
        // and unprojected into HUD space.
        touchPoint.set(screenX, screenY, 0);
        cameraHud.unproject(touchPoint);
        float x = touchPoint.x;
        float y = touchPoint.y;
        // Any release while the dialog is open is consumed. A release outside YES and NO leaves
        // the dialog open.
        if (confirmSlot >= 0) {
            if (GmsUtils.containsPoint(yesBounds, x, y)) {
                SaveGame slot = slots()[confirmSlot];
                slot.markDeleted();
                // Clearing confirmSlot after markDeleted closes the dialog. The next render shows
                // the slot as empty.
                confirmSlot = -1;
            } else if (GmsUtils.containsPoint(noBounds, x, y)) {
                confirmSlot = -1;
            }
            return true;
        }
        SaveGame[] slots = slots();
        for (int i = 0; i < 3; i++) {
            // For each row the delete button is tested before the row. Deleted slots skip the
            // test, so their delete area does nothing.
            if (!slots[i].isDeleted && GmsUtils.containsPoint(deleteBounds[i], x, y)) {
                confirmSlot = i;
                return true;
            }
            if (GmsUtils.containsPoint(slotBounds[i], x, y)) {
                // selected is updated first, so the key highlight matches the touched slot if this
                // screen is shown again.
                selected = i;
                pick(i);
                return true;
            }
        }
        if (GmsUtils.containsPoint(backBounds, x, y)) {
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
