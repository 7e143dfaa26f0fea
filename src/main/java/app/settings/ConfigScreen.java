/*
 * Lets the player edit the on-screen control layout held in a ControlLayout: where the pad sits,
 * where the two buttons sit, and the size and opacity levels of each side. Touches are tested in
 * two coordinate spaces. The screen camera covers the MENU strip, the pad and button drag targets,
 * the menu and the save dialog. The fixed 480x320 hudCamera covers the two tabs and the four +/-
 * buttons. touchDown picks one of three drag flags, touchDragged moves that item and calls
 * settings.layout(), and touchUp clears the flags. Any edit sets dirty, which makes the back key
 * ask before leaving, and every way out runs through openSubScreen.
 */
package app.settings;

import android.opengl.GLES20;

import util.MathUtil;
import util.SpriteManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.Gdx;

import app.audio.AssetRegistry;
import app.audio.ControlLayout;
import app.audio.GameSettings;
import app.audio.ScreenController;
import geometry.Rect2;
import app.geometry.TouchPoint;
import app.support.GmsUtils;
import app.camera.ViewportCamera;

/**
 * Acts as both the screen and its own input processor, so show() can register the instance
 * directly and every touch and key event arrives at the handlers below.
 */
public final class ConfigScreen implements GameScreen, app.platform.InputHandler {
    /**
     * Passes a "0" prefix when v is below 10 and an empty prefix otherwise, so a level of 7 gets
     * the prefix and 12 does not; negative values also get it.
     */
    public static String twoDigits(int v) {
        return SpriteManager.append(new StringBuilder(), v < 10 ? "0" : "", v);
    }
    /**
     * touchDown sets exactly one of these three flags true and the other two false, touchDragged
     * reads them to pick what moves, and touchUp clears all three.
     */
    public boolean draggingPad = false;
    public boolean draggingLeftKnob = false;
    public boolean draggingRightKnob = false;
    /**
     * Set by starting any drag, by every size or opacity step and by the STANDARD reset; while
     * true, keyDown opens the save dialog instead of leaving straight away.
     */
    public boolean dirty = false;
    /**
     * Flipped by the MENU strip; while true, touches skip the pad, button and HUD controls and are
     * tested only against the three menu rects.
     */
    public boolean showingMenu = false;
    /**
     * Set only by keyDown when there are unsaved edits; both dialog answers leave the screen
     * through openSubScreen.
     */
    public boolean confirmingSave = false;
    public final ScreenController owner;
    public final SpriteBatch batch;
    public final ViewportCamera camera;
    /**
     * Fixed 480x320 space, so the tab and +/- rects keep the same hard-coded coordinates on any
     * display size.
     */
    public final ViewportCamera hudCamera;
    /**
     * One scratch point reused for every unproject call, so each handler must set it from raw
     * coordinates before reading it.
     */
    public final TouchPoint touchPoint;
    /**
     * Holds the pad and button geometry and the size and opacity levels; this screen changes it in
     * place and calls layout() after each change.
     */
    public final ControlLayout settings;

    /**
     * The four +/- rects and the two tab rects are in hudCamera units; every other rect here is in
     * screen pixels.
     */
    public final Rect2 padIncBounds;
    public final Rect2 padDecBounds;
    public final Rect2 buttonsIncBounds;
    public final Rect2 buttonsDecBounds;
    public final Rect2 sizeTabBounds;
    public final Rect2 alphaTabBounds;
    public final Rect2 modeLabelBounds;
    // 0 = button size mode, 1 = alpha mode
    public int mode = 0;
    /**
     * Its length sets the width and centring of modeLabelBounds, so toggleMode recomputes that
     * rect whenever the text changes.
     */
    public String modeLabel = "SIZE";
    /**
     * Holds the two-digit sizeLevel in mode 0 and the left opacity as a percentage in mode 1; its
     * length feeds padTextBounds.
     */
    public String padText;
    public final Rect2 padTextBounds;
    public String buttonsText;
    public final Rect2 buttonsTextBounds;
    /**
     * Top-left strip five characters wide and one and a half character heights tall.
     */
    public final Rect2 menuBounds;
    public final Rect2 standardBounds;
    public final Rect2 saveBounds;
    public final Rect2 discardBounds;
    /**
     * yesBounds and noBounds are only hit-tested while confirmingSave is set.
     */
    public final Rect2 yesBounds;
    public final Rect2 noBounds;

