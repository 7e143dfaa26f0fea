/*
 * Runs the game's Android activity. onCreate configures the window for the API level, builds the
 * libGDX backend objects and publishes them through the Gdx statics, and lays out the GL view with
 * an optional banner. It then migrates a legacy save file into slot 0 and starts Play Games
 * sign-in, billing, the Remote Config fetch and, if the stored statistics allow, an in-app review
 * request. setAdsRemoved stores the ad choice and either hides the banner or recreates and loads
 * ads, and it needs Gdx.app, which onCreate sets. onResume asks the billing manager for purchases
 * each time the activity returns.
 */
package com.norrador;

import concurrent.DirectExecutor;

import codec.GridCodec;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.audio.AdManager;
import app.audio.CutoutInsetsApplier;
import app.audio.GameSettings;
import app.audio.HideViewTask;
import app.audio.SaveGame;
import app.audio.ScreenController;

import app.entity.Player;

import games.GamesClients;
import app.flow.GamesSdkInitializer;
import games.MainActivity;
import games.SignInClient;

import saves.SaveSlots;

import analytics.IntParser;
import analytics.TouchUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.s_2;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.ih;
import com.google.android.gms.internal.measurement.lf;
import com.google.android.gms.internal.play_billing.b7_2;
import com.google.android.play.core.review.ReviewException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.internal.c_2;

import activation.ConfigApplier;

import firebase.FirebaseApp;

import checks.Preconditions;

import threads.CountingThreadFactory;

import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.Tasks;

import support.NativeLoader;
import support.NativesExtractor;
import support.SingletonCache;

import review.ReviewContext;
import review.ReviewInfoTask;
import review.ReviewManager;

import fetching.FetchCall;

import playcore.PlayLogger;
import playcore.ReviewRequestTask;
import playcore.ReviewServiceConnection;

import reviewerrors.ReviewErrorCodes;

import backend.AndroidAudio;
import backend.AndroidConfig;
import backend.AndroidCore;
import backend.AndroidFiles;
import backend.AndroidInput;
import backend.AndroidLifecycle;
import backend.AppRunnable;
import backend.MainThread;
import backend.SharedPrefsStore;
import backend.SystemUiListener;

import keyboard.SoftKeyboardApi30;
import keyboard.SoftKeyboardLayoutListener;
import keyboard.SoftKeyboardPopup;

import surface.InputState;

import windowing.Api26WindowController;
import windowing.Api30WindowController;
import windowing.Api35WindowController;
import windowing.DecorViewWrapper;
import windowing.InsetsSupport;
import windowing.LegacyWindowController;
import windowing.WindowHelper;

import app.stats.Prefs;

import s7.BillingManager;
import s7.PlayGamesHelper;
import s7.ReviewFlowListener;
import s7.ReviewPromptConfig;

import remoteconfig.RemoteConfig;

import ads.AdPlacement;

