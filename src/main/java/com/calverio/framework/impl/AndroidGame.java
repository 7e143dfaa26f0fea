/*
 * Hosts a game in a full-screen activity. onCreate builds a fixed-size bitmap frame buffer and
 * hands it both to a view and to a bitmap drawing object, sets up file, audio and graphics
 * objects, and asks the subclass for its first screen. Lifecycle callbacks are then forwarded to
 * the view and the current screen, and the screen is disposed when the activity is finishing.
 */
package com.calverio.framework.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.calverio.framework.Audio;
import com.calverio.framework.BitmapGraphics;
import com.calverio.framework.FileIO;
import com.calverio.framework.Game;
import com.calverio.framework.Graphics;
import com.calverio.framework.Screen;

public abstract class AndroidGame extends Activity implements Game {
    GameView view;
    Graphics graphics;
    Audio audio;
    FileIO fileIO;
    BitmapGraphics canvas;
    Screen screen;

    public final Screen getScreen() {
        return screen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        boolean isLandscape = getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        // The buffer is always 480 by 320 pixels and only swaps its sides with orientation, so
        // drawing code works in one fixed coordinate space on any display.
        int frameBufferWidth = isLandscape ? 480 : 320;
        int frameBufferHeight = isLandscape ? 320 : 480;
        Bitmap frameBuffer = Bitmap.createBitmap(frameBufferWidth,
                frameBufferHeight, Config.RGB_565);

        // These ratios map display pixels to buffer pixels. On an 800 by 480 landscape display,
        // scaleX is 480/800 = 0.6 and scaleY is 320/480, about 0.67.
        float scaleX = (float) frameBufferWidth / getWindowManager().getDefaultDisplay().getWidth();
        float scaleY = (float) frameBufferHeight / getWindowManager().getDefaultDisplay().getHeight();

        view = new GameView(this, frameBuffer);

        canvas = new AndroidBitmapGraphics(this.getAssets(), frameBuffer);
        fileIO = new AndroidFileIO(getAssets());
        audio = new AndroidAudio(this);
        graphics = new AndroidGraphics(view, scaleX, scaleY);

        screen = getStartScreen();
        setContentView(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        view.pause();
        screen.pause();
        if (isFinishing())
            screen.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.resume();
        view.resume();
    }
}
