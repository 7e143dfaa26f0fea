/*
 * Runs a game as a full-screen activity that renders through a GL surface view with a banner ad
 * below it, keeping time, key and statistics state in static fields. The UI thread and the GL
 * render thread share the state field under lock. Lifecycle callbacks set Paused or Finished and
 * then block until onDrawFrame, on the GL thread, pauses or disposes the current screen and sets
 * Idle. onSurfaceCreated picks the first screen and sets Running, after which each drawn frame
 * advances the screen on a fixed tick clock and renders it.
 */
package com.calverio.framework.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.game.core.Sound;
import com.game.core.GameScreen;
import com.game.core.MenuScreen;
import com.game.core.NewGameScreen;
import com.game.core.SplashScreen;
import com.game.core.TitleScreen;
import com.calverio.framework.Audio;
import com.calverio.framework.FileIO;
import com.calverio.framework.Game;
import com.calverio.framework.Graphics;
import com.calverio.framework.Screen;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.norrador.GameGlobals;
import com.norrador.GameStats;
import com.norrador.Settings;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLGame extends Activity implements GLSurfaceView.Renderer, Game{ 
	public static long lastTimeMillis = 0, currentTimeMillis = 0;
	/**
	 * Indexed directly by keyCode, so only codes 0 to 15 are accepted; any other value makes
	 * setKeyState throw ArrayIndexOutOfBoundsException.
	 */
	public static boolean[] keyStates = new boolean[16];

	public static void setKeyState(int keyCode, boolean state){
		keyStates[keyCode] = state;
	}
	
	/**
	 * Adds the whole seconds since the previous call to the play time and drops the remainder, so
	 * 2500 ms adds 2. Both timestamps must be positive, so a call while lastTimeMillis is still 0
	 * only records the time.
	 */
	private static void accumulateTime() {
		currentTimeMillis = SystemClock.uptimeMillis();
		if(currentTimeMillis > 0 && lastTimeMillis > 0)
			GameStats.playSeconds += (int) ((currentTimeMillis - lastTimeMillis) / 1000);				
		lastTimeMillis = currentTimeMillis;
	}
	
	enum GameState {
		Initialized, Running, Paused, Finished, Idle
	}

	GLSurfaceView glView;
	RelativeLayout layout;
	AdView adView;
    AdRequest adRequest;
	GLRenderer renderer;
	Graphics graphics;
	Audio audio;
	FileIO fileIO;

	Screen screen;
	public TitleScreen titleScreen;
	public MenuScreen menuScreen;
	public GameScreen gameScreen;
	
	GameState state = GameState.Initialized;
	Object lock = new Object();
	long startTime = System.nanoTime();

	private Handler handler;
	private RenderLoop renderLoop;
	boolean frameQueued = false;
	boolean backPressed = false;
	
	@Override
	public final Graphics getGraphics() {
		return graphics;
	}
	
	@Override
	public final void update(long timestamp, int frameCount, int pendingFrames) {
		// Advances the game screen and makes it current, then copies the level values from Assets
		// into GameGlobals before forcing a redraw.
		gameScreen.update(timestamp, frameCount, pendingFrames);
		setScreen(gameScreen);
		GameGlobals.score = com.game.core.data.Assets.score;
		GameGlobals.health = com.game.core.data.Assets.health;
		GameGlobals.lives = com.game.core.data.Assets.lives;
		GameGlobals.time = com.game.core.data.Assets.time;
		GameGlobals.stage = com.game.core.data.Assets.stage;
		forceFrame();
	}

	@Override
	public final void setScreen(Screen screen) {
		// The old screen is paused and disposed before the new one is resumed and rendered, unless
		// it is the same screen. The field changes only after that, so this.screen must already be
		// non-null.
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");

		if (this.screen != screen) {
			this.screen.pause();
			this.screen.dispose();
		}
		screen.resume();
		screen.render();
		this.screen = screen;
	}

	@Override
	public final void showMainMenu(boolean pending) {
		if(pending) Sound.play(3);
		titleScreen.settings = Settings.load();		
		setScreen(titleScreen);
	}
	
	@Override
	public final void exit() {
		accumulateTime();
		GameGlobals.release();
		GameStats.save();
		System.exit(0);	
	}
	
	@Override
	public final void queueFrame() {
		// Requests coalesce: once frameQueued is set, later calls post nothing until forceFrame
		// clears it.
		if(!frameQueued) {
			frameQueued = true;
			handler.post(renderLoop);
		}
	}
	
	@Override
	public final void forceFrame() {
		frameQueued = false;
		handler.post(renderLoop);
	}
	
	@Override
	public final void rateApp() {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=com.example.game"));
		// Falls back to the web URI when no activity handles the first one. If neither is handled,
		// the call does nothing.
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			i = new Intent(
					Intent.ACTION_VIEW,
					Uri
							.parse("http://market.android.com/details?id=com.example.game"));
			try {
				startActivity(i);
			} catch (ActivityNotFoundException ee) {
			}
		}
	}
	
	@Override
	public final void showSplashScreen(){
		setScreen(new SplashScreen(this));
	}
	
	@Override
	public final void onLevelComplete(){
		GameStats.levelsWon++;
		if(com.game.core.data.Assets.time > GameStats.bestTime)
			GameStats.bestTime = com.game.core.data.Assets.time;
		menuScreen.show();
		queueFrame();		
	}
	
	@Override
	public final void showMenuScreen(){
		// The cache is cleared and a collection requested before the menu is shown. The menu track
		// restarts only if it is not already playing.
		com.game.core.data.GameCache.clear();
		System.gc();
		setScreen(menuScreen);
		if(!Sound.tracks[3].isPlaying())
			Sound.play(3);
		queueFrame();
	}

	@Override
	public final void startNewGame() {
		showMenuScreen();
		// The new-game screen replaces the menu, and the game count rises, only when stage reads 0
		// after setLevel(-1).
		com.game.core.data.Assets.setLevel(-1);
		if (com.game.core.data.Assets.stage == 0) {
			setScreen(new NewGameScreen(this));
			GameStats.gamesStarted++;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		GameGlobals.activity = this;
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		GameGlobals.screenHeight = display.getHeight();
		GameGlobals.screenWidth = display.getWidth();
		// A display under 800 pixels wide, as reported, counts as small.
		if (GameGlobals.screenWidth < 800)
			GameGlobals.smallScreen = true;
		else
			GameGlobals.smallScreen = false;		

		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		handler = new Handler();
		renderLoop = new RenderLoop(this);
		adRequest = new AdRequest();
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		layout = new RelativeLayout(this);
        layout.addView(glView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(adView, params);
		setContentView(layout);
		
		
		// No screen is created here; it is chosen in onSurfaceCreated once the GL context exists.
		renderer = new GLRenderer(glView);
		fileIO = new AndroidFileIO(getAssets());
		audio = new AndroidAudio(this);
		graphics = new AndroidGraphics(glView, 1f, 1f);
	}

	public final GLRenderer getRenderer() {
		return renderer;
	}
	
	public final FileIO getFileIO(){
		return fileIO;
	}

    public static int currentTick, lastFrameCount;
    public static float frameInterpolation;
	@Override
	public void onDrawFrame(GL10 gl) {
		// State is read once under the lock, so a single frame acts on one value even if the UI
		// thread changes it meanwhile.
		GameState state = null;
		synchronized (lock) {
			state = this.state;
		}

		if (state == GameState.Running) {
			frameTime = SystemClock.uptimeMillis();
			elapsedSeconds = frameTime/1000.0;
			// The clock runs at 22 ticks per second of uptime. At 5030 ms, elapsedSeconds is 5.03
			// and currentTick is 110.
			currentTick = (int)(elapsedSeconds*22.0);
            if(lastTick == -1) lastTick = currentTick;
            while(lastTick < currentTick) {
                screen.update();
                // lastTick jumps straight to currentTick, so screen.update runs at most once per
                // drawn frame however many ticks have passed.
                lastTick = currentTick;
                // The frame count is saved and reset only on an update whose tick is a multiple of
                // 22, roughly once a second.
                if(currentTick % 22 == 0) {
                    lastFrameCount = frameCount;
                    frameCount = 0;
                }                
            }
            // This is the fraction of the way to the next tick, from 0 up to but not including 1;
            // in the example above it is 0.66.
            frameInterpolation = (float)((elapsedSeconds*22.0) - currentTick);
            frameCount++;
			screen.render();
			screen.present();			
		}

		if (state == GameState.Paused) {
			screen.pause();
			synchronized (lock) {
				// Setting Idle and notifying releases onPause, which is blocked waiting on the
				// lock.
				this.state = GameState.Idle;
				lock.notifyAll();
			}
		}

		if (state == GameState.Finished) {
			screen.pause();
			screen.dispose();
			synchronized (lock) {
				this.state = GameState.Idle;
				lock.notifyAll();
			}
		}
	}
	public static long frameTime = 0;
	public double elapsedSeconds;
	public static int lastTick = -1, frameCount = 0, pendingFrames = 0;

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
	    // Back is consumed only on the title screen. Any other key, or back on any other screen,
	    // returns false and leaves the event to the system.
	    if(keyCode == KeyEvent.KEYCODE_BACK && screen instanceof TitleScreen) {
	        backPressed = true;
	        return true;
	    }	    
	    else {
	        backPressed = false;
	        return false;
	    }
	}
	
	@Override
	public boolean onKeyUp (int keyCode, KeyEvent event) {
	    if(keyCode == KeyEvent.KEYCODE_BACK && screen instanceof TitleScreen) {
	        // Exiting needs both the press and the release of back on the title screen, so a
	        // release alone does not close the game.
	        if(backPressed) exit();
	        return true;
	    }
	    else {
	        return false;
	    }
	}

	@Override
    public void onPause() {
        Sound.stopAll();
        accumulateTime();
        GameGlobals.release();
        GameStats.save();
        forceFrame();
		synchronized (lock) {
			if (isFinishing())
				state = GameState.Finished;
			else
				state = GameState.Paused;
			// Waits until onDrawFrame sets Idle and notifies. An interrupt retries the wait, and
			// the loop ends after the first wakeup.
			while (true) {
				try {
					lock.wait();
					break;
				} catch (InterruptedException e) {
				}

			}
		}        
        glView.onPause();
        super.onPause();
    }
	 
    @Override
    public void onResume() {
    	super.onResume();
    	glView.onResume();
    	GameGlobals.acquire();
    	GameStats.load();
    	GameStats.launches++;
        // Resets the play-time baseline so that time spent paused is not counted by the next
        // accumulateTime.
        lastTimeMillis = SystemClock.uptimeMillis();
    	queueFrame();
    }  
    
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES10.glDisable(GLES10.GL_DEPTH_TEST);
		GLES10.glDisable(GLES10.GL_DITHER);
		GLES10.glHint(GLES10.GL_PERSPECTIVE_CORRECTION_HINT, GLES10.GL_FASTEST);

		renderer.gl = gl;

		synchronized (lock) {
			// Only the first surface creation picks the start screen. On later calls the existing
			// screen is kept and resumed again.
			if (state == GameState.Initialized)
				screen = getStartScreen();
			state = GameState.Running;
			screen.resume();
			startTime = System.nanoTime();
		}
	}

	// Posted to the handler to ask the GL view for a redraw.

	private class RenderLoop implements Runnable {
		GLGame game;

		public RenderLoop(GLGame game) {
			this.game = game;
		}

		@Override
		public void run() {
			game.glView.requestRender();
		}
	}

}
