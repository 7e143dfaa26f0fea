/*
 * Lets the player reassign six hardware keys by tapping a key cell, pressing a new key, then
 * keeping or reverting it, and asks whether to save before leaving. The constructor copies
 * GameSettings.buttonKeys into keyCodes, so edits stay local until YES copies them back and calls
 * saveSettings. render draws a tiled background, then one of three states chosen by the rebinding
 * and confirming flags; keyDown and touchDown move between those states. The key grid and the
 * YES/NO buttons use viewport, sized from Config. The rebind popup uses a fixed 480 by 320 overlay
 * camera.
 */
package app.settings;

import static app.audio.AssetRegistry.INSTANCE;

import android.opengl.GLES20;
import android.view.KeyEvent;

import app.audio.GameSettings;
import app.audio.ScreenController;
import app.camera.ViewportCamera;
import display.Config;
import geometry.Rect2;
import app.geometry.TouchPoint;
import app.platform.InputHandler;
import app.keys.KeyNames;
import app.support.GmsUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.Gdx;

public final class ConfigKeyboardScreen implements GameScreen, InputHandler {
	public final ScreenController game;

	public final ViewportCamera viewport;
	public final SpriteBatch batch;

	/**
	 * Index order 0 to 5 is left, up, jump, right, down, special, as the popup titles in render
	 * show; keyBounds, labelBounds, keyCodes and keyNames all share this index.
	 */
	public final Rect2[] keyBounds;
	public final Rect2[] labelBounds;

	/**
	 * Working copy of the bindings; any slot differing from GameSettings.buttonKeys makes leaving
	 * ask to save.
	 */
	public final int[   ] keyCodes;
	public final String[] keyNames;

	public final TouchPoint touchPoint;

	/**
	 * -1 means no key is selected; it is only used as an index while rebinding is true.
	 */
	public int  selectedKey = -1;
	public boolean rebinding = false;

	/**
	 * Code held by selectedKey when rebinding started, written back if the revert button is
	 * tapped.
	 */
	public int previousKey = -1;

	public final ViewportCamera overlayScreen;

	/**
	 * Checked only while rebinding, after the touch has been unprojected through overlayScreen.
	 */
	public final Rect2 revertButton;
	public final Rect2 keepButton;

	public boolean confirming = false;
	/**
	 * In viewport coordinates and checked only while confirming.
	 */
	public final Rect2 yesButton;
	public final Rect2 noButton;

