/*
 * Draws and drives a three-tab settings screen for sound, controls and privacy, built on libGDX
 * with a SpriteBatch passed in by the caller. The constructor loads the settings atlas into the
 * shared AssetRegistry when none is loaded, picks a layout scale that fits the screen, and
 * precomputes every hit rectangle. render draws from those rectangles and touchDown tests the same
 * ones, so the two must stay in step. selectedTab is the per-screen state that decides what is
 * drawn and which content rectangles respond. Toggles write straight into the static GameSettings
 * flags, which hide saves, and the exit paths dispose the atlas and null it so the next
 * construction reloads it.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES20;

import app.audio.AssetRegistry;
import app.audio.ConsentFormLoadTask;
import app.audio.GameSettings;
import app.audio.LayoutBounds;
import app.audio.ScreenController;
import app.support.GmsUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.Gdx;

import display.Config;
import geometry.Rect2;
import app.geometry.TouchPoint;
import app.platform.InputHandler;
import app.camera.ViewportCamera;

import static app.audio.GameSettings.accelerationEnabled;
import static app.audio.GameSettings.gamePadEnabled;
import static app.audio.GameSettings.keyboardEnabled;
import static app.audio.GameSettings.musicOn;
import static app.audio.GameSettings.soundEffectOn;
import static app.audio.GameSettings.soundOn;
import static app.audio.GameSettings.vibrationOn;

/**
 * Acts as both the screen and its own input processor: show registers it with Gdx.input and hide
 * unregisters it.
 */
public final class SettingsScreen implements GameScreen, InputHandler {
    /**
     * Static, so every instance shares it; when true, the privacy tab shows PRIVACY SETTINGS and
     * its acceptBounds row becomes clickable.
     */
    public static boolean privacyAccepted = false;
    /**
     * 0 is sound, 1 is controls and 2 is privacy. It starts at 0 on every new screen, and any
     * other value draws only the headers and ignores taps on content.
     */
    public int selectedTab = 0;
    public final ScreenController host;
    public final SpriteBatch batch;
    public final ViewportCamera camera;
    /**
     * Reused for each touch so no vector is allocated per event; after unproject it holds the last
     * touch in camera coordinates.
     */
    public final TouchPoint touchPoint;
    /**
     * Multiplier applied to every layout constant in the constructor; the rectangles are built
     * once, so changing it later would not move them.
     */
    public float scale;
    /**
     * These three rows serve two tabs: the sound tab uses them for sound, music and effects, and
     * the controls tab uses them for gamepad, keyboard and acceleration.
     */
    public final Rect2 soundToggleBounds;
    public final Rect2 musicToggleBounds;
    public final Rect2 effectsToggleBounds;
    public final Rect2 soundTabBounds;
    public final Rect2 controlsTabBounds;
    public final Rect2 privacyTabBounds;
    /**
     * Config buttons sit at the right edge of the same three rows and are only drawn and tested on
     * the controls tab.
     */
    public final Rect2 gamepadConfigBounds;
    public final Rect2 keyboardConfigBounds;
    public final Rect2 accelerationConfigBounds;
    public final Rect2 closeBounds;
    /**
     * Privacy-tab hit boxes; they cover the text lines drawn on the sound and music rows rather
     * than any texture.
     */
    public final Rect2 privacyPolicyBounds;
    public final Rect2 acceptBounds;