import admob.AdRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Главная Activity игры — точка входа, управляет жизненным циклом приложения на Android.<br>
 * <p>
 * При <b>{@link #onCreate onCreate}</b> настраивает полноэкранный режим, инициализирует
 * движок libGDX, создаёт {@link #gameLayout RelativeLayout} и размещает:
 * <ul>
 *   <li>игровой GL-view (libGDX Surface)</li>
 *   <li>{@link AdManager — баннерную рекламу} (Google AdMob)</li>
 * </ul>
 * </p>
 * <p>
 * Дополнительная инициализация:
 * <ul>
 *   <li>Firebase Analytics</li>
 *   <li>Billing Manager (Google Play In-App)</li>
 *   <li>Play Games Helper (Google Play Games)</li>
 *   <li>Review Prompt Config (Firebase Remote Config)</li>
 * </ul>
 * </p>
 * <p>
 * Ресурсы загружаются из <code>assets</code>, старые сохранения —
 * из внутреннего хранилища.
 * </p>
 * <p>
 * Методы жизненного цикла:<br>
 * <ul>
 *   <li>{@code onCreate(Bundle)} — инициализация игры, SDK и UI</li>
 *   <li>{@code onResume()} — возобновление игры и запрос покупок</li>
 * </ul>
 * </p>
 *
 * @see ScreenController
 * @see AdManager
 * @see BillingManager
 * @see PlayGamesHelper  
 */
@SuppressWarnings("deprecation")
public class NorraDor extends MainThread {
	
	/**
	 * Used as the core pool size of the thread pool built in onCreate.
	 */
	public static final int ZERO = 0;
	/** Read by the rewarded-ad callback (g_2) only; makes sure this class is initialised. */
	public static int flag;
	/**
	 * Root content view created in onCreate; setAdsRemoved may add a new banner container to it,
	 * so it must exist before that call.
	 */
	public RelativeLayout gameLayout;

	/**
	 * Opens the game_settings preferences through Gdx.app on first use, so it must run after
	 * onCreate has assigned Gdx.app; the flag is stored and applied before any ad work starts.
	 */
	public final void setAdsRemoved(boolean remove) {
		if (GameSettings.settingsStore == null) GameSettings.settingsStore = Gdx.app.getPreferences("game_settings");
		GameSettings.adsRemoved = remove;
		((SharedPrefsStore) GameSettings.settingsStore).putBoolean("adsRemoved", remove); // save settings
		((SharedPrefsStore) GameSettings.settingsStore).apply();
		// With ads removed, the banner is hidden on the UI thread through HideViewTask and nothing
		// is loaded.
		if (remove) {
			// Remove ad
			runOnUiThread(new HideViewTask(this));
			return;
		}
		// A new AdManager is made when there is none or the current one has banners disabled; its
		// container joins gameLayout only if that new manager enables banners.
		if (adBanner == null || !adBanner.bannerEnabled) {
			// Request ad
			adBanner = new AdManager(NorraDor.this);
			if (adBanner.bannerEnabled)
				gameLayout.addView(adBanner.container, adBanner.fallbackLayoutParams);
		}
		// The rewarded video loads whenever ads are not removed; banner and interstitial loads
		// also depend on the stored GameSettings.adsRemoved flag.
		adBanner.loadRewardedVideo();
		if (!GameSettings.adsRemoved) {
			// Request ad
			adBanner.bannerAdView.loadAd(
					new AdRequest(new AdRequest.Builder()));
			adBanner.loadInterstitial();
		}
	}

	public AdManager adBanner;
	public PlayGamesHelper playGames;
	/**
	 * Created in onCreate; onResume calls queryPurchases on it, so onResume depends on onCreate
	 * having run.
	 */
	public BillingManager resumeHandler;


	/**
	 * Review prompt settings backed by Remote Config, created in onCreate; requestInAppReview
	 * takes its context from the activity held here.
	 */
	public ReviewPromptConfig reviewState;

	public FirebaseAnalytics analytics;

	/**
	 * Builds a ReviewManager on the application context, falling back to the prompt's activity
	 * when that is null, and starts a review-info request; either outcome is passed to
	 * ReviewFlowListener.
	 */
	public final void requestInAppReview() {
				// The time of this request is stored in MainActivity.lastReviewRequestTime, which the
				// start-up check passes to shouldShowPopup.
				MainActivity.lastReviewRequestTime = System.currentTimeMillis();
				ReviewPromptConfig promptConfig = reviewState;
				AtomicBoolean flowTriggered = new AtomicBoolean(false);
				Context promptContext = promptConfig.activity;
				Context context2 = promptContext.getApplicationContext();
				Context context = context2 != null ? context2 : promptContext;
				ReviewContext reviewContext = new ReviewContext(context);
				ReviewManager reviewManager = new ReviewManager(reviewContext);
				Task task;
				ReviewContext reviewContext2 = reviewManager.context;
				PlayLogger playLogger = ReviewContext.logger;
				playLogger.log("requestInAppReview (%s)", reviewContext2.packageName);
				ReviewServiceConnection reviewServiceConnection = reviewContext2.connection;
				// Without a service connection the request fails at once: the task is created
				// already failed with a ReviewException for error code -1, and its message uses
				// the ReviewErrorCodes text only when that code is listed, otherwise an empty
				// string.
				if (reviewServiceConnection == null) {
					if (Log.isLoggable("PlayCore", 6)) {
						Log.e("PlayCore", PlayLogger.format(playLogger.tag, "Play Store app is either not installed or not the official version", new Object[0]));
					}
					Locale locale = Locale.getDefault();
					Integer errorCode = -1;
					HashMap hashMap = ReviewErrorCodes.messages;
					String str2 = "";
					if (hashMap.containsKey(errorCode)) {
						str2 = (String) hashMap.get(errorCode) + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" + ((String) ReviewErrorCodes.names.get(errorCode)) + ")";
					}
					task = Tasks.forException(new ReviewException(new Status(-1, String.format(locale, "Review Error(%d): %s", errorCode, str2), null, null)));
				} else {
					// Otherwise the request is posted to the connection's handler, and the task
					// completes when the TaskCompletionSource is set.
					TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
					reviewServiceConnection.getHandler().post(new ReviewRequestTask(reviewServiceConnection, taskCompletionSource, taskCompletionSource, new ReviewInfoTask(reviewContext2, taskCompletionSource, taskCompletionSource)));
					task = taskCompletionSource.task;
				}
				// Both branches share this listener, which receives the manager and the flag it
				// uses to continue the flow.
				task.addOnCompleteListener(new ReviewFlowListener(promptConfig, reviewManager, flowTriggered));
				// The flag is read once; the review flow itself continues asynchronously.
				flowTriggered.get();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that it is in place when the window is set up.
		setTheme(R.style.GdxTheme);
		super.onCreate(savedInstanceState);
		analytics = FirebaseAnalytics.getInstance(this);
		// adMode comes from the build's appFlavor integer resource.
		GameSettings.adMode = getResources().getInteger(R.integer.appFlavor);
		WindowHelper.configure(getWindow());
		Window window = getWindow();
		DecorViewWrapper decorView = new DecorViewWrapper(getWindow().getDecorView());
		ih controller;
		// Chooses a window controller by API level: 35 and up, 30 to 34, 26 to 29, or older; e()
		// and g() are then called on the chosen one.
		if (Build.VERSION.SDK_INT >= 35) {
			controller = new Api35WindowController(window, decorView);
		} else if (Build.VERSION.SDK_INT >= 30) {
			controller = new Api30WindowController(window, decorView);
		} else if (Build.VERSION.SDK_INT >= 26) {
			controller = new Api26WindowController(window, decorView);
		} else {
			controller = new LegacyWindowController(window, decorView);
		}
		controller.e();
		controller.g();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The scaled touch slop is clamped so that it is never negative.
		TouchUtil.touchSlop = Math.max(ViewConfiguration.get(this).getScaledTouchSlop(), 0);
		// The AdManager exists before the layout is built, so that bannerEnabled can decide below
		// whether its container is added.
		adBanner = new AdManager(this);

		AndroidConfig config = new AndroidConfig();
		InputState inputState = new InputState();
		config.useAccelerometer = true;
		config.useCompass = false; /* Компас не используется */
		config.immersiveMode = true; /* Работа в полноэкранном режиме */
		ScreenController screenController = new ScreenController(this);
		// libGDX initialization

		// Native libraries are loaded only once per process
		synchronized (NativeLoader.class) {
			// Holding the lock on NativeLoader.class makes the check and the set one step, so
			// natives are extracted and loaded at most once per process.
			if (!NativeLoader.loaded) {
				new NativesExtractor();
				NativesExtractor.load();
				NativeLoader.loaded = true;
			}
		}
		logger = new b7_2(4);
		// core is built first because input needs core.view.
		core = new AndroidCore(this, config, inputState);
		input = new AndroidInput(this, this, core.view, config);
		audio = new AndroidAudio(this, config);
		getFilesDir();
		files = new AndroidFiles(getAssets(), this);
		TimeUnit timeUnit = TimeUnit.SECONDS;
		CountingThreadFactory threadFactory = new CountingThreadFactory();
		threadFactory.counter = new AtomicInteger();
		// The pool is created but not kept
		ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(ZERO, Integer.MAX_VALUE, 60L, timeUnit, new SynchronousQueue(), threadFactory);
		threadPoolExecutor.allowCoreThreadTimeOut(false);
		new SingletonCache<>();
		new SingletonCache<>();
		new SingletonCache<>();
		listener = screenController;
		handler = new Handler();
		immersiveMode = config.immersiveMode;
		lifecycle = new AndroidLifecycle(this);
		postRunnable(new AppRunnable(this));
		// These static references are set here, and setAdsRemoved reads Gdx.app to open its
		// preferences.
		Gdx.app = this;
		Gdx.input = input;
		Gdx.audio = audio;
		Gdx.files = files;
		Gdx.graphics = core;
		// In immersive mode, system UI flags are applied to the decor view and a visibility
		// listener is installed; if the listener can't be created, this is logged only when
		// logLevel is at least 2, and start-up goes on.
		if (immersiveMode) {
			this.getWindow().getDecorView().setSystemUiVisibility(5894);
		}
		if (immersiveMode) {
			try {
				getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
			} catch (Throwable t) {
				if (logLevel >= 2) {
					Log.i("AndroidApplication", "Can't create OnSystemUiVisibilityChangeListener, unable to use immersive mode.", t);
				}
			}
		}
		if (getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS) {
			// Only a null check on the input handler is left here
			input.getClass();
		}
		// API 30 and up use SoftKeyboardApi30; older versions use a zero-width, full-height popup
		// in ADJUST_RESIZE mode whose container reports every layout pass to
		// SoftKeyboardLayoutListener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			softKeyboard = new SoftKeyboardApi30(this);
		} else {
			SoftKeyboardPopup softKeyboardPopup = new SoftKeyboardPopup(this);
			softKeyboardPopup.activity = this;
			Context applicationContext = ((LayoutInflater) NorraDor.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).getContext();
			LinearLayout linearLayout = new LinearLayout(applicationContext);
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
			softKeyboardPopup.container = linearLayout;
			softKeyboardPopup.setContentView(linearLayout);
			softKeyboardPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			softKeyboardPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			softKeyboardPopup.setWidth(0);
			softKeyboardPopup.setHeight(-1);
			linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardLayoutListener(softKeyboardPopup));
			softKeyboard = softKeyboardPopup;
		}

		// attach view
		View view = core.view;
		// The GL view is added first so that a banner container added after it is drawn above it
		// in the RelativeLayout.
		gameLayout = new RelativeLayout(this);
		gameLayout.addView(view);

		// Add ad layout to view
		if (adBanner.bannerEnabled)
			gameLayout.addView(adBanner.container, adBanner.fallbackLayoutParams);

		// Set contentView
		setContentView(gameLayout);

		// Reading the static field makes sure InsetsSupport is initialised first
		int insetsState = InsetsSupport.flags;
		InsetsSupport.Impl.setOnApplyWindowInsetsListener(gameLayout, new CutoutInsetsApplier(NorraDor.this));

		new AdPlacement().attach(this, adBanner);
		// Three empty slots, indexed 0 to 2, are created on every start before any legacy data is
		// copied into slot 0.
		SaveSlots.slots = new SaveGame[3];
		for (int i = 0; i < SaveSlots.slots.length; i++) {
			SaveSlots.slots[i] = new SaveGame(i);
		}
		// Migrate an old save file into the first slot
		byte[] mData = new byte[2048];
		String myFile = "save_game";
		loadSave: {
			// If the old file can't be opened or read, the labelled block is left, and nothing is
			// migrated or deleted.
			try (FileInputStream oldSave = openFileInput(myFile)) {
				oldSave.read(mData);
			} catch (IOException var12) {
				break loadSave;
			}
			StringBuilder s = new StringBuilder();
			char ch;
			for(int i = 0; i < 2048; ++i) {
				ch = (char)mData[i];
				if (ch == 36) {
					break;
				}
				s.append(ch);
			}
			String[] fields;
			try {
				// If '+' or '!' is missing, indexOf returns -1 and substring throws; too few
				// fields throw too, and both end in the catch that deletes the file.
				SaveSlots.slots[0].cellTypes = GridCodec.decode(s.substring(0, s.indexOf("+")));
				SaveSlots.slots[0].cellFlags = GridCodec.decode(s.substring(s.indexOf("+") + 1, s.indexOf("!")));
				s = new StringBuilder(s.substring(s.indexOf("!") + 1, s.length()));
				fields = s.toString().split(";");
				SaveSlots.slots[0].worldNumber = IntParser.parseInt(fields[0]);
				SaveSlots.slots[0].levelId = IntParser.parseInt(fields[1]);
				SaveSlots.slots[0].farthest = IntParser.parseInt(fields[2]);
				SaveSlots.slots[0].xFarthestCap = IntParser.parseInt(fields[3]);
				SaveSlots.slots[0].yFarthestCap = IntParser.parseInt(fields[4]);
				SaveSlots.slots[0].xMario = IntParser.parseInt(fields[5]);
				SaveSlots.slots[0].yMario = IntParser.parseInt(fields[6]);
				SaveSlots.slots[0].xMarioA = IntParser.parseInt(fields[7]);
				SaveSlots.slots[0].yMarioA = IntParser.parseInt(fields[8]);
				SaveGame firstSlot = SaveSlots.slots[0];
				// A blank or non-numeric seed leaves seed at -1.
				String seedText = fields[9].trim();
				long seed = -1L;
				if (!seedText.isEmpty()) {
					try {
						seed = Long.parseLong(seedText);
					} catch (Exception e) {
						// keep -1 when the seed is not a number
					}
				}
				firstSlot.seed = seed;
				SaveSlots.slots[0].coins = IntParser.parseInt(fields[10]);
				SaveSlots.slots[0].lives = IntParser.parseInt(fields[11]);
				SaveSlots.slots[0].score = IntParser.parseInt(fields[12]);
				// powerState 0 means small, 1 means large, and any other value, such as 2 or -5,
				// means large with fire.
				int powerState = IntParser.parseInt(fields[13]);
				if (powerState == 0) {
					SaveSlots.slots[0].large = false;
					SaveSlots.slots[0].fire = false;
				} else if (powerState == 1) {
					SaveSlots.slots[0].large = true;
					SaveSlots.slots[0].fire = false;
				} else {
					SaveSlots.slots[0].large = true;
					SaveSlots.slots[0].fire = true;
				}
			} catch (RuntimeException e) {
				// A broken file (no markers, too few fields) is dropped, so it stops no later start.
				deleteFile(myFile);
				break loadSave;
			}
			// Whenever Player.score differs from Prefs.lastScore, both are reset to 0.
			if (Player.score != Prefs.lastScore) {
				Prefs.lastScore = Player.score = 0;
			}
			// The extension file is optional: if it can't be opened, slot 0 is still saved below
			// without shield or frost values.
			byte[] data = new byte[2048];
			String myFileExt = "save_game_ext";
			loadExt: {
				try (FileInputStream extSave = openFileInput(myFileExt)) {
					extSave.read(data);
				} catch (IOException var10) {
					break loadExt;
				}
				boolean success = false;
				try {
					StringBuilder builder = new StringBuilder();
					for (int i = 0; i < 2048; i++) {
						char character = (char) data[i];
						if (character == '$') {
							break;
						}

						builder.append(character);
					}
					fields = builder.toString().split(";");
					success = true;
				} catch (Exception e) {
					fields = null;
				}
				try {
					// Only version 2 in fields[0] is applied; any other version, a bad number or
					// too few fields delete the extension file instead.
					if (fields == null || !success || IntParser.parseInt(fields[0]) != 2) {
						deleteFile(myFileExt);
					}
					else {
						// Exactly 1 turns each power-up on; any other number leaves it off.
						SaveSlots.slots[0].shield = IntParser.parseInt(fields[1]) == 1;
						SaveSlots.slots[0].frost = IntParser.parseInt(fields[2]) == 1;
					}
				} catch(Exception var11) {
					deleteFile(myFileExt);
				}
			}
			// Slot 0 is written in the new format before the legacy files are deleted, so if
			// start-up stops before save() the old files remain for the next start.
			SaveSlots.slots[0].save();
			deleteFile(myFile);
			deleteFile(myFileExt);
		}

		playGames = new PlayGamesHelper(this);
		// The SDK is initialised and then checked before a sign-in client is asked whether the
		// user is authenticated; that result goes to a CutoutInsetsApplier wrapping playGames.
		GamesSdkInitializer.initialize(this);
		Preconditions.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.",
				GamesSdkInitializer.initialized);
		SignInClient signInClient = GamesClients.signInClient(GamesSdkInitializer.components());
		GamesClients.signInClient(GamesSdkInitializer.components());
		signInClient.isAuthenticated().addOnCompleteListener(new CutoutInsetsApplier(playGames));

		// Must exist before onResume runs, because onResume queries purchases through it.
		resumeHandler = new BillingManager(this, this);

		// FirebaseApp is initialised before ReviewPromptConfig, whose remoteConfig is used just
		// after.
		FirebaseApp.initializeApp(this);
		reviewState = new ReviewPromptConfig(this);
		RemoteConfig remoteConfigClient = reviewState.remoteConfig;
		c_2 fetchHandler = remoteConfigClient.fetcher;
		// The fetch uses the stored minimum_fetch_interval_in_seconds, or c_2.i by default, and
		// copies the custom headers so that adding the fetch-type header leaves fetchHandler.h
		// unchanged.
		long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", c_2.i);
		Map customHeaders = fetchHandler.h;
		HashMap headers = new HashMap<>(customHeaders);
		headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");

		// After e.b() completes, FetchCall runs on executor c, s_2 runs directly on the thread
		// that completes that step, and ConfigApplier runs on the config executor; lf is an
		// activity-scoped completion listener.
		fetchHandler.e.b()
				.continueWithTask(fetchHandler.c, new FetchCall(fetchHandler, minimumFetchInterval, headers))
				.onSuccessTask(DirectExecutor.INSTANCE, new s_2())
				.onSuccessTask(remoteConfigClient.executor, new ConfigApplier(remoteConfigClient))
				.addOnCompleteListener(this, new lf(reviewState));
		// loadConfig is called right after the fetch starts, not from its completion listener.
		reviewState.loadConfig();

		// A review is requested at start only if the flag is set and shouldShowPopup accepts the
		// stored statistics (LoadingScreen loads them into Prefs only later) and the last request
		// time kept in MainActivity.
		SharedPreferences statistics = getSharedPreferences("game_statistics", MODE_PRIVATE);
		// Missing statistics count as 0, so a first start with nothing stored passes 0 for app
		// starts, levels started and playtime.
		if (reviewState.showPopupAtAppStart && reviewState.shouldShowPopup(
				statistics.getInt("appStarts", 0),
				statistics.getInt("levelsStarted", 0),
				MainActivity.lastReviewRequestTime,
				statistics.getInt("overallPlaytime", 0))) {
			requestInAppReview();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Purchases are queried again on every resume, after super.onResume.
		resumeHandler.queryPurchases();
	}
}
