// Stand-in for the engine's static holder of the application, graphics, audio, input, files and GL.
package com.badlogic.gdx;

import backend.MainThread;

public class Gdx {
    public static MainThread app;
}
