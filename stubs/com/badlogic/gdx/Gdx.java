// Stand-in for the engine's static holder of the application, graphics, audio, input, files and GL.
package com.badlogic.gdx;

import app.platform.SpriteManager;
import app.thread.ScreenSize;
import backend.AndroidAudio;
import backend.AndroidCore;
import backend.AndroidFiles;
import backend.MainThread;

public class Gdx {
    public static MainThread app;
    public static ScreenSize graphics;
    public static AndroidAudio audio;
    public static SpriteManager input;
    public static AndroidFiles files;
    /** The frame owner: glClearColor/glClear and the frame canvas. Set by the AndroidCore constructor. */
    public static AndroidCore gl;
}
