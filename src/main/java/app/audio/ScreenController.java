package app.audio;

import app.entity.Player;
import games.MainActivity;
import app.settings.LoadingScreen;
import app.overlay.OverlayTask;
import app.reward.RewardResult;
import app.settings.GameScreen;
import app.game.LevelScreen;
import app.settings.MapScreen;
import app.settings.MenuScreen;
import app.settings.SaveStorage;
import app.stats.Prefs;
import app.thread.ScreenSize;
import app.assets.AssetLoader;
import app.config.Config;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.google.android.gms.internal.measurement.ha;
import com.google.android.gms.internal.measurement.sa;
import com.norrador.NorraDor;

/**
 * Switches between game screens and sends achievement, score, ad and analytics calls to the UI
 * thread.
 */
public final class ScreenController {

	public final NorraDor activity;

	public GameScreen currentScreen;
	public SaveStorage saveSlotScreen;
	public MapScreen mapScreen;
	public LevelScreen levelScreen;
	public MenuScreen menuScreen;
	public LoadingScreen loadingScreen;
	public SpriteBatch batch;
	public static int lastStep = -1;
	public static float lastValue;
	public static float elapsedTime;
	public static int pendingTarget = 0;
	/**
	 * Indices 0 to 5. setFlag with any other index throws ArrayIndexOutOfBoundsException.
	 */
	public static final boolean[] levelFlags = new boolean[6];
	public static float savedValue;

	/** Uptime of the previous frame in ms, or -1 before the first frame after start or resume. */
	private long lastFrameMillis = -1;

	public ScreenController(NorraDor activity) {
		this.activity = activity;
	}

	/** Called by the backend once, on the first frame, when the view has its size. */
	public final void create() {
		Config.init(Gdx.graphics.width, Gdx.graphics.height, activity.getResources().getDisplayMetrics().density);
		this.batch = new SpriteBatch();
		AssetRegistry registry = AssetRegistry.INSTANCE;
		registry.assetManager = new AssetLoader();
		registry.assets = registry.assetManager;
		this.loadingScreen = new LoadingScreen(this, this.batch, null);
		setScreen(this.loadingScreen);
	}

	/**
	 * Called by the backend every frame. The game logic runs at 22 steps per second of uptime,
	 * through the screen's pause(); at most one step runs per frame, however many are due. The
	 * screen then draws with the real seconds since the previous frame.
	 */
	public final void render() {
		long millis = SystemClock.uptimeMillis();
		float delta = this.lastFrameMillis < 0 ? 0f : (millis - this.lastFrameMillis) / 1000f;
		this.lastFrameMillis = millis;
		double seconds = millis / 1000.0;
		lastValue = (float) seconds;
		pendingTarget = (int) (seconds * 22.0);
		if (lastStep == -1) {
			lastStep = pendingTarget;
		}
		if (lastStep < pendingTarget) {
			lastStep = pendingTarget;
			if (this.currentScreen != null) {
				this.currentScreen.pause();
			}
		}
		// How far the time is into the current step, for drawing between two steps.
		elapsedTime = (float) (seconds * 22.0 - pendingTarget);
		if (this.currentScreen != null) {
			this.currentScreen.render(delta);
		}
	}

	/**
	 * The app goes to the background: the screen's resume() hook runs, then settings and
	 * statistics are saved.
	 */
	public final void pause() {
		if (this.currentScreen != null) {
			this.currentScreen.resume();
		}
		saveState();
	}

	/** The app comes back; the first frame after it draws with no elapsed time. */
	public final void resume() {
		this.lastFrameMillis = -1;
	}

	/** The app ends: the current screen is hidden. */
	public final void dispose() {
		setScreen(null);
	}

	/** Writes settings and statistics, once LoadingScreen has read them from their stores. */
	private void saveState() {
		if (Prefs.statsStore == null) {
			return;
		}
		GameSettings.saveSettings();
		Prefs.save();
	}

	public static void setFlag(int index, boolean value) {
		levelFlags[index] = value;
		// Setting flag 4 to true snapshots lastValue into savedValue. Clearing it leaves
		// savedValue as it was.
		if (value && index == 4) {
			savedValue = lastValue;
		}
	}

	public final void startWorldFromState() {
		SaveGame saveGame;
		saveGame = SaveStorage.current;
		// A missing or deleted save starts a new game instead of restoring one.
		if (saveGame == null || saveGame.isDeleted) {
			resetGame();
		} else {

			if (this.mapScreen == null) {
				this.mapScreen = new MapScreen(this.batch, this);
			}
			MapScreen gameScreen2 = this.mapScreen;
			SaveGame playerState = SaveStorage.current;
			if (playerState != null && !playerState.isDeleted) {
				gameScreen2.tiles = playerState.cellFlags;
				gameScreen2.tileStates = playerState.cellTypes;
				MapScreen.worldIndex = playerState.worldNumber;
				// The label is one-based, so worldNumber 0 shows "WORLD 1".
				MapScreen.worldLabel = "WORLD " + (playerState.worldNumber + 1);
				gameScreen2.pathCount = playerState.levelId;
				gameScreen2.farthest = playerState.farthest;
				gameScreen2.farthestX = playerState.xFarthestCap;
				gameScreen2.farthestY = playerState.yFarthestCap;
				int x = playerState.xMario;
				gameScreen2.playerX = x;
				int y = playerState.yMario;
				gameScreen2.playerY = y;
				gameScreen2.moveDx = playerState.xMarioA;
				gameScreen2.moveDy = playerState.yMarioA;
				gameScreen2.seed = playerState.seed;
				// The last position starts at the restored position, so no movement is seen on
				// load.
				gameScreen2.lastX = x;
				gameScreen2.lastY = y;
				Player.coinCount = playerState.coins;
				Player.lives = playerState.lives;
				Player.score = playerState.score;
				Player.isBig = playerState.large;
				Player.hasFire = playerState.fire;
				Player.hasStar = playerState.frost;
				Player.hasSuit = playerState.shield;
				gameScreen2.loadedMessage = true;
				gameScreen2.savedMessage = false;
				gameScreen2.blinkCount = 0;
				Player.gotLife = true;
				gameScreen2.countUnsolved();
				gameScreen2.refreshSelection();
			}
			showMapScreen();
		}
	}

