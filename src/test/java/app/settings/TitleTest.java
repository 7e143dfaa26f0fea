/*
 * Drives the title menu under Robolectric: each test launches the activity, waits until the menu
 * is showing, taps fixed pixel positions, then checks the current screen, the stored preferences
 * or the intent that was started. freshStores clears the cached settings and statistics stores
 * before every launch. The helpers add settle time after each tap, so a panel's animation is over
 * before its buttons are pressed. title() is public and static, and ServicesTest starts its tests
 * through it too.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.audio.GameSettings;
import app.stats.Prefs;

import com.norrador.NorraDor;
import com.norrador.Start;

import games.GamesScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The title menu and the statistics screen, driven by taps at 800x480 px (y down). The phone
 * layout puts the sound icon at the top left, settings at the bottom right, help at the bottom
 * left and the title image at the top right; the open panel's row (rate, achievements,
 * leaderboards, statistics) sits at y 385 and the cross-promotion buttons at y 30.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleTest {

    /**
     * Runs before each test, so the cleared fields are already null when the activity launches.
     */
    @Before
    public void freshStores() {
        // The game's statics outlive the previous test's application.
        GameSettings.settingsStore = GameSettings.preferences = null;
        Prefs.statsStore = null;
    }

    /**
     * Three seconds of frame loop cover the loading screen that comes before the menu. If the menu
     * has not appeared by then, the test fails here rather than at a later tap.
     */
    public static NorraDor title() {
        NorraDor activity = Start.launch();
        Start.run(3);
        assertTrue(activity.listener.currentScreen instanceof MenuScreen);
        return activity;
    }

    /**
     * Start.tap already idles 0.1 s after the press and 0.1 s after the release. The extra 0.3 s
     * lets the screen react, so one tap uses about 0.5 s of looper time.
     */
    private static void tap(NorraDor activity, float x, float y) {
        Start.tap(activity.core.view, x, y);
        Start.run(0.3f);
    }

    /**
     * Taps the help icon at the bottom left, then waits a further 0.8 s so the panel has finished
     * opening before its row at y 385 is tapped.
     */
    private static void openPanel(NorraDor activity) {
        tap(activity, 35, 440);
        Start.run(0.8f);
    }

    @Test
    public void soundIconSettingsIconAndBackQuits() {
        NorraDor activity = title();
        // One tap on the sound icon must change both the static flag and the stored "soundOn"
        // value.
        tap(activity, 35, 35);
        assertFalse(GameSettings.soundOn);
        assertFalse(activity.getSharedPreferences("game_settings", 0).getBoolean("soundOn", true));
        tap(activity, 35, 35);
        // The read defaults to false here, so this passes only if true was actually written back
        // by the second tap.
        assertTrue(activity.getSharedPreferences("game_settings", 0).getBoolean("soundOn", false));

        tap(activity, 765, 445);
        assertTrue(activity.listener.currentScreen instanceof SettingsScreen);
        Start.key(activity, "BACK", 0.1f);
        assertTrue(activity.listener.currentScreen instanceof MenuScreen);

        // This is checked first to prove that the earlier BACK only left settings. A second BACK
        // on the menu itself finishes the activity.
        assertFalse(activity.isFinishing());
        Start.key(activity, "BACK", 0.1f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapAnywhereClosesAnOpenPanelElseOpensSaveSlots() {
        NorraDor activity = title();
        // The reference is kept so panelOpen can still be read after the taps.
        MenuScreen menu = (MenuScreen) activity.listener.currentScreen;
        openPanel(activity);
        assertTrue(menu.panelOpen);
        // While the panel is open, a tap in the middle only closes it, and the menu stays the
        // current screen.
        tap(activity, 400, 240);
        assertFalse(menu.panelOpen);
        assertTrue(activity.listener.currentScreen instanceof MenuScreen);

        // The extra second passes before the same tap is made on the closed menu, which opens the
        // save slots.
        Start.run(1);
        tap(activity, 400, 240);
        assertTrue(activity.listener.currentScreen instanceof SaveStorage);
    }

    @Test
    public void helpPanelOpensRateAchievementsLeaderboardsAndStatistics() {
        NorraDor activity = title();
        openPanel(activity);
        tap(activity, 305, 385);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        // The panel is opened again before each button is tapped.
        openPanel(activity);
        tap(activity, 365, 385);
        // Achievements (x 365) and leaderboards (x 435) both start GamesScreenActivity. Only the
        // class is checked here; ServicesTest tells the two apart by request code.
        assertEquals(GamesScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        openPanel(activity);
        tap(activity, 435, 385);
        assertEquals(GamesScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        openPanel(activity);
        tap(activity, 495, 385);
        assertTrue(activity.listener.currentScreen instanceof Debris);
        Start.key(activity, "BACK", 0.1f);
        assertTrue(activity.listener.currentScreen instanceof MenuScreen);
        assertFalse(((MenuScreen) activity.listener.currentScreen).panelOpen);
    }

    @Test
    public void titleImageStartsRemoveAdsAndPromoButtonsOpenStoreLinks() {
        NorraDor activity = title();
        // The flag is cleared first, so the assertion below can pass only if this tap sets it.
        activity.resumeHandler.active = false;
        tap(activity, 715, 26);
        // Not connected, so the purchase flow's first step reconnects billing.
        assertTrue(activity.resumeHandler.active);
        // The purchase path starts no activity at this stage.
        assertNull(shadowOf(activity).getNextStartedActivity());

        String[] links = new String[3];
        float[] xs = {660, 715, 770};
        for (int i = 0; i < 3; i++) {
            openPanel(activity);
            // These taps at y 30 land very near the title image tap above (715, 26). With the
            // panel open, they reach the promo buttons instead.
            tap(activity, xs[i], 30);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("com.android.vending", intent.getPackage());
            links[i] = intent.getDataString();
        }
        // Three distinct data strings show that each button opens its own store link.
        assertEquals(3, java.util.Arrays.stream(links).distinct().count());
    }

    @Test
    public void releaseOfAPressOnSettingsCloseIsNoTitleTap() {
        NorraDor activity = title();
        tap(activity, 765, 445);
        // The settings screen is open when the flag is cleared.
        activity.resumeHandler.active = false;
        // The CLOSE tab overlaps the title image, which acts on release.
        tap(activity, 740, 30);
        // The press lands on the settings screen and the release lands on the menu. The flag
        // staying false shows that the title image did not act on that release.
        assertTrue(activity.listener.currentScreen instanceof MenuScreen);
        assertFalse(activity.resumeHandler.active);
    }

    @Test
    public void statisticsListTheStoredCounters() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the counters are stored before the launch reads them.
        context.getSharedPreferences("game_statistics", 0).edit()
                .putInt("appStarts", 4).putInt("coinsCollected", 123).putInt("flowersKilled", 7).commit();
        NorraDor activity = title();
        openPanel(activity);
        tap(activity, 495, 385);
        assertTrue(activity.listener.currentScreen instanceof Debris);
        int[] values = Debris.values();
        assertEquals(Debris.LABELS.length, values.length);
        // Four starts were stored, and the launch counts one more, so the first value is 5.
        assertEquals(5, values[0]);
        // The coin count is found by its label rather than by a fixed index.
        assertEquals(123, values[java.util.Arrays.asList(Debris.LABELS).indexOf("COINS COLLECTED")]);
        assertEquals(7, values[Debris.LABELS.length - 1]);

        // A tap anywhere leaves the statistics screen and returns to the menu.
        tap(activity, 400, 240);
        assertTrue(activity.listener.currentScreen instanceof MenuScreen);
    }
}