	public ConfigKeyboardScreen(SpriteBatch batch, ScreenController game) {
		this.game = game;
		this.batch = batch;

		viewport = new ViewportCamera(Config.width, Config.height);
		viewport.position.set(Config.width / 2f, Config.height / 2f, 0);

		// A fixed virtual size keeps the popup and its button rectangles in the same layout
		// whatever Config.width and Config.height are.
		overlayScreen = new ViewportCamera(480, 320);
		overlayScreen.position.set(480 / 2f, 320 / 2f, 0);

		touchPoint = new TouchPoint();

		// define buttonBounds
		float headerOffset = INSTANCE.font.charHeight * 2 * Config.scale;

		// Space left after six character heights, split in three; e.g. height 480 with charHeight
		// times scale of 8 gives (480 - 48) / 3 = 144 per key cell.
		float offset = (Config.height - 6 * INSTANCE.font.charHeight * Config.scale) / 3;

		keyBounds = new Rect2[6];

		// Two columns at 1/20 and 11/20 of the width, each 8/20 wide; rows sit 1, 2.2 and 3.4
		// offsets below the header, so each cell of height offset leaves a 0.2 offset gap.
		keyBounds[0] = new Rect2(Config.width / 20f, Config.height - headerOffset - offset, Config.width / 20f * 8, offset);
		keyBounds[1] = new Rect2(Config.width / 20f, Config.height - headerOffset - offset * 2.2f, Config.width / 20f * 8, offset);
		keyBounds[2] = new Rect2(Config.width / 20f, Config.height - headerOffset - offset * 3.4f, Config.width / 20f * 8, offset);
		keyBounds[3] = new Rect2(Config.width / 20f * 11, Config.height - headerOffset - offset, Config.width / 20f * 8, offset);
		keyBounds[4] = new Rect2(Config.width / 20f * 11, Config.height - headerOffset - offset * 2.2f, Config.width / 20f * 8, offset);
		keyBounds[5] = new Rect2(Config.width / 20f * 11, Config.height - headerOffset - offset * 3.4f, Config.width / 20f * 8, offset);

		// calc scale for labels
		float buttonHeight = keyBounds[0].height / 3;
		// Truncates to two decimals: a cell of 100 gives buttonHeight 33.33, 33.33 / 15 * 100 =
		// 222.2, cast to 222, so 2.22; the clamp keeps labels from shrinking below their base
		// 15-unit height.
		float buttonScale = (int)(buttonHeight / 15 * 100) / 100f;
		if (buttonScale < 1) buttonScale = 1;

		// define labelBounds
		labelBounds = new Rect2[6];
		// Each label is pinned to the top-left of its key cell (y + height - label height) and
		// uses its own base width at 15-unit height, scaled by buttonScale.
		labelBounds[0] = new Rect2(keyBounds[0].x, keyBounds[0].y + keyBounds[0].height - 15 * buttonScale, 95 * buttonScale, 15 * buttonScale);
		labelBounds[1] = new Rect2(keyBounds[1].x, keyBounds[1].y + keyBounds[1].height - 15 * buttonScale, 64 * buttonScale, 15 * buttonScale);
		labelBounds[2] = new Rect2(keyBounds[2].x, keyBounds[2].y + keyBounds[2].height - 15 * buttonScale, 76 * buttonScale, 15 * buttonScale);
		labelBounds[3] = new Rect2(keyBounds[3].x, keyBounds[3].y + keyBounds[3].height - 15 * buttonScale, 111 * buttonScale, 15 * buttonScale);
		labelBounds[4] = new Rect2(keyBounds[4].x, keyBounds[4].y + keyBounds[4].height - 15 * buttonScale, 96 * buttonScale, 15 * buttonScale);
		labelBounds[5] = new Rect2(keyBounds[5].x, keyBounds[5].y + keyBounds[5].height - 15 * buttonScale, 124 * buttonScale, 15 * buttonScale);

		// define keyCodes, keyNames
		int[] keySettings = GameSettings.buttonKeys;

		keyCodes = new int[6];
		// Copying, rather than sharing the array, is what keeps edits from reaching GameSettings
		// until the player confirms.
		System.arraycopy(keySettings, 0, keyCodes, 0, 6);

		keyNames = new String[6];
		// Names are cached so render does not look them up each frame; every change to keyCodes
		// also rewrites the matching keyNames entry.
		for (int idx = 0; idx < 6; idx++) keyNames[idx] = KeyNames.getName(keyCodes[idx]);

		// calc bounds
		//	overlay - relative to overlayScreen
		revertButton = new Rect2(345, 197, 45, 45);
		// Both buttons span x 345 to 390, the right edge of the dialog drawn from 90 to 390;
		// revert covers y 197 to 242 and keep y 78 to 194 below it.
		keepButton = new Rect2(345, 78, 45, 116);

		// Each button is 6 characters wide and 2 high, centred on a quarter and three quarters of
		// the width, placed 2.4 character heights above the middle.
		yesButton = new Rect2(Config.width / 4f - INSTANCE.font.charWidth * 3 * Config.scale, Config.height / 2f + INSTANCE.font.charHeight * 2.4f * Config.scale, INSTANCE.font.charWidth * 6 * Config.scale, INSTANCE.font.charHeight * 2 * Config.scale);
		noButton = new Rect2(Config.width / 4f * 3 - INSTANCE.font.charWidth * 3 * Config.scale, Config.height / 2f + INSTANCE.font.charHeight * 2.4f * Config.scale, INSTANCE.font.charWidth * 6 * Config.scale, INSTANCE.font.charHeight * 2 * Config.scale);
	}

	// object methods -------------------------------------------------

	@Override
	public void show () {
		// route input events to this screen
		Gdx.input.setInputProcessor(this);
		// Key code 4 is the Android back key; catching it delivers it to keyDown instead of
		// letting the system act on it.
		Gdx.input.setCatchKey(4, true);

		game.trackScreen("Config Keyboard Screen");
 	}

 	@Override
 	public void resume() {}
	@Override
	public void pause () {}
 	@Override
 	public void hide () {
 		// Clearing the processor stops this screen from getting events once another screen is
 		// current.
 		Gdx.input.setInputProcessor(null);
	}