    public SettingsScreen(SpriteBatch batch, ScreenController host) {
        this.host = host;
        this.batch = batch;

        // The camera spans exactly the screen size and is centred on it, so world units equal
        // pixels with the origin at the bottom left.
        float width = Config.screenWidth;
        float height = Config.screenHeight;
        camera = new ViewportCamera(width, height);
        camera.position.set(width / 2.0F, height / 2.0F, 0.0F);
        touchPoint = new TouchPoint();

        AssetRegistry assets  = AssetRegistry.INSTANCE;
        // The atlas is loaded only when the registry holds none, so a screen built after an exit
        // reloads it, while a second construction without an exit reuses the regions already
        // there.
        if (assets.settingsAtlas == null) {
            assets.settingsAtlas = new TextureAtlas("data/texture/settingsTexture.txt");
            // Several registry slots receive the same region here and below, so any reader of
            // backgroundTile, gridRegion or the other aliased slots gets these settings textures.
            assets.settingsBackground = assets.backgroundTile = assets.gridRegion = assets.backgroundRegion = assets.settingsAtlas.findRegion("karoBg");
            assets.plusButton = assets.activeRegion = assets.settingsAtlas.findRegion("plusButton");
            assets.minusButton = assets.inactiveRegion = assets.settingsAtlas.findRegion("minusButton");
            assets.soundHeader = assets.settingsAtlas.findRegion("settingsHeaderSOUND");
            assets.controlsHeader = assets.settingsAtlas.findRegion("settingsHeaderCONTROLS");
            assets.settingsAtlas.findRegion("settingsHeaderGAME");
            assets.privacyHeader = assets.settingsAtlas.findRegion("settingsHeaderPRIVACY");
            assets.closeHeader = assets.settingsAtlas.findRegion("settingsHeaderCLOSE");
            assets.soundHeaderSelected = assets.settingsAtlas.findRegion("settingsHeaderSOUND_HI");
            assets.controlsHeaderSelected = assets.settingsAtlas.findRegion("settingsHeaderCONTROLS_HI");
            assets.settingsAtlas.findRegion("settingsHeaderGAME_HI");
            assets.privacyHeaderSelected = assets.settingsAtlas.findRegion("settingsHeaderPRIVACY_HI");
            assets.checkBoxOn = assets.settingsAtlas.findRegion("settingsCheckBoxON");
            assets.checkBoxOff = assets.settingsAtlas.findRegion("settingsCheckBoxOFF");
            assets.configButton = assets.settingsAtlas.findRegion("settingsControlsCONFIG");
            assets.controlsHeaderText = assets.settingsAtlas.findRegion("settingsControlsTEXTHeader");
            assets.gamePadLabel = assets.settingsAtlas.findRegion("settingsControlsTEXTGamePad");
            assets.accelerationLabel = assets.settingsAtlas.findRegion("settingsControlsTEXTAcceleration");
            assets.keyboardLabel = assets.settingsAtlas.findRegion("settingsControlsTEXTKeyboard");
            assets.assignKeyWindow = assets.dialogBackground = assets.settingsAtlas.findRegion("assignKeyWindow");
            assets.accelerationInfo = assets.panelRegion = assets.settingsAtlas.findRegion("accelerationInfo");
            assets.accelerationPlusActive = assets.levelOnIcon = assets.settingsAtlas.findRegion("accelerationPlusActive");
            assets.accelerationPlusInactive = assets.levelOffIcon = assets.settingsAtlas.findRegion("accelerationPlusInActive");
            assets.keyboardLeft = assets.keyLabelLeft = assets.settingsAtlas.findRegion("configKeyboardLEFT");
            assets.keyboardRight = assets.keyLabelRight = assets.settingsAtlas.findRegion("configKeyboardRIGHT");
            assets.keyboardUp = assets.keyLabelUp = assets.settingsAtlas.findRegion("configKeyboardUP");
            assets.keyboardDown = assets.keyLabelDown = assets.settingsAtlas.findRegion("configKeyboardDOWN");
            assets.keyboardJump = assets.keyLabelJump = assets.settingsAtlas.findRegion("configKeyboardJUMP");
            assets.keyboardSpecial = assets.keyLabelSpecial = assets.settingsAtlas.findRegion("configKeyboardSPECIAL");
        }

        // The base scale is 1.5 times the display scale, reduced to 1.2 times on a 480 by 320
        // screen.
        scale = Config.scale * 1.5F;
        if ((width == 480.0F) && (height == 320.0F)) {
            scale = Config.scale * 1.2F;
        }

        // Shrink the layout until the content fits above the bottom inset
        while (Config.screenHeight - scale * 241.0F < LayoutBounds.bottomInset && scale > 1.0F) {
            // 241 is the offset of the lowest row, effectsRowY, so the loop lifts that row above
            // bottomInset. Example: with screenHeight 480 and scale 1.5 the row sits at 480 −
            // 361.5 = 118.5. Each pass takes 0.1 off scale and raises the row by 24.1, and the
            // loop stops at 1.0 even if the row still overlaps.
            scale = scale - 0.1F;
            if (scale < 1.0F) {
                scale = 1.0F;
            }
        }

        // The tab strip is 48 scaled units tall and hugs the top edge; all four headers share
        // tabY.
        float titleBarHeight = 48.0F * scale;
        float tabY = Config.screenHeight - titleBarHeight;

        // Tab 1: "SOUND" (x=0, w=101)
        soundTabBounds =  new Rect2(0f * scale, tabY, 101f * scale, titleBarHeight);
        // Tabs sit side by side with 4-unit gaps: sound from 0 to 101, controls from 105 to 258
        // and privacy from 262 to 402, all times scale. Close is pinned 50 units from the right
        // edge whatever the width.
        controlsTabBounds = new Rect2(105f * scale, tabY, 153f * scale, titleBarHeight);
        privacyTabBounds = new Rect2(262f * scale, tabY, 140f * scale, titleBarHeight);
        closeBounds = new Rect2(Config.screenWidth - 50f * scale, tabY, 50f * scale, titleBarHeight);

        // Sound rows
        float soundRowY = Config.screenHeight - 115f * scale;
        // Rows step down by 63 scaled units, which is the 53-unit checkbox plus a 10-unit gap.
        float musicRowY = Config.screenHeight - 178f * scale;
        float effectsRowY = Config.screenHeight - 241f * scale;

        float chkSize = 53f * scale;
        float chkX = 20f * scale;
        soundToggleBounds = new Rect2(chkX, soundRowY, chkSize, chkSize);
        musicToggleBounds = new Rect2(chkX, musicRowY, chkSize, chkSize);
        effectsToggleBounds = new Rect2(chkX, effectsRowY, chkSize, chkSize);

        float cfgW = 122f * scale;
        float cfgH = 32f * scale;
        float cfgX = Config.screenWidth - 125f * scale;
        // Placed 10 units above the checkbox bottom, which roughly centres the 32-unit button on
        // the 53-unit row: (53 − 32) / 2 = 10.5.
        gamepadConfigBounds = new Rect2(cfgX, soundToggleBounds.y + 10f * scale, cfgW, cfgH);
        keyboardConfigBounds = new Rect2(cfgX, musicToggleBounds.y + 10f * scale, cfgW, cfgH);
        accelerationConfigBounds = new Rect2(cfgX, effectsToggleBounds.y + 10f * scale, cfgW, cfgH);

        // Starts 6 units below the y where render draws PRIVACY POLICY and is 40 units tall, so
        // the tap target covers that text. Keep the 0.54 factor in step with render.
        privacyPolicyBounds = new Rect2(
                40f * scale,
                soundToggleBounds.y + assets.font.charHeight * 0.54f * Config.fontScale - scale * 6f,
                scale * 300f,
                40f * scale
        );
        // Sits one row lower, 63 scaled units below privacyPolicyBounds. At 40 units tall the two
        // boxes never overlap, so the order of their checks in touchDown does not matter.
        acceptBounds = new Rect2(
                40f * scale,
                musicToggleBounds.y + assets.font.charHeight * 0.54f * Config.fontScale - 6f * scale,
                350f * scale,
                40f * scale
        );

    }