    /**
     * Reads the display size, uiScale and font metrics once here to build both cameras and every
     * rect; only the text rects and the mode label rect are rebuilt later.
     */
    public ConfigScreen(SpriteBatch batchDraw, ScreenController controller) {
        this.owner = controller;
        this.batch = batchDraw;
        // Centred on half the screen size, matching the rects below, which are laid out between 0
        // and screenWidth and between 0 and screenHeight.
        camera = new ViewportCamera(display.Display.screenWidth, display.Display.screenHeight);
        camera.position.set(
                display.Display.screenWidth / 2.0f,
                display.Display.screenHeight / 2.0f,
                0.0f
        );

        // Centring on 240,160 makes the hud view span 0..480 by 0..320.
        hudCamera = new ViewportCamera(480.0f, 320.0f);
        hudCamera.position.set(
                240.0f,
                160.0f,
                0.0f
        );

        touchPoint = new TouchPoint();
        settings = new ControlLayout();
        // padIncBounds spans x 166..198 and padDecBounds spans x 42..74, so the pair straddles x
        // 120, a quarter of 480, where the left readout is centred; the button pair at 282..314
        // and 406..438 straddles 360, three quarters of 480.
        this.padIncBounds = new Rect2(
                166.0f,
                252.0f,
                32.0f,
                32.0f
        );
        this.padDecBounds = new Rect2(
                42.0f,
                252.0f,
                32.0f,
                32.0f
        );
        this.buttonsIncBounds = new Rect2(
                406.0f,
                252.0f,
                32.0f,
                32.0f
        );
        this.buttonsDecBounds = new Rect2(
                282.0f,
                252.0f,
                32.0f,
                32.0f
        );
        // Both tabs sit on the top edge of hud space at y 288..320; each one calls toggleMode, so
        // either tab flips the mode.
        this.sizeTabBounds = new Rect2(
                320.0f,
                288.0f,
                32.0f,
                32.0f
        );
        this.alphaTabBounds = new Rect2(
                128.0f,
                288.0f,
                32.0f,
                32.0f
        );
        // x centres the label: with screenWidth 800, charWidth 8 and uiScale 2, "SIZE" is 4 * 16 =
        // 64 wide and starts at (800 - 64) / 2 = 368.
        this.modeLabelBounds = new Rect2(
                (display.Display.screenWidth - modeLabel.length() * (AssetRegistry.INSTANCE.font.charWidth * display.Display.uiScale)) / 2.0f,
                MathUtil.align(AssetRegistry.INSTANCE.font.charHeight, 1.16f, display.Display.uiScale, display.Display.screenHeight),
                AssetRegistry.INSTANCE.font.charWidth * display.Display.uiScale * this.modeLabel.length(),
                AssetRegistry.INSTANCE.font.charHeight * display.Display.uiScale
        );
        // The left readout starts from sizeLevel and the right one from buttonSizeLevel.
        // changePad and changeButtons rewrite both strings and their rects later.
        this.padText = twoDigits(settings.sizeLevel);
        // Uses the same arguments changePad passes to padTextBounds.set, so the initial rect
        // matches the one rebuilt after each step.
        this.padTextBounds = new Rect2(
                MathUtil.align(AssetRegistry.INSTANCE.font.charWidth, display.Display.uiScale, padText.length() / 2.0f, display.Display.screenWidth / 4.0f),
                MathUtil.align(AssetRegistry.INSTANCE.font.charHeight, 2.5f, display.Display.uiScale, display.Display.screenHeight),
                AssetRegistry.INSTANCE.font.charWidth * display.Display.uiScale * this.padText.length(),
                AssetRegistry.INSTANCE.font.charHeight * display.Display.uiScale
        );
        this.buttonsText = twoDigits(settings.buttonSizeLevel);
        this.buttonsTextBounds = new Rect2(
                MathUtil.align(AssetRegistry.INSTANCE.font.charWidth, display.Display.uiScale, buttonsText.length() / 2.0f, display.Display.screenWidth / 4.0f * 3),
                MathUtil.align(AssetRegistry.INSTANCE.font.charHeight, 2.5f, display.Display.uiScale, display.Display.screenHeight),
                AssetRegistry.INSTANCE.font.charWidth * display.Display.uiScale * this.buttonsText.length(),
                AssetRegistry.INSTANCE.font.charHeight * display.Display.uiScale
        );
        // Example: charHeight 8 and uiScale 2 give a height of 24, so the strip runs from
        // screenHeight - 24 to the top edge.
        this.menuBounds = new Rect2(
                0.0f,
                display.Display.screenHeight - (AssetRegistry.INSTANCE.font.charHeight * 1.5f) * display.Display.uiScale,
                AssetRegistry.INSTANCE.font.charWidth * 5.0f * display.Display.uiScale,
                (AssetRegistry.INSTANCE.font.charHeight * 1.5f) * display.Display.uiScale
        );
        // The three menu buttons are each 10 characters wide and h = 2 * charHeight * uiScale
        // tall, centred horizontally; their bottoms sit at mid + 0.8h, mid - 0.4h and mid - 1.6h,
        // leaving a 0.2h gap between neighbours.
        this.standardBounds = new Rect2(
                display.Display.screenWidth / 2.0f - AssetRegistry.INSTANCE.font.charWidth * 5.0f * display.Display.uiScale,
                (AssetRegistry.INSTANCE.font.charHeight * 2.0f) * display.Display.uiScale * 0.8f + display.Display.screenHeight / 2.0f,
                AssetRegistry.INSTANCE.font.charWidth * 10.0f * display.Display.uiScale,
                (AssetRegistry.INSTANCE.font.charHeight * 2.0f) * display.Display.uiScale
        );
        this.saveBounds = new Rect2(
                display.Display.screenWidth / 2.0f - AssetRegistry.INSTANCE.font.charWidth * 5.0f * display.Display.uiScale,
                display.Display.screenHeight / 2.0f - (AssetRegistry.INSTANCE.font.charHeight * 2.0f) * display.Display.uiScale * 0.4f,
                AssetRegistry.INSTANCE.font.charWidth * 10.0f * display.Display.uiScale,
                (AssetRegistry.INSTANCE.font.charHeight * 2.0f) * display.Display.uiScale
        );
        this.discardBounds = new Rect2(
                display.Display.screenWidth / 2.0f - AssetRegistry.INSTANCE.font.charWidth * 5.0f * display.Display.uiScale,
                display.Display.screenHeight / 2.0f - (AssetRegistry.INSTANCE.font.charHeight * 2.0f) * display.Display.uiScale * 1.6f,
                AssetRegistry.INSTANCE.font.charWidth * 10.0f * display.Display.uiScale,
                (AssetRegistry.INSTANCE.font.charHeight * 2.0f) * display.Display.uiScale
        );
        // YES and NO are six characters wide, centred on a quarter and three quarters of the
        // screen width by subtracting three character widths.
        this.yesBounds = new Rect2(
                display.Display.screenWidth / 4.0f - AssetRegistry.INSTANCE.font.charWidth * 3.0f * display.Display.uiScale,
                MathUtil.align(AssetRegistry.INSTANCE.font.charHeight, 2.4f, display.Display.uiScale, display.Display.screenHeight / 2.0f),
                AssetRegistry.INSTANCE.font.charWidth * 6.0f * display.Display.uiScale,
                (AssetRegistry.INSTANCE.font.charHeight * 2.0f) * display.Display.uiScale
        );
        this.noBounds = new Rect2(
                display.Display.screenWidth / 4.0f * 3 - 3.0f * AssetRegistry.INSTANCE.font.charWidth * display.Display.uiScale,
                MathUtil.align(AssetRegistry.INSTANCE.font.charHeight, 2.4f, display.Display.uiScale, display.Display.screenHeight / 2.0f),
                AssetRegistry.INSTANCE.font.charWidth * 6.0f * display.Display.uiScale,
                (AssetRegistry.INSTANCE.font.charHeight * 2.0f) * display.Display.uiScale
        );
    }

