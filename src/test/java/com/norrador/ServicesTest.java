/*
 * Runs the app's service paths end to end: ads, billing, Play Games, in-app review, Firebase
 * analytics, remote config and the privacy consent form. Each test launches the activity, most
 * through TitleTest.title(). It then triggers a feature with a tap, a key or a direct listener
 * call. Finally it reads what the service classes recorded (launched billing flows, submitted
 * scores, logged screens and events) or checks which intent was started. reset clears the shared
 * static state before each test and keepAds turns the ad flag off again afterwards. Taps go
 * through Start, with rectangles converted from y-up units to pixels.
 */
package com.norrador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.audio.AdManager;
import app.audio.GameSettings;
import app.audio.InterstitialCallback;
import app.audio.SaveGame;
import app.audio.ScreenController;
import app.billing.BillingFlowParams;
import app.config.Config;
import app.entity.Player;
import app.game.LevelScreen;
import app.popup.PopupState;
import app.settings.MapScreen;
import app.settings.MenuScreen;
import app.settings.SettingsScreen;
import app.settings.TitleTest;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.y30;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.internal.b_2;

import fetching.FetchCall;

import games.GamesService;

import geometry.Rect2;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import review.ReviewResultReceiver;

/** The ad, purchase, Play Games, review, analytics, remote config and consent jobs, from their callers to the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest {

    /**
     * Several checks need these cleared lists and counters. Examples are the exact screen list,
     * the count of three scores, and a review prompt that an earlier test's request time would
     * otherwise suppress.
     */
    @Before
    public void reset() {
        // The game's statics outlive each test's activity.
        GameSettings.adsRemoved = false;
        ScreenController.lastStep = -1;
        GamesService.unlockedAchievements.clear();
        GamesService.submittedScores.clear();
        FirebaseAnalytics.screens.clear();
        FirebaseAnalytics.events.clear();
        games.MainActivity.lastReviewRequestTime = 0;
        // With an empty server config, no fetched value overrides the defaults. The second half of
        // startUpReviewCheckReadsTheStoredStatistics relies on this.
        FetchCall.serverConfig = new JSONObject();
        app.stats.Prefs.appStarts = 0;
    }

    /**
     * Runs after each test, so a test that removes ads does not leave the static flag on for
     * whichever test class runs next in the same JVM.
     */
    @After
    public void keepAds() {
        GameSettings.adsRemoved = false;
    }

    /** Taps the middle of a rectangle given in y-up screen units. */
    private static void tap(NorraDor activity, Rect2 r) {
        // Flips y to the view's y-down pixels. For example, on a 480-high screen, a rectangle at y
        // 40 with height 20 has its centre at 50 from the bottom, so the tap lands on pixel row
        // 430.
        Start.tap(activity.core.view, r.x + r.width / 2, Config.screenHeight - (r.y + r.height / 2));
    }

    /** Title → save slots → first slot: a new game on the world map. */
    private static MapScreen map(NorraDor activity) {
        // The first tap on the title opens the save slots, and the second picks the first slot.
        // Start.tap's own idling is the only wait between the two taps.
        Start.tap(activity.core.view, 400, 300);
        Start.tap(activity.core.view, 366, 138);
        Start.run(1);
        assertTrue(activity.listener.currentScreen instanceof MapScreen);
        return (MapScreen) activity.listener.currentScreen;
    }

    private static void openHelpPanel(NorraDor activity) {
        // Uses the menu's own button bounds rather than fixed pixels, then waits 2 s for the panel
        // to open.
        tap(activity, ((MenuScreen) activity.listener.currentScreen).helpButton.bounds);
        Start.run(2);
    }

    @Test
    public void bannerLoadsAtStartHidesInALevelAndComesBackOnPause() {
        NorraDor activity = TitleTest.title();
        AdManager ad = activity.adBanner;
        // At start the banner is loaded and shown, and the fallback image is hidden.
        assertTrue(ad.bannerLoaded);
        assertEquals(View.VISIBLE, ad.container.getVisibility());
        assertEquals(View.VISIBLE, ad.bannerAdView.getVisibility());
        assertEquals(View.GONE, ad.fallbackImage.getVisibility());

        map(activity);
        // From the new game's map, DPAD_RIGHT then ENTER enters a level. Each key is followed by 2
        // s so the move and the level load can finish.
        Start.key(activity, "DPAD_RIGHT", 0.1f);
        Start.run(2);
        Start.key(activity, "ENTER", 0.1f);
        Start.run(2);
        assertTrue(activity.listener.currentScreen instanceof LevelScreen);
        assertEquals(View.GONE, ad.container.getVisibility());
        Start.key(activity, "BACK", 0.1f);
        // The container is visible again straight after BACK, without further loop time.
        assertEquals(View.VISIBLE, ad.container.getVisibility());
    }

    @Test
    public void interstitialShowsOnEnteringTheMapAndTheNextOneLoads() {
        NorraDor activity = TitleTest.title();
        // The first interstitial is kept so it can be compared after entering the map.
        y30 first = activity.adBanner.interstitialAd;
        assertNotNull(first);

        map(activity);

        // Entering the map gave the first ad a callback and put a different instance in its place.
        assertTrue(first.callback instanceof InterstitialCallback);
        assertNotNull(activity.adBanner.interstitialAd);
        assertNotSame(first, activity.adBanner.interstitialAd);
    }

    @Test
    public void rewardedVideoOnTheMapGivesThePowerUpAndSaves() {
        NorraDor activity = TitleTest.title();
        MapScreen map = map(activity);
        assertTrue(MapScreen.levelsUnlocked);
        // A fresh slot starts without the fire power-up, so the checks below can only pass through
        // the reward.
        assertFalse(Player.hasFire);

        // These coordinates are pixels (y down) on the map screen, and the tap opens the offer
        // popup. ENTER then accepts it.
        Start.tap(activity.core.view, 638, 40);
        assertEquals(PopupState.OFFER, map.popup.state);
        Start.key(activity, "ENTER", 0.1f);
        Start.run(0.5f);

        assertEquals(PopupState.REWARDED, map.popup.state);
        assertTrue(Player.isBig);
        assertTrue(Player.hasFire);
        // A new SaveGame for slot 0 reads the slot back, which shows the reward was saved and not
        // only set in memory.
        SaveGame saved = new SaveGame(0);
        assertTrue(saved.large);
        assertTrue(saved.fire);
        // The reward's analytics event must be the last one logged.
        FirebaseAnalytics.Event event = FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - 1);
        assertEquals("rewardedVideoWindow", event.name);
        assertEquals("yes", event.params.getString("video_started"));
    }

    @Test
    public void removeAdsTapsLaunchTheBillingFlowWhichEndsUnpaidSoTheAdsStay() {
        // Built directly instead of through Start.launch because the controller is needed for
        // pause and resume. lastStep is already reset in reset().
        ActivityController<NorraDor> controller = Robolectric.buildActivity(NorraDor.class).setup();
        NorraDor activity = controller.get();
        Start.run(3);

        // The first tap queries the product details, the second launches the purchase flow.
        tap(activity, ((MenuScreen) activity.listener.currentScreen).titleAnim.bounds);
        tap(activity, ((MenuScreen) activity.listener.currentScreen).titleAnim.bounds);
        Start.run(0.5f);
        // The pause and resume after the flow end it without a payment.
        controller.pause().resume();
        Start.run(0.5f);

        List<BillingFlowParams> flows = activity.resumeHandler.billingClient.launchedFlows;
        // Exactly one flow shows that the first tap only queried the product and the second tap
        // launched the purchase.
        assertEquals(1, flows.size());
        assertEquals("super_androix_premium", ((SkuDetails) flows.get(0).skuList.get(0)).b.optString("productId"));
        assertFalse(GameSettings.adsRemoved);
        assertEquals(View.VISIBLE, activity.adBanner.container.getVisibility());
    }

    @Test
    public void ownPurchaseRemovesAdsOnceItIsPaidAndResumeRestoresIt() throws Exception {
        ActivityController<NorraDor> controller = Robolectric.buildActivity(NorraDor.class).setup();
        NorraDor activity = controller.get();
        Start.run(3);

        // A purchase whose state marks it as not yet paid leaves the ads on.
        activity.resumeHandler.billingClient.deliverPurchase(
                new Purchase("{\"orderId\":\"GPA.0\",\"purchaseState\":4,\"purchaseToken\":\"pending\"}"));
        assertFalse(GameSettings.adsRemoved);

        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"purchaseState\":0,\"acknowledged\":false,\"purchaseToken\":\"tok\"}");
        activity.resumeHandler.billingClient.deliverPurchase(purchase);
        Start.run(0.5f);
        assertTrue(GameSettings.adsRemoved);
        // A paid but unacknowledged purchase is acknowledged by the app once it has been handled.
        assertTrue(purchase.c.getBoolean("acknowledged"));
        assertEquals(View.GONE, activity.adBanner.container.getVisibility());
        y30 held = activity.adBanner.interstitialAd;
        // With ads removed, asking for an interstitial leaves the held ad's callback unset.
        activity.listener.showInterstitial();
        assertNull(held.callback);

        // The flag is not read back at start: a new process starts with it off and the resume check restores it.
        controller.pause();
        // Clearing the flag between pause and resume reproduces a new process.
        GameSettings.adsRemoved = false;
        controller.resume();
        Start.run(0.5f);
        assertTrue(GameSettings.adsRemoved);
        assertEquals(View.GONE, activity.adBanner.container.getVisibility());
    }

    @Test
    public void signInCheckAtStartAndAgainBeforeAScreenWhenNotSignedIn() {
        NorraDor activity = TitleTest.title();
        assertTrue(activity.playGames.initialized);

        // Cleared so the tap below must run the sign-in check again before opening the screen.
        activity.playGames.initialized = false;
        openHelpPanel(activity);
        tap(activity, ((MenuScreen) activity.listener.currentScreen).achievementsButton.bounds);

        assertTrue(activity.playGames.initialized);
        // The screen is still started after the check.
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void achievementsButtonStartsItsScreenWith5001() {
        NorraDor activity = TitleTest.title();
        openHelpPanel(activity);
        tap(activity, ((MenuScreen) activity.listener.currentScreen).achievementsButton.bounds);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Both buttons start the same activity, so the request code and the "screen" extra are
        // what tell achievements and leaderboards apart.
        assertEquals(5001, started.requestCode);
        assertEquals("achievements", started.intent.getStringExtra("screen"));
    }

    @Test
    public void leaderboardsButtonStartsItsScreenWith9004() {
        NorraDor activity = TitleTest.title();
        openHelpPanel(activity);
        tap(activity, ((MenuScreen) activity.listener.currentScreen).leaderboardButton.bounds);

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9004, started.requestCode);
        assertEquals("leaderboards", started.intent.getStringExtra("screen"));
    }

    @Test
    public void wonLevelScoresAndUnlocksReachPlayGames() {
        NorraDor activity = TitleTest.title();
        // As LevelScreen sends them after a win that reaches world 2.
        activity.listener.submitScore(15300, 0);
        activity.listener.submitScore(520, 1);
        activity.listener.submitScore(12, 2);
        activity.listener.unlockAchievement(0);
        activity.listener.unlockAchievement(10);
        // The submissions are read only after the looper has run.
        Start.run(0.2f);

        assertEquals(3, GamesService.submittedScores.size());
        // The second argument chooses the leaderboard: 0 is the score board, 1 the coins board and
        // 2 the enemies board.
        assertEquals(activity.getString(R.string.leaderboard_score), GamesService.submittedScores.get(0).leaderboardId);
        assertEquals(15300, GamesService.submittedScores.get(0).score);
        assertEquals(activity.getString(R.string.leaderboard_coins), GamesService.submittedScores.get(1).leaderboardId);
        assertEquals(activity.getString(R.string.leaderboard_enemies), GamesService.submittedScores.get(2).leaderboardId);
        // List equality also checks the order: index 0 unlocks the first ID and index 10 the
        // second.
        assertEquals(Arrays.asList("CgkI5q7VjJ0OEAIQAg", "CgeN2j0DgG8SXBSAXV"), GamesService.unlockedAchievements);

        // Other store flavours send nothing to Play Games.
        GameSettings.adMode = 1;
        activity.listener.submitScore(99, 0);
        activity.listener.unlockAchievement(1);
        Start.run(0.2f);
        // The counts are unchanged from the Play Games flavour, so neither call added anything.
        assertEquals(3, GamesService.submittedScores.size());
        assertEquals(2, GamesService.unlockedAchievements.size());
    }

    @Test
    public void reviewFlowCompletes() {
        NorraDor activity = TitleTest.title();
        // The request starts the dialog activity with a "result_receiver" extra.
        activity.requestInAppReview();
        Start.run(0.2f);

        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), dialog.getComponent().getClassName());
        ReviewResultReceiver receiver = dialog.getParcelableExtra("result_receiver");
        // Building the dialog activity from that same intent runs it. It finishes itself and
        // completes the receiver's task.
        PlayCoreDialogWrapperActivity shown = Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, dialog).setup().get();
        Start.run(0.2f);

        assertTrue(shown.isFinishing());
        assertTrue(receiver.source.task.isComplete());
    }

    @Test
    public void remoteConfigSteersTheReviewPrompt() throws Exception {
        NorraDor activity = TitleTest.title();
        // Defaults from res/xml/remote_config_defaults.xml: the prompt is off.
        assertFalse(activity.reviewState.reviewPopupEnabled);
        assertEquals(3600, activity.reviewState.eternalPopupDeltaTime);
        assertEquals(8, activity.reviewState.firstPopupMinGamesPlayed);
        // The bonus screen is where the prompt is attempted. With the default config, no activity
        // starts.
        activity.listener.showBonusScreen();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A fetched and activated config turns it on.
        b_2.a_2 fetched = b_2.c();
        // Config values are strings. A minimum of one app start lets a single start qualify.
        fetched.a = new JSONObject("{\"review_popup_enabled\":\"true\",\"first_popup_min_app_starts\":\"1\"}");
        activity.reviewState.remoteConfig.activatedCache.put(fetched.a());
        activity.reviewState.loadConfig();
        // Setting appStarts to 1 meets that minimum.
        app.stats.Prefs.appStarts = 1;
        activity.listener.showBonusScreen();
        Start.run(0.2f);
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), dialog.getComponent().getClassName());

        // Within eternal_popup_delta_time_in_seconds of that prompt, no other one.
        activity.listener.showBonusScreen();
        Start.run(0.2f);
        // Only about 0.2 s of looper time has passed, far short of the 3600 s interval.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startUpReviewCheckReadsTheStoredStatistics() throws Exception {
        // These statistics are written before launch together with a server config that enables
        // the start-up prompt, so the prompt appears during launch itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("game_statistics", Context.MODE_PRIVATE).edit()
                .putInt("appStarts", 20).putInt("levelsStarted", 40).putInt("overallPlaytime", 7200).commit();
        FetchCall.serverConfig = new JSONObject("{\"review_popup_enabled\":\"true\",\"show_review_popup_at_app_start\":\"true\"}");
        NorraDor activity = Start.launch();
        Start.run(0.2f);
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), dialog.getComponent().getClassName());

        // The shipped defaults keep the start-up prompt off.
        FetchCall.serverConfig = new JSONObject();
        activity = Start.launch();
        Start.run(0.2f);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void screenNamesAreLogged() {
        // The reset list receives one name per screen change, so the menu appears again after
        // returning from settings.
        NorraDor activity = TitleTest.title();
        tap(activity, ((MenuScreen) activity.listener.currentScreen).settingsButton.bounds);
        Start.key(activity, "BACK", 0.1f);
        map(activity);

        assertEquals(Arrays.asList("Title Screen", "Settings Screen", "Title Screen", "Save Game Screen", "World Map Screen"),
                FirebaseAnalytics.screens);
    }

    @Test
    public void privacySettingsShowTheConsentForm() {
        NorraDor activity = TitleTest.title();
        tap(activity, ((MenuScreen) activity.listener.currentScreen).settingsButton.bounds);
        SettingsScreen settings = (SettingsScreen) activity.listener.currentScreen;
        // The flag is already set at start, yet the tab can still show the form.
        assertTrue(SettingsScreen.privacyAccepted);
        tap(activity, settings.privacyTabBounds);
        tap(activity, settings.acceptBounds);
        Start.run(0.2f);

        // The form's dismissal is only visible through this log line under the app's tag.
        assertTrue(ShadowLog.getLogsForTag("NorraDor").stream()
                .anyMatch(log -> log.msg.equals("Privacy settings form dismissed.")));
    }
}
