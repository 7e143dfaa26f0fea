/*
 * Receives the result of an authentication check started by PlayGamesHelper, stores it in the
 * helper's initialized flag, and on success calls the helper method that started the check again.
 */
package s7;

import auth.AuthResult;

import tasks.OnCompleteListener;
import tasks.Task;

public final class PlayCompleteListener implements OnCompleteListener {
    public final PlayGamesHelper owner;
    public final int mode;

    public PlayCompleteListener(PlayGamesHelper owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override // OnCompleteListener
    public final void onComplete(Task task) {
        boolean authenticated = false;
        if (task.isSuccessful() && ((AuthResult) task.getResult()).authenticated) {
            authenticated = true;
        }
        PlayGamesHelper playGamesHelper = this.owner;
        playGamesHelper.initialized = authenticated;
        if (authenticated) {
            int i = this.mode;
            if (i == 1) {
                playGamesHelper.signInOnStart();
            } else if (i == 2) {
                playGamesHelper.signInOnStart();
            } else {
                playGamesHelper.signInWithUi();
            }
        }
    }
}
