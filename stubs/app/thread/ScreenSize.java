// Stand-in for the engine's graphics size (surface width and height in px).
package app.thread;

public class ScreenSize {
    public int width;
    public int height;
}
