// Stand-in for the engine's start-up runnable posted to the render loop; there is nothing left for it to do.
package backend;

public class AppRunnable implements Runnable {
    public final MainThread app;

    public AppRunnable(MainThread app) {
        this.app = app;
    }

    @Override
    public void run() {
    }
}
