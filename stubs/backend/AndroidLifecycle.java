// Stand-in for the engine's application lifecycle listener: pauses, resumes and frees the audio.
package backend;

public class AndroidLifecycle {
    private final MainThread app;

    public AndroidLifecycle(MainThread app) {
        this.app = app;
    }

    public void pause() {
        if (app.audio != null) app.audio.pause();
    }

    public void resume() {
        if (app.audio != null) app.audio.resume();
    }

    public void dispose() {
        if (app.audio != null) app.audio.dispose();
    }
}