    @Override
    public final void render(float delta) {
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Only the colour buffer is cleared to white.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // Blending is off for the full-size background and switched back on before the tinted
        // overlay and every later sprite.
        batch.disableBlending();

        AssetRegistry assets = AssetRegistry.INSTANCE;
        // Sized from the 800 by 480 design resolution times Config.scale rather than from the
        // screen size, unlike the overlay below, which fills the screen.
        batch.draw(assets.menuBackground, 0.0F, 0.0F, 800.0F * Config.scale, 480.0F * Config.scale);
        batch.enableBlending();

        // The overlay is tinted with overlayColor and the batch colour is reset to white right
        // after; otherwise every header and checkbox would pick up the tint.
        batch.setColor(assets.overlayColor);
        batch.draw(assets.overlay, 0.0F, 0.0F, Config.screenWidth, Config.screenHeight);
        batch.setColor(Color.WHITE);
        // Each tab header swaps to its highlighted region only when selectedTab matches its index;
        // close has no highlighted state.
        batch.draw(selectedTab == 0 ? assets.soundHeaderSelected : assets.soundHeader,
                soundTabBounds.x, soundTabBounds.y, soundTabBounds.width, soundTabBounds.height);

        batch.draw(selectedTab == 1 ? assets.controlsHeaderSelected : assets.controlsHeader,
                controlsTabBounds.x, controlsTabBounds.y, controlsTabBounds.width, controlsTabBounds.height);

        batch.draw(selectedTab == 2 ? assets.privacyHeaderSelected : assets.privacyHeader,
                privacyTabBounds.x, privacyTabBounds.y, privacyTabBounds.width, privacyTabBounds.height);

        batch.draw(assets.closeHeader,
                closeBounds.x, closeBounds.y, closeBounds.width, closeBounds.height);

        // Content depends only on selectedTab, and the labels read the flags on every frame, so a
        // toggle shows on the next frame without extra state.
        switch(selectedTab) {
            case 0: // Sound tab
                batch.draw(soundOn  ? assets.checkBoxOn : assets.checkBoxOff,
                        soundToggleBounds.x, soundToggleBounds.y, soundToggleBounds.width, soundToggleBounds.height);

                batch.draw(musicOn ? assets.checkBoxOn : assets.checkBoxOff,
                        musicToggleBounds.x, musicToggleBounds.y, musicToggleBounds.width, musicToggleBounds.height);

                batch.draw(soundEffectOn  ? assets.checkBoxOn : assets.checkBoxOff,
                        effectsToggleBounds.x, effectsToggleBounds.y, effectsToggleBounds.width, effectsToggleBounds.height);

                // Text is drawn at x = 40 units plus the checkbox width, and y is the row bottom
                // plus 0.54 of the font's character height, the same y the privacy hit boxes build
                // on.
                assets.font.drawShadowed(
                        batch,
                        "SOUND " + (soundOn  ? "ON" : "OFF"),
                        40.0F * scale + soundToggleBounds.width,
                        soundToggleBounds.y + assets.font.charHeight * 0.54F * Config.fontScale,
                        Config.fontScale,
                        Color.WHITE,
                        Color.BLACK
                );

                assets.font.drawShadowed(
                        batch,
                        "MUSIC " + (musicOn ? "ON" : "OFF"),
                        40.0F * scale + musicToggleBounds.width,
                        musicToggleBounds.y + assets.font.charHeight * 0.54F * Config.fontScale,
                        Config.fontScale,
                        Color.WHITE,
                        Color.BLACK
                );

                assets.font.drawShadowed(
                        batch,
                        "EFFECTS " + (soundEffectOn ? "ON" : "OFF"),
                        40.0F * scale + effectsToggleBounds.width,
                        effectsToggleBounds.y + assets.font.charHeight * 0.54F * Config.fontScale,
                        Config.fontScale,
                        Color.WHITE,
                        Color.BLACK
                );
                break;
            case 1: // Controls tab
                // Section caption drawn just below the tab strip, at 60 scaled units from the top.
                batch.draw(assets.controlsHeaderText,
                        20f * scale, Config.screenHeight - 60f * scale, 308f * scale, 8f * scale);

                batch.draw(gamePadEnabled ? assets.checkBoxOn : assets.checkBoxOff,
                        soundToggleBounds.x, soundToggleBounds.y, soundToggleBounds.width, soundToggleBounds.height);

                batch.draw(keyboardEnabled?assets.checkBoxOn : assets.checkBoxOff,
                        musicToggleBounds.x, musicToggleBounds.y, musicToggleBounds.width, musicToggleBounds.height);

                // When vibrationOn is false, the whole acceleration row (checkbox, label and
                // config button) is left undrawn.
                if (vibrationOn) {
                    batch.draw(accelerationEnabled ? assets.checkBoxOn : assets.checkBoxOff,
                            effectsToggleBounds.x, effectsToggleBounds.y, effectsToggleBounds.width, effectsToggleBounds.height);
                }

                batch.draw(assets.gamePadLabel,
                        40.0F * scale + soundToggleBounds.width, soundToggleBounds.y + assets.font.charHeight * 0.64F * Config.fontScale, 172.0F * scale, 22.0F * scale);

                batch.draw(assets.keyboardLabel,
                        40.0F * scale + musicToggleBounds.width, musicToggleBounds.y + assets.font.charHeight * 0.64F * Config.fontScale, 196.0F * scale, 22.0F * scale);

                if (vibrationOn) {
                    // This label is 48 units tall and lifted by only 0.10 of the character height,
                    // unlike the 22-unit labels above, so it fills more of its row.
                    batch.draw(assets.accelerationLabel,
                            40.0F * scale + effectsToggleBounds.width, effectsToggleBounds.y + assets.font.charHeight * 0.10F * Config.fontScale, 191.0F * scale, 48.0F * scale);
                }

                batch.draw(assets.configButton,
                        gamepadConfigBounds.x, gamepadConfigBounds.y, gamepadConfigBounds.width, gamepadConfigBounds.height);

                batch.draw(assets.configButton,
                        keyboardConfigBounds.x, keyboardConfigBounds.y, keyboardConfigBounds.width, keyboardConfigBounds.height);

                if (vibrationOn) {
                    batch.draw(assets.configButton,
                            accelerationConfigBounds.x, accelerationConfigBounds.y, accelerationConfigBounds.width, accelerationConfigBounds.height);
                }
                break;
            case 2: // Privacy tab
                assets.font.drawShadowed(
                        batch,
                        "PRIVACY POLICY",
                        40.0F * scale,
                        soundToggleBounds.y + assets.font.charHeight * 0.54F * Config.fontScale,
                        Config.fontScale,
                        Color.WHITE,
                        Color.BLACK
                );

                // The second line appears only when privacyAccepted is set, matching the guard on
                // acceptBounds in touchDown.
                if (privacyAccepted) {
                    assets.font.drawShadowed(
                            batch,
                            "PRIVACY SETTINGS",
                            40.0F * scale,
                            musicToggleBounds.y + assets.font.charHeight * 0.54F * Config.fontScale,
                            Config.fontScale,
                            Color.WHITE,
                            Color.BLACK
                    );
                }
                break;
        }

        batch.end();
    }

