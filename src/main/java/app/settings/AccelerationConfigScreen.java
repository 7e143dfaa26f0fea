/*
 * Shows a three-level acceleration sensitivity picker and stores the choice in the static
 * GameSettings.accelerationSensitivity. A touch is mapped into a fixed 480x320 HUD space and
 * tested against three button rectangles. render reads the same static value each frame to light
 * the icons, so a tap shows up on the next frame. show takes over input and catches the back key,
 * and hide saves the settings and releases input. The back or delete key returns to the settings
 * screen with tab 1 selected.
 */
package app.settings;

import android.opengl.GLES20;

import app.audio.AssetRegistry;
import app.audio.GameSettings;
import app.audio.ScreenController;
import app.support.GmsUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.Gdx;

import config.Config;

import geometry.Rect2;
import app.geometry.TouchPoint;

import app.camera.ViewportCamera;

import app.platform.InputHandler;

public final class AccelerationConfigScreen implements GameScreen, InputHandler {
  public final ScreenController game;
  public final SpriteBatch batch;
  public final ViewportCamera backgroundViewport;
  public final ViewportCamera hudViewport;
  public final TouchPoint touchPoint;
  public final Rect2 firstButton;
  public final Rect2 secondButton;
  public final Rect2 thirdButton;
  public final float scale;

  public AccelerationConfigScreen(SpriteBatch spriteBatch, ScreenController screenController) {
    this.game = screenController;
    this.batch = spriteBatch;
    this.backgroundViewport = new ViewportCamera(Config.width, Config.height);
    this.backgroundViewport.position.set(Config.width / 2.0f, Config.height / 2.0f, 0.0f);
    // Fixed 480x320 virtual space for layout and touch mapping, centred so that (0,0) is the
    // bottom-left corner whatever the real screen size.
    this.hudViewport = new ViewportCamera(480.0f, 320.0f);
    this.hudViewport.position.set(240.0f, 160.0f, 0.0f);
    this.touchPoint = new TouchPoint();
    // Three 30x30 hit areas side by side at x 285, 315 and 345. Each icon is drawn at the same
    // corner as its area but smaller, at 19x16.
    this.firstButton = new Rect2(285.0f, 273.0f, 30.0f, 30.0f);
    this.secondButton = new Rect2(315.0f, 273.0f, 30.0f, 30.0f);
    this.thirdButton = new Rect2(345.0f, 273.0f, 30.0f, 30.0f);
    // Picks the panel's scale from the real screen height, with each threshold as a lower bound.
    // For example, a height of 720 passes 320, 480 and 600 but not 1000, so the scale is 3.0. Any
    // height under 320 gives 1.0.
    float height = Config.height;
    if (height >= 320.0f) {
      if (height >= 480.0f) {
        if (height >= 600.0f) {
          if (height >= 1000.0f) {
            if (height >= 1400.0f) {
              this.scale = 5.0f;
            } else {
              this.scale = 4.0f;
            }
          } else {
            this.scale = 3.0f;
          }
        } else {
          this.scale = 2.0f;
        }
      } else {
        this.scale = 1.5f;
      }
    } else {
      this.scale = 1.0f;
    }
  }

  @Override // GameScreen
  public final void resume() {
  }

  @Override // GameScreen
  public final void render(float f) {
    Gdx.gl.getClass();
    // Clears to opaque white before drawing.
    GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
    Gdx.gl.getClass();
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    this.hudViewport.update();
    SpriteBatch spriteBatch = this.batch;
    spriteBatch.setProjectionMatrix(this.hudViewport.combined);
    spriteBatch.begin();
    // The two background halves are drawn fully opaque with their own tints. Blending is turned
    // back on before the icons and text, which need transparency.
    spriteBatch.disableBlending();
    AssetRegistry assetRegistry = AssetRegistry.INSTANCE;
    spriteBatch.setColor(assetRegistry.tintLeft);
    spriteBatch.draw(assetRegistry.backgroundRegion, 0.0f, 0.0f, 240.0f, 320.0f);
    spriteBatch.setColor(assetRegistry.tintRight);
    spriteBatch.draw(assetRegistry.backgroundRegion, 240.0f, 0.0f, 240.0f, 320.0f);
    spriteBatch.setColor(Color.WHITE);
    spriteBatch.enableBlending();
    spriteBatch.draw(assetRegistry.levelOnIcon, this.firstButton.x, this.firstButton.y, 19.0f, 16.0f);
    // An icon is lit when the level is at least its position. For example, level 2 lights the
    // first and second icons: 2 <= 1 is false, so the second is lit, and 2 <= 2 is true, so the
    // third is off. The first icon is always lit.
    spriteBatch.draw((GameSettings.accelerationSensitivity <= 1) ? assetRegistry.levelOffIcon : assetRegistry.levelOnIcon, this.secondButton.x, this.secondButton.y, 19.0f, 16.0f);
    spriteBatch.draw((GameSettings.accelerationSensitivity <= 2) ? assetRegistry.levelOffIcon : assetRegistry.levelOnIcon, this.thirdButton.x, this.thirdButton.y, 19.0f, 16.0f);
    assetRegistry.font.drawShadowed(spriteBatch, "SENSITIVITY", 94.0f, 272.0f, 1.0f, Color.WHITE, Color.BLACK);
    spriteBatch.end();
    // Second pass in real screen coordinates, so the panel is sized by the scale from the
    // constructor, not by the HUD space.
    this.backgroundViewport.update();
    spriteBatch.setProjectionMatrix(this.backgroundViewport.combined);
    spriteBatch.begin();
    // Centres a 215x140 panel scaled up. At scale 3.0 it is 645x420, so its corner sits 322.5 left
    // of and 210 below the screen centre.
    spriteBatch.draw(assetRegistry.panelRegion, (Config.width / 2.0f) - (this.scale * 107.5f), (Config.height / 2.0f) - (this.scale * 70.0f), this.scale * 215.0f, this.scale * 140.0f);
    spriteBatch.end();
  }