	// ----------------------------------------------------------------
	public void returnToMenu() {
		// Reopens settings with selectedTab 1; unsaved edits in keyCodes are dropped, since only
		// the YES path copies them into GameSettings.
		SettingsScreen scr = new SettingsScreen(batch, game);
		scr.selectedTab = 1;
		game.setScreen(scr);
	}

	@Override
	public void render (float delta) {
		GLES20.glClearColor(1, 1, 1, 1);

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		
		viewport.update();

		batch.setProjectionMatrix(viewport.combined);
		batch.begin();

		// The tiles are drawn with blending off and it is switched back on before text and sprites
		// that need it.
		batch.disableBlending();
		// cols counts tiles across the width. The +1 together with <= overdraws so the edges are
		// covered: width 800 gives x = 0..27, that is 28 tiles reaching 840.
		int cols = Config.width / 30 + 1;
		int rows = Config.height / 30 + 1;

		for (int x = 0; x <= cols; x++)
			for (int y = 0; y <= rows; y++) batch.draw(INSTANCE.backgroundTile, x * 30, y * 30, 30, 30);
		batch.enableBlending();

		// draw title
		INSTANCE.font.drawText(batch, "CONFIG HARDWARE KEYBOARD", Config.width / 2f - INSTANCE.font.charWidth * 0.8f * 12 * Config.scale, Config.height - INSTANCE.font.charWidth * 1.2f * 0.8f * Config.scale, Config.scale * 0.8f, Color.BLACK);

		// draw labels
		if (!rebinding && !confirming) {
			// The grid appears only when neither popup is active; each label image is nudged 0.2
			// character widths right and down from its labelBounds.
			batch.draw(INSTANCE.keyLabelLeft, labelBounds[0].x + INSTANCE.font.charWidth * 0.2f * Config.scale, labelBounds[0].y - INSTANCE.font.charWidth * 0.2f * Config.scale, labelBounds[0].width, labelBounds[0].height);
			batch.draw(INSTANCE.keyLabelUp, labelBounds[1].x + INSTANCE.font.charWidth * 0.2f * Config.scale, labelBounds[1].y - INSTANCE.font.charWidth * 0.2f * Config.scale, labelBounds[1].width, labelBounds[1].height);
			batch.draw(INSTANCE.keyLabelJump, labelBounds[2].x + INSTANCE.font.charWidth * 0.2f * Config.scale, labelBounds[2].y - INSTANCE.font.charWidth * 0.2f * Config.scale, labelBounds[2].width, labelBounds[2].height);
			batch.draw(INSTANCE.keyLabelRight, labelBounds[3].x + INSTANCE.font.charWidth * 0.2f * Config.scale, labelBounds[3].y - INSTANCE.font.charWidth * 0.2f * Config.scale, labelBounds[3].width, labelBounds[3].height);
			batch.draw(INSTANCE.keyLabelDown, labelBounds[4].x + INSTANCE.font.charWidth * 0.2f * Config.scale, labelBounds[4].y - INSTANCE.font.charWidth * 0.2f * Config.scale, labelBounds[4].width, labelBounds[4].height);
			batch.draw(INSTANCE.keyLabelSpecial, labelBounds[5].x + INSTANCE.font.charWidth * 0.2f * Config.scale, labelBounds[5].y - INSTANCE.font.charWidth * 0.2f * Config.scale, labelBounds[5].width, labelBounds[5].height);

			// draw keys
			batch.setColor(INSTANCE.keyColor);
			batch.draw(INSTANCE.keyCell, keyBounds[0].x, keyBounds[0].y, keyBounds[0].width, keyBounds[0].height);
			batch.draw(INSTANCE.keyCell, keyBounds[1].x, keyBounds[1].y, keyBounds[1].width, keyBounds[1].height);
			batch.draw(INSTANCE.keyCell, keyBounds[2].x, keyBounds[2].y, keyBounds[2].width, keyBounds[2].height);
			batch.draw(INSTANCE.keyCell, keyBounds[3].x, keyBounds[3].y, keyBounds[3].width, keyBounds[3].height);
			batch.draw(INSTANCE.keyCell, keyBounds[4].x, keyBounds[4].y, keyBounds[4].width, keyBounds[4].height);
			batch.draw(INSTANCE.keyCell, keyBounds[5].x, keyBounds[5].y, keyBounds[5].width, keyBounds[5].height);

			// draw keyNames
			batch.setColor(Color.WHITE);
			INSTANCE.font.drawShadowed(batch, keyNames[0], keyBounds[0].x + INSTANCE.font.charWidth * 0.7f * Config.scale, labelBounds[0].y + INSTANCE.font.charHeight * 1.2f * Config.scale, Config.scale * 0.7f, Color.BLACK, Color.WHITE);
			INSTANCE.font.drawShadowed(batch, keyNames[1], keyBounds[1].x + INSTANCE.font.charWidth * 0.7f * Config.scale, labelBounds[1].y + INSTANCE.font.charHeight * 1.2f * Config.scale, Config.scale * 0.7f, Color.BLACK, Color.WHITE);
			INSTANCE.font.drawShadowed(batch, keyNames[2], keyBounds[2].x + INSTANCE.font.charWidth * 0.7f * Config.scale, labelBounds[2].y + INSTANCE.font.charHeight * 1.2f * Config.scale, Config.scale * 0.7f, Color.BLACK, Color.WHITE);
			INSTANCE.font.drawShadowed(batch, keyNames[3], keyBounds[3].x + INSTANCE.font.charWidth * 0.7f * Config.scale, labelBounds[3].y + INSTANCE.font.charHeight * 1.2f * Config.scale, Config.scale * 0.7f, Color.BLACK, Color.WHITE);
			INSTANCE.font.drawShadowed(batch, keyNames[4], keyBounds[4].x + INSTANCE.font.charWidth * 0.7f * Config.scale, labelBounds[4].y + INSTANCE.font.charHeight * 1.2f * Config.scale, Config.scale * 0.7f, Color.BLACK, Color.WHITE);
			INSTANCE.font.drawShadowed(batch, keyNames[5], keyBounds[5].x + INSTANCE.font.charWidth * 0.7f * Config.scale, labelBounds[5].y + INSTANCE.font.charHeight * 1.2f * Config.scale, Config.scale * 0.7f, Color.BLACK, Color.WHITE);
		}

		// draw confirm
		if (confirming) {
			// The prompt replaces the grid; YES and NO text sit inside yesButton and noButton, so
			// the touch tests line up with what is drawn.
			INSTANCE.font.drawText(batch, "SAVE CHANGES ?", Config.width / 2f - 7 * INSTANCE.font.charWidth * Config.scale, Config.height / 2f + INSTANCE.font.charHeight * Config.scale, Config.scale, Color.BLACK);
			INSTANCE.font.drawText(batch, "YES", yesButton.x + 1.5f * INSTANCE.font.charWidth * Config.scale, yesButton.y + 0.5f * INSTANCE.font.charHeight * Config.scale, Config.scale, Color.BLACK);
			INSTANCE.font.drawText(batch, "NO", noButton.x + 2 * INSTANCE.font.charWidth * Config.scale, noButton.y + 0.5f * INSTANCE.font.charHeight * Config.scale, Config.scale, Color.BLACK);
		}

		// The batch is ended here because the popup below needs the overlay projection set before
		// a new begin.
		batch.end();

		// draw rebind popup
		if (rebinding) {
			overlayScreen.update();
			batch.setProjectionMatrix(overlayScreen.combined);
			batch.begin();

			// Dialog drawn in overlay units, 300 by 165, containing the revert and keep
			// rectangles.
			batch.draw(INSTANCE.dialogBackground, 90, 77.5f, 300, 165);

			// Shifts left 8 units per character from x 225, e.g. a 4-character name starts at 193.
			INSTANCE.font.drawShadowed(batch, keyNames[selectedKey], 225 - keyNames[selectedKey].length() * 8, 130, 1, Color.WHITE, Color.BLACK);

			// The title names the slot being edited, which also fixes the index order used by
			// every array.
			switch (selectedKey) {
				case 0: INSTANCE.font.drawText(batch, "LEFT",  260, 80, 1, Color.BLACK); break;
				case 1: INSTANCE.font.drawText(batch, "UP",    292, 80, 1, Color.BLACK); break;
				case 2: INSTANCE.font.drawText(batch, "JUMP",  260, 80, 1, Color.BLACK); break;
				case 3: INSTANCE.font.drawText(batch, "RIGHT", 244, 80, 1, Color.BLACK); break;
				case 4: INSTANCE.font.drawText(batch, "DOWN",  260, 80, 1, Color.BLACK); break;
				case 5: INSTANCE.font.drawText(batch, "SPECIAL", 212, 80, 1, Color.BLACK); break;
			}

			batch.end();
		}
	}