	public final void unlockAchievement(int achievementIndex) {
		// Play Games calls are sent only in the default ad mode. Otherwise the unlock is dropped.
		if (!GameSettings.isAdModeDefault()) {
			return;
		}
		NorraDor activity = this.activity;
		activity.runOnUiThread(new AchievementUnlockTask(activity, achievementIndex));
	}

	public final void submitScore(int score, int scoreType) {
		if (!GameSettings.isAdModeDefault()) {
			return;
		}
		NorraDor activity = this.activity;
		activity.runOnUiThread(new SubmitScoreTask(activity, scoreType, score));
	}

	/**
	 * The previous screen is hidden before the new one is shown. Passing null leaves no current
	 * screen.
	 */
	public final void setScreen(GameScreen screen) {
		GameScreen previous = this.currentScreen;
		if (previous != null) {
			previous.hide();
		}
		this.currentScreen = screen;
		if (screen != null) {
			screen.show();


			ScreenSize screenSize = Gdx.graphics;
			int width = screenSize.width;
			int height = screenSize.height;
		}
	}

	public final void showInterstitial() {
		if (GameSettings.adsRemoved) {
			return;
		}
			activity.runOnUiThread(new OverlayTask(activity, 1));
			return;
	}

	/** The inverse of HideViewTask: shows the banner container again on the UI thread. */
	public final void showBanner() {
		if (GameSettings.adsRemoved) {
			return;
		}
		final NorraDor activity = this.activity;
		activity.runOnUiThread(() -> {
			android.view.View container = activity.adBanner.container;
			if (container != null) {
				container.setVisibility(android.view.View.VISIBLE);
			}
		});
	}

	public final void showBonusScreen() {
		NorraDor activity = this.activity;
		// A review prompt replaces the bonus screen. When it shows, the bonus is skipped even with
		// ads enabled.
		if (!activity.reviewState.showPopupAtAppStart) {
			if (activity.reviewState.shouldShowPopup(Prefs.appStarts, Prefs.levelsStarted, MainActivity.lastReviewRequestTime, Prefs.overallPlaytime)) {
				activity.requestInAppReview();
				return;
			}
		}
		if (GameSettings.adsRemoved) {
			return;
		}
		activity.runOnUiThread(new ScreenActionTask(activity));
	}

	public final void resetGame() {
		if (this.mapScreen == null) {
			this.mapScreen = new MapScreen(this.batch, this);
		}
		// A nightmare save keeps power-ups, coins, lives and score. The flag is cleared after
		// nextLevel, so it applies to this reset only.
		if (SaveStorage.current == null || !SaveStorage.current.nightmare) {
			Player.isBig = false;
			Player.hasFire = false;
			Player.hasStar = false;
			Player.hasSuit = false;
			Player.coinCount = 0;
			Player.lives = 3;
			Player.score = 0;
			Player.powerupName = "none";
		}
		MapScreen.setLivesLabel(Player.lives);
		// The world index is set to -1 before nextLevel runs.
		MapScreen.worldIndex = -1;
		this.mapScreen.nextLevel();
		if (SaveStorage.current != null) SaveStorage.current.nightmare = false;
		showMapScreen();
	}

	public final void logRewardedVideo(RewardResult result) {
		if (result == null) {
			return;
		}
		Bundle bundle = new Bundle();
		// The event is logged with an empty bundle when the video did not start.
		if (result.started) {
			bundle.putString("video_started", "yes");
		}
		NorraDor activity = this.activity;
		sa measurement = activity.analytics.a;
		measurement.c(new ha(measurement, null, "rewardedVideoWindow",
				bundle, false));
	}

	public final void trackScreen(String screenClass) {
		NorraDor activity = this.activity;
		activity.analytics.setCurrentScreen(activity, screenClass, null);
	}

	/** Switches to the map screen, creating a new game if there is none yet. */
	public final void showMapScreen() {
		Activity a;
		a = this.activity;
		// Kind 0 asks the ad banner for a rewarded video load every time the map screen is shown.
		a.runOnUiThread(new FetchIdTokenTask(0, a));
		// resetGame creates the map screen and then calls back here. The second call takes the
		// else branch, so the recursion stops after one round.
		if (this.mapScreen == null) {
			resetGame();
		} else {
			setScreen(this.mapScreen);
			this.mapScreen.refreshSelection();
			final AssetRegistry registry = AssetRegistry.INSTANCE;
			registry.paint(0);
			// The interstitial is requested after the switch. It is skipped when ads are removed.
			showInterstitial();
		}
	}

	public final void showMenu() {
		// The menu screen is created once and reused on later visits.
		if (this.menuScreen == null) {
			this.menuScreen = new MenuScreen(this.batch, this);
		}
		setScreen(this.menuScreen);
		AssetRegistry registry = AssetRegistry.INSTANCE;
		registry.paint(0);
	}

	/** QUIT GAME in the level's pause menu: settings and statistics are saved, then the title shows. */
	public final void exit() {
		saveState();
		showMenu();
	}
}
