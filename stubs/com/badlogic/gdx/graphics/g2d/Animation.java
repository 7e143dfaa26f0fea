// Stand-in for the engine's frame animation data. Callers pick frames themselves.
package com.badlogic.gdx.graphics.g2d;

public class Animation<T> {
    public enum PlayMode { NORMAL, REVERSED, LOOP, LOOP_REVERSED, LOOP_PINGPONG, LOOP_RANDOM }

    public T[] keyFrames;
    public float frameDuration;
    public PlayMode playMode = PlayMode.NORMAL;
    public int lastFrameNumber;
    public float lastStateTime;
}