	// ----------------------------------------------------------------
	@Override public boolean keyDown(int keycode) {
		// Back unwinds one level: cancel rebinding, then close the save prompt, then ask to save
		// if anything differs, else leave. Cancelling here keeps any code already written into
		// keyCodes.
		if (keycode == KeyEvent.KEYCODE_BACK) {
			if (rebinding) {
				rebinding = false;
				selectedKey = -1;
				return true;
			}

			if (confirming) {
				confirming = false;
				return true;
			}

			// Any single differing slot is enough to show the prompt instead of leaving.
			for (int idx = 0; idx < 6; idx++) if (keyCodes[idx] != GameSettings.buttonKeys[idx]) {
				confirming = true;
				return true;
			}

			returnToMenu();
			return true;
		}

		// Delete is handled exactly like back.
		if (keycode == KeyEvent.KEYCODE_DEL) {
			if (rebinding) {
				rebinding = false;
				selectedKey = -1;
				return true;
			}

			if (confirming) {
				confirming = false;
				return true;
			}

			for (int idx = 0; idx < 6; idx++) if (keyCodes[idx] != GameSettings.buttonKeys[idx]) {
				confirming = true;
				return true;
			}

			returnToMenu();
			return true;
		}

		// we're rebinding a key
		if (rebinding) {
			// A key already bound to any slot, including the one being edited, is swallowed, so no
			// two slots ever share a code.
			for (int idx = 0; idx < 6; idx++) if (keyCodes[idx] == keycode) return true;

			String keyName = KeyNames.getName(keycode);

			// Keys without a name are ignored; the popup stays open until revert or keep is
			// tapped, so several presses can overwrite the slot.
			if (keyName != null) {
				keyCodes[selectedKey] = keycode;
				keyNames[selectedKey] = keyName;
			}
			return false;
		}

		return false;
	}