    /**
     * Catching key 4, the libGDX BACK key, keeps the system from handling it so keyDown can close
     * the menu or ask to save.
     */
    @Override
    public final void show() {
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchKey(4, true);
        owner.trackScreen("Config GamePad Screen");
    }

    /**
     * Draws in two passes: screen camera content first (grid, zones, pad, text, menu or dialog),
     * then the hud pass for the tabs and +/- buttons.
     */
    @Override
    public final void render(float deltaTime) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        Gdx.gl.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // The background grid is drawn with blending off; blending is turned back on before the
        // tinted zones and text.
        batch.disableBlending();
        // One extra tile plus an inclusive loop covers the partial tile at the edge: width 800
        // gives 800 / 30 + 1 = 27, so columns 0..27 draw 28 tiles reaching 840.
        int gridCols = display.Display.screenWidth / 30 + 1;
        int gridRows = display.Display.screenHeight / 30 + 1;
        for (int column = 0; column <= gridCols; column++) {
            for (int row = 0; row <= gridRows; row++) {
                batch.draw(AssetRegistry.INSTANCE.gridRegion, (float) (column * 30), (float) (row * 30), 30.0f, 30.0f);
            }
        }

        batch.enableBlending();
        // Zones and pad are hidden only while the save dialog is up.
        if (confirmingSave) {
        } else {
            // The batch colour persists between draws, so it is reset to WHITE before
            // settings.draw to keep the zone tint off the pad.
            batch.setColor(AssetRegistry.INSTANCE.panelColor);
            batch.draw(AssetRegistry.INSTANCE.buttonRegion, settings.jumpZone.x, settings.jumpZone.y, settings.jumpZone.width, settings.jumpZone.height);
            batch.setColor(AssetRegistry.INSTANCE.highlightColor);
            batch.draw(AssetRegistry.INSTANCE.buttonRegion, settings.shootZone.x, settings.shootZone.y, settings.shootZone.width, settings.shootZone.height);
            batch.setColor(Color.WHITE);
            settings.draw(batch);
        }

