// Stand-in for the engine's Android graphics: a View that shows one frame Bitmap, and the frame loop on the main looper.
package backend;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import app.thread.ScreenSize;

import com.badlogic.gdx.Gdx;

import surface.InputState;

import java.util.ArrayList;

public class AndroidCore extends ScreenSize {
    /** Milliseconds between frames. */
    static final int FRAME_MS = 16;

    public final MainThread app;
    public final View view;
    /** The frame, width x height; drawn by the sprite batch through canvas, shown by view. */
    public Bitmap frame;
    public Canvas canvas;
    /** True once listener.create() has run. */
    public boolean created;

    private int clearColor = Color.BLACK;
    private boolean running;
    private final Handler looper = new Handler(Looper.getMainLooper());
    private final Runnable frameTask = this::frame;
    private final ArrayList<Runnable> pending = new ArrayList<>();

    public AndroidCore(MainThread app, AndroidConfig config, InputState strategy) {
        this.app = app;
        this.view = new FrameView(app);
        updateSize();
        Gdx.gl = this;
    }

    /** The surface is opaque, so alpha is ignored. */
    public void glClearColor(float r, float g, float b, float a) {
        clearColor = Color.rgb(r, g, b);
    }

    /** Fills the frame with the clear colour when mask has GL_COLOR_BUFFER_BIT. */
    public void glClear(int mask) {
        if ((mask & 0x4000) != 0) frame.eraseColor(clearColor);
    }

    /** Starts or restarts the frame loop. */
    void resume() {
        if (running) return;
        running = true;
        looper.postDelayed(frameTask, FRAME_MS);
    }

    void pause() {
        running = false;
        looper.removeCallbacks(frameTask);
    }

    private void frame() {
        if (!running) return;
        updateSize();
        synchronized (app.runnables) {
            pending.addAll(app.runnables);
            app.runnables.clear();
        }
        for (Runnable r : pending) r.run();
        pending.clear();
        if (app.input != null) app.input.processEvents();
        if (!created) {
            created = true;
            app.listener.create();
        }
        app.listener.render();
        view.invalidate();
        if (running) looper.postDelayed(frameTask, FRAME_MS);
    }

    /** The view's size once laid out, else the display's; a new frame when it changes. */
    private void updateSize() {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0) {
            DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            w = metrics.widthPixels;
            h = metrics.heightPixels;
        }
        if (frame == null || w != width || h != height) {
            width = w;
            height = h;
            frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Like the GL surface, the frame has no alpha: a pixel drawn with blending off shows its colour only.
            frame.setHasAlpha(false);
            frame.eraseColor(clearColor);
            canvas = new Canvas(frame);
        }
    }

    private final class FrameView extends View {
        FrameView(MainThread context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas c) {
            if (frame != null) c.drawBitmap(frame, 0, 0, null);
        }
    }
}