  @Override // GameScreen
  public final void show() {
    Gdx.input.setInputProcessor(this);
    // Keycode 4 is the libGDX BACK key. Catching it keeps the system from handling back, so
    // keyDown receives it instead.
    Gdx.input.setCatchKey(4, true);
    this.game.trackScreen("Config Acceleration Screen");
  }

  @Override // GameScreen
  public final void pause() {
  }

  @Override // GameScreen
  public final void hide() {
    // Persists the level chosen on this screen before input is released.
    GameSettings.saveSettings();
    Gdx.input.setInputProcessor(null);
  }

  @Override // InputHandler
  public final boolean keyDown(int keycode) {
    SpriteBatch spriteBatch = this.batch;
    ScreenController screenController = this.game;
    // BACK (4) and DEL (67) both open a new settings screen on tab 1. Returning true marks the key
    // as consumed.
    if (keycode == 4) {
      SettingsScreen settingsScreen = new SettingsScreen(spriteBatch, screenController);
      settingsScreen.selectedTab = 1;
      screenController.setScreen(settingsScreen);
      return true;
    }
    if (keycode == 67) {
      SettingsScreen settingsScreen = new SettingsScreen(spriteBatch, screenController);
      settingsScreen.selectedTab = 1;
      screenController.setScreen(settingsScreen);
      return true;
    }
    return false;
  }

  @Override // InputHandler
  public final boolean keyTyped(char c) {
    return false;
  }

  @Override // InputHandler
  public final boolean keyUp(int i) {
    return false;
  }

  @Override // InputHandler
  public final boolean mouseMoved(int i, int i2) {
    return false;
  }

  @Override // InputHandler
  public final boolean scrolled(float f, float f2) {
    return false;
  }

  @Override // InputHandler
  public final boolean touchCancelled(int i, int i2, int i3, int i4) {
    return false;
  }

  @Override // InputHandler
  public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
    TouchPoint touchPoint = this.touchPoint;
    touchPoint.set(screenX, screenY, 0.0f);
    // Converts screen pixels into the 480x320 HUD space used by the button rectangles. Without
    // this, hits would be tested in the wrong coordinates on any screen that isn't 480x320.
    this.hudViewport.unproject(touchPoint);
    // Buttons are checked left to right, and the first hit sets the level to 1, 2 or 3 and
    // consumes the touch. A touch outside all three returns false and leaves the level unchanged.
    if (GmsUtils.containsPoint(this.firstButton, touchPoint.x, touchPoint.y)) {
      GameSettings.accelerationSensitivity = 1;
      return true;
    }
    if (GmsUtils.containsPoint(this.secondButton, touchPoint.x, touchPoint.y)) {
      GameSettings.accelerationSensitivity = 2;
      return true;
    }
    if (GmsUtils.containsPoint(this.thirdButton, touchPoint.x, touchPoint.y)) {
      GameSettings.accelerationSensitivity = 3;
      return true;
    }
    return false;
  }

  @Override // InputHandler
  public final boolean touchDragged(int i, int i2, int i3) {
    return false;
  }

  @Override // InputHandler
  public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
    TouchPoint touchPoint = this.touchPoint;
    touchPoint.set(screenX, screenY, 0.0f);
    // The point is mapped but not used for anything, and the event is never consumed.
    this.hudViewport.unproject(touchPoint);
    return false;
  }
}