        // Mode label, readouts and collision warning are hidden while either the menu or the
        // dialog is open.
        if (showingMenu || confirmingSave) {
        } else {
            AssetRegistry.INSTANCE.font.drawShadowed(batch, modeLabel, modeLabelBounds.x, modeLabelBounds.y, display.Display.uiScale, Color.BLACK, Color.WHITE);
            // Both modes draw the same two strings. The mode only decides their format, which
            // changePad and changeButtons set.
            if (mode == 0) {
                AssetRegistry.INSTANCE.font.drawShadowed(batch, padText, padTextBounds.x, padTextBounds.y, display.Display.uiScale, Color.BLACK, Color.WHITE);
                AssetRegistry.INSTANCE.font.drawShadowed(batch, buttonsText, buttonsTextBounds.x, buttonsTextBounds.y, display.Display.uiScale, Color.BLACK, Color.WHITE);
            }

            if (mode == 1) {
                AssetRegistry.INSTANCE.font.drawShadowed(batch, padText, padTextBounds.x, padTextBounds.y, display.Display.uiScale, Color.BLACK, Color.WHITE);
                AssetRegistry.INSTANCE.font.drawShadowed(batch, buttonsText, buttonsTextBounds.x, buttonsTextBounds.y, display.Display.uiScale, Color.BLACK, Color.WHITE);
            }

            // Set by changeButtons when a size step is refused. Cleared on the next touch that
            // reaches the pad controls.
            if (settings.dragging) {
                AssetRegistry.INSTANCE.font.drawShadowed(batch, "BUTTON COLLISION", display.Display.screenWidth / 2.0f - 8.0f * AssetRegistry.INSTANCE.font.charWidth * display.Display.uiScale, display.Display.screenHeight / 2.0f + AssetRegistry.INSTANCE.font.charHeight * display.Display.uiScale, display.Display.uiScale, Color.BLACK, Color.WHITE);
                AssetRegistry.INSTANCE.font.drawShadowed(batch, "MOVE THEM APART", display.Display.screenWidth / 2.0f - 7.5f * AssetRegistry.INSTANCE.font.charWidth * display.Display.uiScale, display.Display.screenHeight / 2.0f, display.Display.uiScale, Color.BLACK, Color.WHITE);
            }
        }

        // Hidden only during the dialog, so MENU stays visible while the menu is open and a second
        // tap can close it.
        if (confirmingSave) {
        } else {
            AssetRegistry.INSTANCE.font.drawShadowed(batch, "MENU", menuBounds.x + AssetRegistry.INSTANCE.font.charWidth * 0.4f * display.Display.uiScale, MathUtil.align(AssetRegistry.INSTANCE.font.charHeight, 1.16f, display.Display.uiScale, display.Display.screenHeight), display.Display.uiScale, Color.BLACK, Color.WHITE);
        }

        // The two flags are never set together: the MENU toggle is refused while confirmingSave is
        // set, and keyDown only sets confirmingSave after the menu is closed.
        if (showingMenu) {
            batch.setColor(AssetRegistry.INSTANCE.menuColor);
            batch.draw(AssetRegistry.INSTANCE.buttonRegion, standardBounds.x, standardBounds.y, standardBounds.width, standardBounds.height);
            batch.draw(AssetRegistry.INSTANCE.buttonRegion, saveBounds.x, saveBounds.y, saveBounds.width, saveBounds.height);
            batch.draw(AssetRegistry.INSTANCE.buttonRegion, discardBounds.x, discardBounds.y, discardBounds.width, discardBounds.height);
            batch.setColor(Color.WHITE);
            AssetRegistry.INSTANCE.font.drawShadowed(batch, "STANDARD", MathUtil.align(AssetRegistry.INSTANCE.font.charWidth, 4.0f, display.Display.uiScale, display.Display.screenWidth / 2.0f), standardBounds.y + AssetRegistry.INSTANCE.font.charHeight * 0.5f * display.Display.uiScale, display.Display.uiScale, Color.WHITE, Color.BLACK);
            AssetRegistry.INSTANCE.font.drawShadowed(batch, "SAVE", display.Display.screenWidth / 2.0f - AssetRegistry.INSTANCE.font.charWidth * 2.0f * display.Display.uiScale, saveBounds.y + AssetRegistry.INSTANCE.font.charHeight * 0.5f * display.Display.uiScale, display.Display.uiScale, Color.WHITE, Color.BLACK);
            AssetRegistry.INSTANCE.font.drawShadowed(batch, "DISCARD", display.Display.screenWidth / 2.0f - AssetRegistry.INSTANCE.font.charWidth * 3.5f * display.Display.uiScale, discardBounds.y + AssetRegistry.INSTANCE.font.charHeight * 0.5f * display.Display.uiScale, display.Display.uiScale, Color.WHITE, Color.BLACK);
        } else if (confirmingSave) {
            AssetRegistry.INSTANCE.font.drawShadowed(batch, "SAVE CHANGES ?", display.Display.screenWidth / 2.0f - 7.0f * AssetRegistry.INSTANCE.font.charWidth * display.Display.uiScale, display.Display.screenHeight / 2.0f + AssetRegistry.INSTANCE.font.charHeight * display.Display.uiScale, display.Display.uiScale, Color.BLACK, Color.WHITE);
            AssetRegistry.INSTANCE.font.drawShadowed(batch, "YES", yesBounds.x + AssetRegistry.INSTANCE.font.charWidth * 1.5f * display.Display.uiScale, yesBounds.y + AssetRegistry.INSTANCE.font.charHeight * 0.5f * display.Display.uiScale, display.Display.uiScale, Color.BLACK, Color.WHITE);
            AssetRegistry.INSTANCE.font.drawShadowed(batch, "NO", noBounds.x + AssetRegistry.INSTANCE.font.charWidth * 2.0f * display.Display.uiScale, noBounds.y + AssetRegistry.INSTANCE.font.charHeight * 0.5f * display.Display.uiScale, display.Display.uiScale, Color.BLACK, Color.WHITE);
        }

