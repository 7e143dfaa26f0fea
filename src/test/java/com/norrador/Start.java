package com.norrador;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.audio.ScreenController;

import com.badlogic.gdx.Gdx;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches NorraDor in Robolectric and plays the steps given in -Dsteps, in order:
 * a number runs the frame loop for that many seconds, tap:X,Y taps the screen at pixel (X,Y),
 * key:NAME presses and releases an Android key (key:BACK, key:DPAD_LEFT, key:SPACE...),
 * hold:NAME:SECONDS holds a key down for that long. Then it writes the last frame to target/screen.png
 * and prints the current screen's class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        NorraDor activity = launch();
        for (String step : System.getProperty("steps", "3").trim().split("\\s+")) {
            if (step.startsWith("tap:")) {
                String[] xy = step.substring(4).split(",");
                tap(activity.core.view, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            } else if (step.startsWith("key:")) {
                key(activity, step.substring(4), 0.1f);
            } else if (step.startsWith("hold:")) {
                String[] k = step.substring(5).split(":");
                key(activity, k[0], Float.parseFloat(k[1]));
            } else {
                run(Float.parseFloat(step));
            }
        }
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Gdx.gl.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.listener.currentScreen.getClass().getName() + " (frame in " + png + ")");
    }

    public static NorraDor launch() {
        // As in a new process: the step counter starts again with the host's clock.
        ScreenController.lastStep = -1;
        return Robolectric.buildActivity(NorraDor.class).setup().get();
    }

    /** Runs the frame loop for the given seconds of the host's clock. */
    public static void run(float seconds) {
        for (int ms = 0; ms < seconds * 1000; ms += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        run(0.1f);
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        run(0.1f);
    }

    public static void key(NorraDor activity, String name, float seconds) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        run(seconds);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        run(0.1f);
    }
}
