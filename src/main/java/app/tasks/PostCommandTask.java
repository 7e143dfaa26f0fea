package app.tasks;

import android.app.Activity;

/** Runs a command on the activity's thread. Kind 1 ends the activity. */
public final class PostCommandTask implements Runnable {
    public final int kind;
    public final Activity activity;

    public PostCommandTask(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            activity.finish();
        }
    }
}