        // The screen pass is ended before the hud projection is set, and the hud pass begins
        // afresh.
        batch.end();
        hudCamera.update();
        batch.setProjectionMatrix(hudCamera.combined);
        batch.begin();
        if (showingMenu || confirmingSave) {
        } else {
            // The active and inactive regions follow a fixed pattern here and do not change with
            // mode.
            batch.draw(AssetRegistry.INSTANCE.activeRegion, sizeTabBounds.x, sizeTabBounds.y, sizeTabBounds.width, sizeTabBounds.height);
            batch.draw(AssetRegistry.INSTANCE.inactiveRegion, alphaTabBounds.x, alphaTabBounds.y, alphaTabBounds.width, alphaTabBounds.height);
            batch.draw(AssetRegistry.INSTANCE.activeRegion, padIncBounds.x, padIncBounds.y, padIncBounds.width, padIncBounds.height);
            batch.draw(AssetRegistry.INSTANCE.inactiveRegion, padDecBounds.x, padDecBounds.y, padDecBounds.width, padDecBounds.height);
            batch.draw(AssetRegistry.INSTANCE.activeRegion, buttonsIncBounds.x, buttonsIncBounds.y, buttonsIncBounds.width, buttonsIncBounds.height);
            batch.draw(AssetRegistry.INSTANCE.inactiveRegion, buttonsDecBounds.x, buttonsDecBounds.y, buttonsDecBounds.width, buttonsDecBounds.height);
        }

        batch.end();
    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resume() {

    }

    /**
     * Clearing the input processor stops touches and keys reaching this screen once another one is
     * shown.
     */
    @Override
    public final void hide() {
        Gdx.input.setInputProcessor(null);
    }

    /**
     * Hit tests run in order and the first match returns true: MENU strip, drag targets, menu
     * items, dialog answers, then the HUD controls after a second unproject; a touch that hits
     * nothing returns false.
     */
    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        // Raw coordinates are kept because the first unproject overwrites touchPoint and the HUD
        // test needs them again.
        float rawX = (float) x;
        float rawY = (float) y;
        touchPoint.set(rawX, rawY, 0.0f);
        camera.unproject(touchPoint);
        // A tap on MENU closes the menu as well as opening it, but does nothing during the dialog.
        if (GmsUtils.containsPoint(menuBounds, touchPoint.x, touchPoint.y) && !confirmingSave) {
            showingMenu = !showingMenu;
            return true;
        }

        if (showingMenu || confirmingSave) {
        } else {
            // Cleared before the hit tests, so any touch while editing removes the collision
            // warning, even one that hits nothing.
            settings.dragging = false;
            // rectMain is tested first, so a touch inside both the pad and a button rect drags the
            // pad.
            if (GmsUtils.containsPoint(settings.rectMain, touchPoint.x, touchPoint.y)) {
                draggingPad = true;
                draggingLeftKnob = false;
                draggingRightKnob = false;
                dirty = true;
                return true;
            }

            if (GmsUtils.containsPoint(settings.jumpButtonRect, touchPoint.x, touchPoint.y)) {
                draggingPad = false;
                draggingLeftKnob = true;
                draggingRightKnob = false;
                dirty = true;
                return true;
            }

            if (GmsUtils.containsPoint(settings.shootButtonRect, touchPoint.x, touchPoint.y)) {
                draggingPad = false;
                draggingLeftKnob = false;
                draggingRightKnob = true;
                dirty = true;
                return true;
            }
        }