	@Override public boolean keyUp(int keycode) {
		return false;
	}
	@Override public boolean keyTyped(char character) {
		return false;
	}
	@Override public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchPoint.set(screenX, screenY, 0);
		// Touch is mapped into viewport coordinates first for the grid and the save prompt.
		viewport.unproject(touchPoint);

		if (!rebinding && !confirming) {
			for (int idx = 0; idx < 6; idx++)
				if (GmsUtils.containsPoint(keyBounds[idx], touchPoint.x, touchPoint.y)) {
					selectedKey = idx;
					// Saved before rebinding starts so revert can restore it.
					previousKey = keyCodes[selectedKey];
					rebinding = true;
					return true;
				}
		}

		if (confirming) {
			if (GmsUtils.containsPoint(yesButton, touchPoint.x, touchPoint.y)) {
				// Only here do the working bindings reach GameSettings, and they are persisted
				// before leaving.
				System.arraycopy(keyCodes, 0, GameSettings.buttonKeys, 0, 6);
				GameSettings.saveSettings();

				returnToMenu();
				return true;
			}

			if (GmsUtils.containsPoint(noButton, touchPoint.x, touchPoint.y)) {
				returnToMenu();
				return true;
			}
		}

		// The same touch is mapped again through overlayScreen, because the popup buttons are in
		// its 480 by 320 space.
		touchPoint.set(screenX, screenY, 0);
		overlayScreen.unproject(touchPoint);

		// check overlay
		if (rebinding) {
			if (GmsUtils.containsPoint(revertButton, touchPoint.x, touchPoint.y)) {
				// restore original key binding
				keyCodes[selectedKey] = previousKey;
				// The name is recomputed from the restored code so both arrays stay in step.
				keyNames[selectedKey] = KeyNames.getName(keyCodes    [selectedKey]);

				selectedKey = -1;
				rebinding = false;
				return true;
			}

			if (GmsUtils.containsPoint(keepButton, touchPoint.x, touchPoint.y)) {
				// Nothing is copied on keep: keyCodes already holds whatever keyDown accepted.
				rebinding = false;
				return true;
			}
		}

		// Touches outside any active target are not consumed.
		return false;
	}
	/**
	 * The remaining callbacks ignore their events and return false, leaving them unhandled.
	 */
	@Override public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
		return false;
	}
}