    @Override
    public final void show() {
        // Routing input here makes keyDown and touchDown live; setCatchKey stops the platform from
        // acting on key code 4, so keyDown receives it instead.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchKey(4, true);
        host.trackScreen("Settings Screen");
    }
    @Override
    public final void resume() {}
    @Override
    public final void pause() {}
    @Override
    public final void hide() {
        // Keeps at least one control method on: if all three are off when leaving, gamepad is
        // re-enabled before the flags are saved.
        if (!gamePadEnabled && !accelerationEnabled && !keyboardEnabled) {
            gamePadEnabled = true;
        }
        // Saving here means every change made on this screen is written when it is hidden, since
        // the toggles only change the static flags in memory.
        GameSettings.saveSettings();
        // Unregisters the processor so this screen stops reacting once another screen is shown.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public final boolean keyDown(int keycode) {
        // Key codes 4 and 67 both return to the menu and tear down the atlas exactly as the close
        // tab does, so the three copies must change together.
        if (keycode == 4) {
            host.showMenu();
            AssetRegistry assets = AssetRegistry.INSTANCE;
            TextureAtlas atlas = assets.settingsAtlas;
            if (atlas != null) {
                // Disposing frees the atlas textures, and nulling the field makes the next
                // SettingsScreen constructor reload them, because it loads only when the field is
                // null.
                atlas.dispose();
            }
            assets.settingsAtlas = null;
            return true;
        } else if (keycode == 67) {
            host.showMenu();
            AssetRegistry assets = AssetRegistry.INSTANCE;
            TextureAtlas atlas = assets.settingsAtlas;
            if (atlas != null) {
                atlas.dispose();
            }
            assets.settingsAtlas = null;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public final boolean keyTyped(char character) {
        return false;
    }

    @Override
    public final boolean touchDown(int x, int y, int pointer, int button) {
        // Screen coordinates from the input system are turned into world coordinates by the
        // camera, so the y axis points up, as in the Rect2 layout.
        touchPoint.set(x, y, 0.0F);
        camera.unproject(touchPoint);

        // Tabs and close are tested before tab content, so they take the tap wherever they would
        // overlap a content rectangle.
        if ((GmsUtils.containsPoint(soundTabBounds, touchPoint.x, touchPoint.y))) {
            selectedTab = 0;
            return true;
        } else if ((GmsUtils.containsPoint(controlsTabBounds, touchPoint.x, touchPoint.y))) {
            selectedTab = 1;
            return true;
        } else if ((GmsUtils.containsPoint(privacyTabBounds, touchPoint.x, touchPoint.y))) {
            selectedTab = 2;
            return true;
        } else if ((GmsUtils.containsPoint(closeBounds, touchPoint.x, touchPoint.y))) {
            host.showMenu();
            AssetRegistry assets = AssetRegistry.INSTANCE;
            TextureAtlas atlas = assets.settingsAtlas;
            if (atlas != null) {
                atlas.dispose();
            }
            assets.settingsAtlas = null;
            return true;
        } else {
            switch(selectedTab) {
                case 0:
                    // On the sound tab, the sound and music toggles call playMusic with 0 right
                    // after the flip, while the effects toggle makes no audio call.
                    if ((GmsUtils.containsPoint(soundToggleBounds, touchPoint.x, touchPoint.y))) {
                        soundOn = !soundOn;
                        AssetRegistry.INSTANCE.playMusic(0);
                        return true;
                    } else if ((GmsUtils.containsPoint(musicToggleBounds, touchPoint.x, touchPoint.y))) {
                        musicOn = !musicOn;
                        AssetRegistry.INSTANCE.playMusic(0);
                        return true;
                    } else if ((GmsUtils.containsPoint(effectsToggleBounds, touchPoint.x, touchPoint.y))) {
                        soundEffectOn = !soundEffectOn;
                        return true;
                    }
                    break;
                case 1:
                    if ((GmsUtils.containsPoint(soundToggleBounds, touchPoint.x, touchPoint.y))) {
                        // Turning the gamepad on also turns acceleration off, and turning
                        // acceleration on turns the gamepad off, so this screen never leaves both
                        // on together.
                        final boolean gamePadWas = gamePadEnabled;
                        gamePadEnabled = !gamePadWas;
                        if (!gamePadWas && accelerationEnabled) {
                            accelerationEnabled = false;
                        }
                    } else if ((GmsUtils.containsPoint(musicToggleBounds, touchPoint.x, touchPoint.y))) {
                        final boolean keyboardWas = keyboardEnabled;
                        keyboardEnabled = !keyboardWas;
                        return true;
                    } else if ((GmsUtils.containsPoint(effectsToggleBounds, touchPoint.x, touchPoint.y))) {
                        // With vibrationOn false the row is hidden, yet a tap on it still forces
                        // accelerationEnabled off and consumes the event.
                        if (!vibrationOn) {
                            accelerationEnabled = false;
                            return true;
                        }
                        final boolean accelerationWas = accelerationEnabled;
                        accelerationEnabled = !accelerationWas;
                        if (gamePadEnabled && !accelerationWas) {
                            gamePadEnabled = false;
                        }
                        return true;
                    } else if ((GmsUtils.containsPoint(gamepadConfigBounds, touchPoint.x, touchPoint.y))) {
                        // Each config button replaces this screen through host.setScreen; unlike
                        // the exit paths, this branch does not dispose the atlas, so the regions
                        // stay loaded.
                        host.setScreen(new ConfigScreen(batch, host));
                        return true;
                    } else if ((GmsUtils.containsPoint(keyboardConfigBounds, touchPoint.x, touchPoint.y))) {
                        host.setScreen(new ConfigKeyboardScreen(batch, host));
                        return true;
                    } else if ((GmsUtils.containsPoint(accelerationConfigBounds, touchPoint.x, touchPoint.y))) {
                        // The acceleration config screen cannot be opened while vibrationOn is
                        // false, though the tap is still consumed.
                        if (!vibrationOn) {
                            return true;
                        }
                        host.setScreen(new AccelerationConfigScreen(batch, host));
                        return true;
                    }
                    break;
                case 2:
                    // The consent action only works once privacyAccepted is true; runOnUiThread
                    // hands the task to the activity's main thread instead of running it inside
                    // this touch handler.
                    if (privacyAccepted && (GmsUtils.containsPoint(acceptBounds, touchPoint.x, touchPoint.y))) {
                        host.activity.runOnUiThread(new ConsentFormLoadTask(host.activity));
                        return true;
                    } else if ((GmsUtils.containsPoint(privacyPolicyBounds, touchPoint.x, touchPoint.y))) {
                        // Opens the policy page through an ACTION_VIEW intent, leaving the choice
                        // of app to the system.
                        host.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.iubenda.com/privacy-policy/POLICY_ID")));
                        return true;
                    }
                    break;
            }

            // Taps outside every active rectangle are not consumed.
            return false;
        }
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Records the release point in world coordinates but never consumes the event.
        touchPoint.set(screenX, screenY, 0.0F);
        camera.unproject(touchPoint);
        return false;
    }

    @Override
    public final boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        // This and the callbacks below return false, so cancelled touches, drags, mouse moves and
        // scrolls are all reported as unhandled.
        return false;
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public final boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public final boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