        if (showingMenu) {
            if (GmsUtils.containsPoint(standardBounds, touchPoint.x, touchPoint.y)) {
                // After computeSizes, zero steps through changePad and changeButtons re-clamp the
                // levels, call layout and rebuild both readouts in the format of the current mode.
                settings.computeSizes();
                changePad(0);
                changeButtons(0);
                dirty = true;
                showingMenu = false;
                return true;
            }

            if (GmsUtils.containsPoint(saveBounds, touchPoint.x, touchPoint.y)) {
                // Same save sequence as the YES answer below: store the layout, write the
                // settings, raise ControlLayout.sharedFlag, then leave.
                settings.saveState();
                GameSettings.saveSettings();
                ControlLayout.sharedFlag = true;
                showingMenu = false;
                openSubScreen();
                return true;
            }

            // Leaves without calling saveState or saveSettings.
            if (GmsUtils.containsPoint(discardBounds, touchPoint.x, touchPoint.y)) {
                showingMenu = false;
                openSubScreen();
                return true;
            }
        }

        if (confirmingSave) {
            if (GmsUtils.containsPoint(yesBounds, touchPoint.x, touchPoint.y)) {
                settings.saveState();
                GameSettings.saveSettings();
                ControlLayout.sharedFlag = true;
                openSubScreen();
                return true;
            }

            if (GmsUtils.containsPoint(noBounds, touchPoint.x, touchPoint.y)) {
                openSubScreen();
                return true;
            }
        }

        // the tab and +/- buttons live in the fixed 480x320 HUD space
        touchPoint.set(rawX, rawY, 0.0f);
        // The HUD rects use hud units, so the raw point is projected again through hudCamera.
        hudCamera.unproject(touchPoint);
        if (showingMenu || confirmingSave) {
        } else {
            // Either tab flips the mode, so tapping the tab of the current mode also switches it.
            if (GmsUtils.containsPoint(sizeTabBounds, touchPoint.x, touchPoint.y)) {
                toggleMode();
                return true;
            }

            if (GmsUtils.containsPoint(alphaTabBounds, touchPoint.x, touchPoint.y)) {
                toggleMode();
                return true;
            }

            if (GmsUtils.containsPoint(padIncBounds, touchPoint.x, touchPoint.y)) {
                changePad(1);
                return true;
            }

            if (GmsUtils.containsPoint(padDecBounds, touchPoint.x, touchPoint.y)) {
                changePad(-1);
                return true;
            }

            if (GmsUtils.containsPoint(buttonsIncBounds, touchPoint.x, touchPoint.y)) {
                changeButtons(1);
                return true;
            }

            if (GmsUtils.containsPoint(buttonsDecBounds, touchPoint.x, touchPoint.y)) {
                changeButtons(-1);
                return true;
            }
        }

