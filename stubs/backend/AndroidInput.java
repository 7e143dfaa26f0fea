// Stand-in for the engine's Android input: queues touches, keys and the accelerometer, delivered on the frame loop.
package backend;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.platform.InputHandler;
import app.platform.SpriteManager;

import java.util.ArrayList;
import java.util.HashSet;

public class AndroidInput extends SpriteManager implements View.OnTouchListener, View.OnKeyListener, SensorEventListener {
    private static final int TOUCH_DOWN = 0, TOUCH_UP = 1, TOUCH_DRAGGED = 2, TOUCH_CANCELLED = 3;
    private static final int KEY_DOWN = 4, KEY_UP = 5, KEY_TYPED = 6;

    private static final class Event {
        final int type, x, y, pointer, keycode;
        final char character;

        Event(int type, int x, int y, int pointer, int keycode, char character) {
            this.type = type;
            this.x = x;
            this.y = y;
            this.pointer = pointer;
            this.keycode = keycode;
            this.character = character;
        }
    }

    private final ArrayList<Event> queue = new ArrayList<>();
    private final ArrayList<Event> delivering = new ArrayList<>();
    private final HashSet<Integer> caughtKeys = new HashSet<>();
    private final SensorManager sensors;
    private final Sensor accelerometer;

    public AndroidInput(MainThread app, Context context, View view, AndroidConfig config) {
        // Only the touch listener is set and the view is not made focusable; libGDX also registers
        // itself as the view's key listener, while here keys reach onKey only through
        // MainThread.dispatchKeyEvent.
        view.setOnTouchListener(this);
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Only the accelerometer is looked up and useCompass is ignored, where libGDX also
        // registers the magnetic field sensor.
        accelerometer = config.useAccelerometer && sensors != null
                ? sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        vibrationOn = accelerometer != null;
    }

    @Override
    public void setCatchKey(int keycode, boolean catchKey) {
        if (catchKey) caughtKeys.add(keycode);
        else caughtKeys.remove(keycode);
    }

    private void add(int type, int x, int y, int pointer, int keycode, char character) {
        synchronized (queue) {
            queue.add(new Event(type, x, y, pointer, keycode, character));
        }
    }

    /** Touches on the view, in view px (y down); the pointer is the Android pointer id. */
    @Override
    public boolean onTouch(View v, MotionEvent e) {
        int index = e.getActionIndex();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // The raw Android pointer id is passed on; libGDX instead maps each id to the
                // lowest free pointer index.
                add(TOUCH_DOWN, (int) e.getX(index), (int) e.getY(index), e.getPointerId(index), 0, '\0');
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                add(TOUCH_UP, (int) e.getX(index), (int) e.getY(index), e.getPointerId(index), 0, '\0');
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < e.getPointerCount(); i++) {
                    add(TOUCH_DRAGGED, (int) e.getX(i), (int) e.getY(i), e.getPointerId(i), 0, '\0');
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < e.getPointerCount(); i++) {
                    add(TOUCH_CANCELLED, (int) e.getX(i), (int) e.getY(i), e.getPointerId(i), 0, '\0');
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Every key is queued; returns true (consumed) for the caught ones. */
    @Override
    public boolean onKey(View v, int keycode, KeyEvent e) {
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            add(KEY_DOWN, 0, 0, 0, keycode, '\0');
            char character = keycode == KeyEvent.KEYCODE_DEL ? '\b' : (char) e.getUnicodeChar();
            if (character != 0) add(KEY_TYPED, 0, 0, 0, 0, character);
        } else if (e.getAction() == KeyEvent.ACTION_UP) {
            add(KEY_UP, 0, 0, 0, keycode, '\0');
        } else {
            return false;
        }
        return caughtKeys.contains(keycode);
    }

    /** Hands the queued events to the current input processor (dropped when there is none). */
    void processEvents() {
        synchronized (queue) {
            delivering.addAll(queue);
            queue.clear();
        }
        for (Event e : delivering) {
            InputHandler handler = inputHandler;
            if (handler == null) continue;
            switch (e.type) {
                case TOUCH_DOWN: handler.touchDown(e.x, e.y, e.pointer, 0); break;
                case TOUCH_UP: handler.touchUp(e.x, e.y, e.pointer, 0); break;
                case TOUCH_DRAGGED: handler.touchDragged(e.x, e.y, e.pointer); break;
                case TOUCH_CANCELLED: handler.touchCancelled(e.x, e.y, e.pointer, 0); break;
                case KEY_DOWN: handler.keyDown(e.keycode); break;
                case KEY_UP: handler.keyUp(e.keycode); break;
                default: handler.keyTyped(e.character); break;
            }
        }
        delivering.clear();
    }

    void resume() {
        if (accelerometer != null) sensors.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    void pause() {
        if (accelerometer != null) sensors.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Values are copied as given; libGDX swaps and negates axes on devices whose natural
            // orientation is landscape.
            System.arraycopy(event.values, 0, accelerometerValues, 0, 3);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
