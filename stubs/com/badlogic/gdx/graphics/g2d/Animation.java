// Stand-in for the engine's frame animation data. Callers pick frames themselves. The code writes it under
// two field-name sets (a/b/e and keyFrames/frameDuration/playMode); they are separate fields.
package com.badlogic.gdx.graphics.g2d;

public class Animation<T> {
    public enum PlayMode { NORMAL, REVERSED, LOOP, LOOP_REVERSED, LOOP_PINGPONG, LOOP_RANDOM }

    public T[] keyFrames;
    public float frameDuration;
    public PlayMode playMode = PlayMode.NORMAL;
    public int lastFrameNumber;
    public float lastStateTime;

    /** keyFrames, frameDuration and playMode under their short names. */
    public T[] a;
    public float b;
    public PlayMode e = PlayMode.NORMAL;
}
