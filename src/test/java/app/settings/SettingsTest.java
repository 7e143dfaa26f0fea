/*
 * Exercises the settings screen and its three control set-ups under Robolectric, reading results
 * from GameSettings statics and the "game_settings" shared preferences. Each test starts at the
 * controls tab through controlsTab, then acts with tap, drag and key helpers that advance the game
 * clock after every input so the screens can react. freshStores clears the cached stores before
 * each test so values are read from the new application's preferences rather than an earlier
 * test's. The tests cover toggles surviving a restart, the rule that one control type stays on,
 * the privacy tab's link and consent form, the pad layout editor with its save prompt, key
 * rebinding, and tilt sensitivity when an accelerometer exists.
 */
package app.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.audio.ControlLayout;
import app.audio.GameSettings;
import app.stats.Prefs;

import com.norrador.NorraDor;
import com.norrador.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Settings and the three control set-ups, driven by taps, drags and keys at 800x480 px (y down).
 * Settings: tabs on the top row, three checkbox rows at y 133/228/322 (x 70) with CONFIG buttons
 * at x 700. Game pad: MENU top left; pad, jump and second button at their default places; the
 * size/alpha +/- row at y 78 and the two mode tabs at y 24. Keys: six cells in two columns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Before
    public void freshStores() {
        // The game's statics outlive the previous test's application.
        GameSettings.settingsStore = GameSettings.preferences = null;
        Prefs.statsStore = null;
    }

    private static NorraDor controlsTab() {
        NorraDor activity = Start.launch();
        Start.run(3);
        // 765,445 opens settings from the title and 270,36 picks the controls tab, index 1.
        tap(activity, 765, 445);
        tap(activity, 270, 36);
        assertEquals(1, ((SettingsScreen) activity.listener.currentScreen).selectedTab);
        return activity;
    }

    private static void tap(NorraDor activity, float x, float y) {
        Start.tap(activity.core.view, x, y);
        // 0.2 s after each tap lets the tapped screen handle the input and redraw.
        Start.run(0.2f);
    }

    private static void drag(NorraDor activity, float x0, float y0, float x1, float y1) {
        View view = activity.core.view;
        // All events share one down time t, so the view sees a single gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        Start.run(0.05f);
        // Four moves at quarter steps, e.g. 113 to 250 passes x 147.25, 181.5, 215.75 and 250, so
        // the widget follows the finger rather than jumping.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, 0));
            Start.run(0.05f);
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        Start.run(0.1f);
    }

    private static SharedPreferences stored(NorraDor activity) {
        // Mode 0 is Context.MODE_PRIVATE, the preferences file the game writes its settings to.
        return activity.getSharedPreferences("game_settings", 0);
    }

    @Test
    public void togglesAreStoredAndReadBackAtTheNextStart() {
        NorraDor activity = controlsTab();
        // On the controls tab the row at y 228 is the keyboard toggle; 75,36 then switches to the
        // tab whose three rows turn sound, music and effects off.
        tap(activity, 70, 228);
        assertFalse(GameSettings.keyboardEnabled);
        tap(activity, 75, 36);
        tap(activity, 70, 133);
        tap(activity, 70, 228);
        tap(activity, 70, 322);
        assertFalse(GameSettings.soundOn || GameSettings.musicOn || GameSettings.soundEffectOn);
        // 770,36 leaves for the menu, which writes the settings.
        tap(activity, 770, 36);
        assertTrue(activity.listener.currentScreen instanceof MenuScreen);
        assertFalse(stored(activity).getBoolean("musicOn", true));

        // The statics are forced on, so only a reload from storage at the next launch can turn
        // them off again.
        GameSettings.soundOn = GameSettings.musicOn = GameSettings.soundEffectOn = GameSettings.keyboardEnabled = true;
        Start.launch();
        Start.run(3);
        assertFalse(GameSettings.soundOn || GameSettings.musicOn || GameSettings.soundEffectOn || GameSettings.keyboardEnabled);
    }

    @Test
    public void controlsKeepOneOnAndTiltIsOffWithoutAnAccelerometer() {
        NorraDor activity = controlsTab();
        assertFalse(GameSettings.vibrationOn);
        // With no accelerometer the tilt toggle at y 322 stays off, and its CONFIG button does not
        // leave settings.
        tap(activity, 70, 322);
        assertFalse(GameSettings.accelerationEnabled);
        tap(activity, 700, 322);
        assertTrue(activity.listener.currentScreen instanceof SettingsScreen);

        tap(activity, 70, 133);
        tap(activity, 70, 228);
        // Both pad and keyboard may be off on the screen, but leaving turns the pad back on and
        // stores that.
        assertFalse(GameSettings.gamePadEnabled || GameSettings.keyboardEnabled);
        Start.key(activity, "BACK", 0.1f);
        assertTrue(activity.listener.currentScreen instanceof MenuScreen);
        assertTrue(GameSettings.gamePadEnabled);
        assertTrue(stored(activity).getBoolean("gamePadEnabled", false));
    }

    @Test
    public void privacyTabOpensPolicyAndConsentForm() {
        NorraDor activity = controlsTab();
        tap(activity, 500, 36);
        // The first privacy row starts a browser view intent with an https address; the second, at
        // y 225, opens the consent form, whose dismissal is logged.
        tap(activity, 200, 130);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertTrue(policy.getDataString().startsWith("https://"));

        assertTrue(SettingsScreen.privacyAccepted);
        tap(activity, 200, 225);
        assertTrue(ShadowLog.getLogsForTag("NorraDor").stream()
                .anyMatch(log -> log.msg.equals("Privacy settings form dismissed.")));
    }

    @Test
    public void gamePadLayoutIsDraggedResizedAndSaved() {
        NorraDor activity = controlsTab();
        // 700,134 is the pad row's CONFIG button, which opens the layout editor.
        tap(activity, 700, 134);
        ConfigScreen screen = (ConfigScreen) activity.listener.currentScreen;
        ControlLayout pad = screen.settings;
        int size = pad.sizeLevel;
        int buttons = pad.buttonSizeLevel;

        // Drags start on the default pad, jump and second-button places; the stored y is 480 minus
        // the screen y, so 300 gives 180, 250 gives 230 and 400 gives 80.
        drag(activity, 113, 379, 250, 300);
        drag(activity, 725, 391, 700, 250);
        drag(activity, 630, 408, 500, 400);
        assertArrayEquals(new int[] {250, 180, 700, 230, 500, 80},
                new int[] {pad.centerX, pad.centerY, pad.jumpButtonX, pad.jumpButtonY, pad.shootButtonX, pad.shootButtonY});
        // In SIZE mode 303,78 is the pad's plus and 703,78 the buttons' plus; after 560,24
        // switches to ALPHA the same row sets opacity, giving 60% and 40%.
        tap(activity, 303, 78);
        tap(activity, 703, 78);
        assertEquals(size + 1, pad.sizeLevel);
        assertEquals(buttons + 1, pad.buttonSizeLevel);
        tap(activity, 560, 24);
        assertEquals("ALPHA", screen.modeLabel);
        tap(activity, 303, 78);
        tap(activity, 497, 78);
        assertEquals("60%", screen.padText);
        assertEquals("40%", screen.buttonsText);

        // BACK with changes asks whether to save, and 200,296 answers yes.
        Start.key(activity, "BACK", 0.1f);
        assertTrue(screen.confirmingSave);
        tap(activity, 200, 296);
        assertTrue(activity.listener.currentScreen instanceof SettingsScreen);
        assertEquals(250, GameSettings.dPadX);
        assertEquals(size + 1, GameSettings.dPadSize);
        // The buttons' 40% is stored as 4.
        assertEquals(4, GameSettings.buttonsAlpha1);
        assertEquals(700, stored(activity).getInt("jumpButtonX", 0));
    }

    @Test
    public void gamePadStandardDiscardAndNoKeepTheStoredLayout() {
        NorraDor activity = controlsTab();
        tap(activity, 700, 134);
        Start.key(activity, "BACK", 0.1f);
        // With no changes BACK leaves without the save prompt, so the stored dPadX read here is
        // the baseline.
        assertTrue("unchanged layout leaves at once", activity.listener.currentScreen instanceof SettingsScreen);
        int storedX = stored(activity).getInt("dPadX", 0);

        tap(activity, 700, 134);
        ConfigScreen screen = (ConfigScreen) activity.listener.currentScreen;
        int buttons = screen.settings.buttonSizeLevel;
        // Moving the second button near the jump button makes the next buttons' plus refuse to
        // grow.
        drag(activity, 630, 408, 640, 391);
        tap(activity, 703, 78);
        assertEquals("a bigger button would overlap", buttons, screen.settings.buttonSizeLevel);
        assertTrue(screen.settings.dragging);
        drag(activity, 113, 379, 250, 300);
        // 80,30 opens the editor's menu; 400,136 restores the stored layout, and 400,328 discards
        // the edits and returns to settings.
        tap(activity, 80, 30);
        tap(activity, 400, 136);
        assertEquals(storedX, screen.settings.centerX);
        drag(activity, 113, 379, 250, 300);
        tap(activity, 80, 30);
        tap(activity, 400, 328);
        assertTrue(activity.listener.currentScreen instanceof SettingsScreen);
        assertEquals(storedX, GameSettings.dPadX);

        tap(activity, 700, 134);
        drag(activity, 113, 379, 250, 300);
        Start.key(activity, "BACK", 0.1f);
        // Answering 600,296 to the save prompt leaves without writing, so memory and storage keep
        // the old dPadX.
        tap(activity, 600, 296);
        assertTrue(activity.listener.currentScreen instanceof SettingsScreen);
        assertEquals(storedX, GameSettings.dPadX);
        assertEquals(storedX, stored(activity).getInt("dPadX", 0));
    }

    @Test
    public void keyRebindIsStoredAndTakenOrNamelessKeysRefused() {
        NorraDor activity = controlsTab();
        tap(activity, 700, 228);
        ConfigKeyboardScreen screen = (ConfigKeyboardScreen) activity.listener.currentScreen;
        int[] before = GameSettings.buttonKeys.clone();
        // 200,100 selects key cell 0; after A sets it to key code 29, the DPAD_UP and VOLUME_UP
        // presses leave it unchanged.
        tap(activity, 200, 100);
        assertEquals(0, screen.selectedKey);
        Start.key(activity, "A", 0.1f);
        Start.key(activity, "DPAD_UP", 0.1f);
        Start.key(activity, "VOLUME_UP", 0.1f);
        assertEquals(29, screen.keyCodes[0]);
        assertEquals("A", screen.keyNames[0]);
        // 612,276 ends rebinding; edits stay on the screen, and GameSettings.buttonKeys stays
        // unchanged until the save prompt is answered.
        tap(activity, 612, 276);
        assertFalse(screen.rebinding);
        assertArrayEquals(before, GameSettings.buttonKeys);

        Start.key(activity, "BACK", 0.1f);
        assertTrue(screen.confirming);
        // After BACK asks, 200,172 saves, storing code 29 as leftButtonKey.
        tap(activity, 200, 172);
        assertTrue(activity.listener.currentScreen instanceof SettingsScreen);
        assertEquals(29, GameSettings.buttonKeys[0]);
        assertEquals(29, stored(activity).getInt("leftButtonKey", 0));
    }

    @Test
    public void keyRebindRevertBackAndNoKeepTheStoredKeys() {
        NorraDor activity = controlsTab();
        tap(activity, 700, 228);
        ConfigKeyboardScreen screen = (ConfigKeyboardScreen) activity.listener.currentScreen;
        int[] before = GameSettings.buttonKeys.clone();
        tap(activity, 600, 100);
        Start.key(activity, "D", 0.1f);
        // 612,151 reverts cell 3 to its stored key; BACK while cell 5 at 600,388 is rebinding
        // cancels that rebind and stays on the screen.
        tap(activity, 612, 151);
        assertEquals(before[3], screen.keyCodes[3]);
        tap(activity, 600, 388);
        Start.key(activity, "X", 0.1f);
        Start.key(activity, "BACK", 0.1f);
        assertFalse(screen.rebinding);
        assertEquals(screen, activity.listener.currentScreen);

        Start.key(activity, "BACK", 0.1f);
        // The second BACK asks, and 600,172 declines, so both memory and storage keep the keys
        // from before.
        tap(activity, 600, 172);
        assertTrue(activity.listener.currentScreen instanceof SettingsScreen);
        assertArrayEquals(before, GameSettings.buttonKeys);
        assertEquals(before[5], stored(activity).getInt("specialButtonKey", 0));
    }

    @Test
    public void tiltSensitivityWithAnAccelerometer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before launch so the game finds it when it starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        NorraDor activity = controlsTab();
        // Turning tilt on switches the pad off.
        tap(activity, 70, 322);
        assertTrue(GameSettings.accelerationEnabled);
        assertFalse(GameSettings.gamePadEnabled);
        tap(activity, 700, 322);
        assertTrue(activity.listener.currentScreen instanceof AccelerationConfigScreen);
        // 600,49 and 500,49 set the sensitivity to 3 and then 1.
        tap(activity, 600, 49);
        assertEquals(3, GameSettings.accelerationSensitivity);
        tap(activity, 500, 49);
        assertEquals(1, GameSettings.accelerationSensitivity);

        // BACK returns to settings on tab 1 and stores the sensitivity and the tilt setting.
        Start.key(activity, "BACK", 0.1f);
        assertEquals(1, ((SettingsScreen) activity.listener.currentScreen).selectedTab);
        assertEquals(1, stored(activity).getInt("accelerationSensitivity", 0));
        assertTrue(stored(activity).getBoolean("accelerationEnabled", false));
    }
}
