// Stand-in for the engine's Android application Activity: holds the backend parts and hands the lifecycle to them.
package backend;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import app.audio.ScreenController;
import app.prefs.PreferenceStore;

import com.google.android.gms.internal.play_billing.b7_2;

import java.util.ArrayList;

public abstract class MainThread extends Activity {
    public b7_2 logger;
    public AndroidCore core;
    public AndroidInput input;
    public AndroidAudio audio;
    public AndroidFiles files;
    /** The frame loop's target: create() on the first frame, then render() every frame. */
    public ScreenController listener;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean immersiveMode;
    public AndroidLifecycle lifecycle;
    /** 2 = info. */
    public int logLevel = 2;
    public Object softKeyboard;
    final ArrayList<Runnable> runnables = new ArrayList<>();

    /** Runs r on the frame loop before the next frame. */
    public void postRunnable(Runnable r) {
        synchronized (runnables) {
            runnables.add(r);
        }
    }

    public PreferenceStore getPreferences(String name) {
        return new SharedPrefsStore(getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void error(String tag, String message) {
        // Logs whatever logLevel is; libGDX drops errors when the level is below its error level.
        Log.e(tag, message);
    }

    @SuppressWarnings("deprecation")
    void applyImmersiveMode() {
        if (immersiveMode) getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    protected void onPause() {
        if (core != null) {
            if (core.created && listener != null) listener.pause();
            core.pause();
        }
        if (input != null) input.pause();
        if (lifecycle != null) lifecycle.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycle != null) lifecycle.resume();
        if (input != null) input.resume();
        if (core != null) {
            if (core.created && listener != null) listener.resume();
            core.resume();
        }
        applyImmersiveMode();
    }

    @Override
    protected void onDestroy() {
        if (core != null) {
            core.pause();
            if (core.created && listener != null) listener.dispose();
        }
        if (lifecycle != null) lifecycle.dispose();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) applyImmersiveMode();
    }

    /** Every key goes to the input queue; caught keys stop there. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (input != null && input.onKey(core.view, event.getKeyCode(), event)) return true;
        return super.dispatchKeyEvent(event);
    }
}
