// Stand-in for the engine's Input type: the current input processor, caught keys and the accelerometer.
package app.platform;

public abstract class SpriteManager {
    public InputHandler inputHandler;
    /** True when an accelerometer is available. */
    public boolean vibrationOn;
    /** Accelerometer values x, y, z in m/s^2. */
    public final float[] accelerometerValues = new float[3];

    /** Sets the input processor (null for none). */
    public void setInputProcessor(InputHandler handler) {
        inputHandler = handler;
    }

    /** Catches the key or lets it go: a caught key reaches keyDown instead of the system. */
    public abstract void setCatchKey(int keycode, boolean catchKey);
}