        return false;
    }

    /**
     * Keys 4 and 67 (BACK and DEL in libGDX) act alike: close the menu first, else open the dialog
     * when dirty, else leave. Pressing again while the dialog is up just sets confirmingSave
     * again, so the dialog stays until YES or NO is chosen.
     */
    @Override
    public final boolean keyDown(int keycode) {
        if (keycode == 4) {
            if (showingMenu) {
                showingMenu = false;
                return true;
            } else if (dirty) {
                confirmingSave = true;
                return true;
            } else {
                openSubScreen();
                return true;
            }
        } else if (keycode == 67) {
            if (showingMenu) {
                showingMenu = false;
                return true;
            } else if (dirty) {
                confirmingSave = true;
                return true;
            } else {
                openSubScreen();
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds a fresh SettingsScreen that shares this batch and owner, and opens it on tab 1.
     */
    public final void openSubScreen() {
        SettingsScreen screen = new SettingsScreen(batch, owner);
        screen.selectedTab = 1;
        owner.setScreen(screen);
    }

    @Override
    public final boolean keyTyped(char character) {
        return false;
    }

    @Override
    public final boolean keyUp(int keycode) {
        return false;
    }

    /**
     * Moves whatever touchDown chose; every path returns false.
     */
    @Override
    public final boolean touchDragged(int x, int y, int pointer) {
        touchPoint.set((float) x, (float) y, 0.0f);
        camera.unproject(touchPoint);
        if (draggingPad) {
            int targetX = (int) touchPoint.x;
            int targetY = (int) touchPoint.y;
            // The pad centre follows the touch unclamped, and layout only runs when the integer
            // position actually changes.
            if (settings.centerX != targetX || settings.centerY != targetY) {
                settings.centerX = targetX;
                settings.centerY = targetY;
                settings.layout();
                return false;
            }
        } else if (draggingLeftKnob) {
            int targetX = (int) touchPoint.x;
            int targetY = (int) touchPoint.y;
            // Moves the point held in jumpButtonX and jumpButtonY. Nothing happens when that point
            // is unchanged, or when isNear reports it too close to the other knob's point.
            if (settings.jumpButtonX == targetX && settings.jumpButtonY == targetY) {
                return false;
            }

            // isNear is checked against the target point before any clamping or snapping, and a
            // refusal drops the whole move on both axes.
            if (settings.isNear(targetX, targetY, settings.shootButtonX, settings.shootButtonY)) {
                return false;
            }

            // Example: buttonPixels 40 gives halfPadding 20. With bounds x 0 and width 800, x stays
            // within 20..780, and a touch at 10 becomes 20. A touch exactly on a limit leaves the
            // edge where it was, because the inner tests are strict.
            int halfPadding = settings.buttonPixels / 2;
            float localX = targetX;
            // clamp to the bounds, or snap to the other knob when within 20 px
            if (localX <= settings.bounds.x + (float) halfPadding || localX >= settings.bounds.x + settings.bounds.width - (float) halfPadding) {
                if (localX < settings.bounds.x + (float) halfPadding) {
                    settings.jumpButtonX = (int) settings.bounds.x + halfPadding;
                } else if (localX > settings.bounds.x + settings.bounds.width - (float) halfPadding) {
                    settings.jumpButtonX = (int) (settings.bounds.x + settings.bounds.width - (float) halfPadding);
                }
            } else if (settings.shootButtonX - targetX > -20 && settings.shootButtonX - targetX < 20) {
                // Snap example: with shootButtonX at 300, a touch at x 285 is 15 away and lands on
                // 300.
                settings.jumpButtonX = settings.shootButtonX;
            } else {
                settings.jumpButtonX = targetX;
            }

            float localY = targetY;
            // y uses halfPadding as its lower limit and the bounds top minus halfPadding as its
            // upper limit. It follows the same snap rule against shootButtonY.
            if (localY <= (float) halfPadding || localY >= settings.bounds.y + settings.bounds.height - (float) halfPadding) {
                if (localY < (float) halfPadding) {
                    settings.jumpButtonY = halfPadding;
                } else if (localY > settings.bounds.y + settings.bounds.height - (float) halfPadding) {
                    settings.jumpButtonY = (int) (settings.bounds.y + settings.bounds.height - (float) halfPadding);
                }
            } else if (settings.shootButtonY - targetY > -20 && settings.shootButtonY - targetY < 20) {
                settings.jumpButtonY = settings.shootButtonY;
            } else {
                settings.jumpButtonY = targetY;
            }

            // layout runs once, after both coordinates are final.
            settings.layout();
        } else if (draggingRightKnob) {
            // Mirror of the branch above for shootButtonX and shootButtonY, snapping to and keeping clear
            // of jumpButtonX and jumpButtonY.
            int targetX = (int) touchPoint.x;
            int targetY = (int) touchPoint.y;
            if (settings.shootButtonX == targetX && settings.shootButtonY == targetY) {
                return false;
            }

            // Same isNear test as the left branch, here with the right knob's target and the left
            // knob's current point.
            if (settings.isNear(targetX, targetY, settings.jumpButtonX, settings.jumpButtonY)) {
                return false;
            }

            int halfPadding = settings.buttonPixels / 2;
            float localX = targetX;
            if (localX <= settings.bounds.x + (float) halfPadding || localX >= settings.bounds.x + settings.bounds.width - (float) halfPadding) {
                if (localX < settings.bounds.x + (float) halfPadding) {
                    settings.shootButtonX = (int) settings.bounds.x + halfPadding;
                } else if (localX > settings.bounds.x + settings.bounds.width - (float) halfPadding) {
                    settings.shootButtonX = (int) (settings.bounds.x + settings.bounds.width - (float) halfPadding);
                }
            } else if (settings.jumpButtonX - targetX > -20 && settings.jumpButtonX - targetX < 20) {
                settings.shootButtonX = settings.jumpButtonX;
            } else {
                settings.shootButtonX = targetX;
            }

            float localY = targetY;
            if (localY <= (float) halfPadding || localY >= settings.bounds.y + settings.bounds.height - (float) halfPadding) {
                if (localY < (float) halfPadding) {
                    settings.shootButtonY = halfPadding;
                } else if (localY > settings.bounds.y + settings.bounds.height - (float) halfPadding) {
                    settings.shootButtonY = (int) (settings.bounds.y + settings.bounds.height - (float) halfPadding);
                }
            } else if (settings.jumpButtonY - targetY > -20 && settings.jumpButtonY - targetY < 20) {
                settings.shootButtonY = settings.jumpButtonY;
            } else {
                settings.shootButtonY = targetY;
            }

            settings.layout();
        }

        return false;
    }

    /**
     * Releasing any pointer clears all three flags, so later drags move nothing until the next
     * touchDown.
     */
    @Override
    public final boolean touchUp(int x, int y, int pointer, int button) {
        draggingPad = false;
        draggingLeftKnob = false;
        draggingRightKnob = false;
        return false;
    }

    @Override
    public final boolean mouseMoved(int x, int y) {
        return false;
    }

    @Override
    public final boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public final boolean touchCancelled(int x, int y, int pointer, int button) {
        return false;
    }

    /**
     * In mode 0 it steps sizeLevel, clamps it and shows two digits; in mode 1 it delegates to
     * changeOpacity and shows leftOpacityLevel * 10 with "%", so level 7 reads 70%. The text rect
     * is rebuilt either way because the text length changes, and dirty is set even for a zero
     * step.
     */
    public final void changePad(int delta) {
        if (mode == 0) {
            settings.sizeLevel += delta;
            // Upper clamp first, then lower: sizeLevel 1 with delta -1 becomes 0 and is raised
            // back to 1, and if maxDPadSize were below 1 the result would still be 1.
            if (settings.sizeLevel > GameSettings.maxDPadSize) {
                settings.sizeLevel = GameSettings.maxDPadSize;
            }

            if (settings.sizeLevel < 1) {
                settings.sizeLevel = 1;
            }

            settings.layout();
            padText = twoDigits(settings.sizeLevel);
        }

        if (mode == 1) {
            settings.changeOpacity(delta);
            padText = String.valueOf(settings.leftOpacityLevel * 10) + "%";
        }

        padTextBounds.set(MathUtil.align(AssetRegistry.INSTANCE.font.charWidth, display.Display.uiScale, padText.length() / 2.0f, display.Display.screenWidth / 4.0f), MathUtil.align(AssetRegistry.INSTANCE.font.charHeight, 2.5f, display.Display.uiScale, display.Display.screenHeight), AssetRegistry.INSTANCE.font.charWidth * display.Display.uiScale * this.padText.length(), AssetRegistry.INSTANCE.font.charHeight * display.Display.uiScale);
        dirty = true;
    }

    /**
     * Same as changePad for the right side, also bounded by GameSettings.maxDPadSize, with a
     * rollback when the two buttons test as near each other.
     */
    public final void changeButtons(int delta) {
        if (mode == 0) {
            int previous = settings.buttonSizeLevel;
            settings.buttonSizeLevel += delta;
            if (settings.buttonSizeLevel > GameSettings.maxDPadSize) {
                settings.buttonSizeLevel = GameSettings.maxDPadSize;
            }

            if (settings.buttonSizeLevel < 1) {
                settings.buttonSizeLevel = 1;
            }

            // undo the change when the buttons would overlap
            if (settings.isNear(settings.jumpButtonX, settings.jumpButtonY, settings.shootButtonX, settings.shootButtonY)) {
                // previous is the level before stepping and clamping, so the old level returns
                // exactly and render shows the collision warning.
                settings.buttonSizeLevel = previous;
                settings.dragging = true;
            }

            // Runs whether or not the step was rolled back, so the layout always matches the final
            // buttonSizeLevel.
            settings.layout();
            buttonsText = twoDigits(settings.buttonSizeLevel);
        }

        if (mode == 1) {
            settings.changeButtonOpacity(delta);
            // Shows rightOpacityLevel * 10 followed by "%", as the left side does.
            buttonsText = String.valueOf(settings.rightOpacityLevel * 10) + "%";
        }

        buttonsTextBounds.set(MathUtil.align(AssetRegistry.INSTANCE.font.charWidth, display.Display.uiScale, buttonsText.length() / 2.0f, display.Display.screenWidth / 4.0f * 3), MathUtil.align(AssetRegistry.INSTANCE.font.charHeight, 2.5f, display.Display.uiScale, display.Display.screenHeight), AssetRegistry.INSTANCE.font.charWidth * display.Display.uiScale * this.buttonsText.length(), AssetRegistry.INSTANCE.font.charHeight * display.Display.uiScale);
        dirty = true;
    }

    /**
     * Flips 0 to 1 and back, relabels and re-centres the label: "ALPHA" at width 800, charWidth 8
     * and uiScale 2 is 80 wide and starts at 360. Zero steps then redraw both readouts in the new
     * format.
     */
    public final void toggleMode() {
        mode = mode == 0 ? 1 : 0;
        if (mode == 0) {
            modeLabel = "SIZE";
        } else {
            modeLabel = "ALPHA";
        }

        modeLabelBounds.set((display.Display.screenWidth - AssetRegistry.INSTANCE.font.charWidth * display.Display.uiScale * modeLabel.length()) / 2.0f, MathUtil.align(AssetRegistry.INSTANCE.font.charHeight, 1.16f, display.Display.uiScale, display.Display.screenHeight), AssetRegistry.INSTANCE.font.charWidth * display.Display.uiScale * this.modeLabel.length(), AssetRegistry.INSTANCE.font.charHeight * display.Display.uiScale);
        // These zero steps also set dirty, so switching tabs alone makes the back key ask to save;
        // if the buttons already test as near, changeButtons(0) shows the collision warning.
        changePad(0);
        changeButtons(0);
    }
}
