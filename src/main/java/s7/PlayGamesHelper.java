/*
 * Both public methods follow the same two-step pattern. While initialized is false, they ask the
 * games client whether the player is authenticated and attach a PlayCompleteListener carrying a
 * mode. That listener sets initialized and, on success, calls the same method again, which then
 * takes the first branch and requests the screen's intent. A starter listener then launches that
 * intent for a result. Each branch first checks through Preconditions that GamesSdkInitializer
 * reports the SDK as initialized.
 */
package s7;

import com.norrador.NorraDor;

import checks.Preconditions;

import games.ApiCall;
import games.GamesClient;
import games.GamesClients;
import app.flow.GamesSdkInitializer;
import games.StartIntentRequest;
import games.UiIntentRequest;

import tasks.Task;

/**
 * Opens Play Games screens; while the player is not known to be authenticated,
 * it checks authentication first and retries once that succeeds.
 */
public final class PlayGamesHelper {
    public final NorraDor activity;
    /**
     * Written by PlayCompleteListener from the authentication result; while false, the next call
     * runs the check instead of opening a screen.
     */
    public boolean initialized = false;

    public PlayGamesHelper(NorraDor activity) {
        this.activity = activity;
    }

    /**
     * Passes mode 0 to PlayCompleteListener, so a successful check retries this method. A
     * successful intent request starts the screen with request code 5001.
     */
    public final void signInWithUi() {
        if (initialized) {
            Preconditions.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", GamesSdkInitializer.initialized);
            GamesClient api = GamesClients.get(GamesSdkInitializer.getApplication());
            UiIntentRequest request = UiIntentRequest.INSTANCE;
            Task task = api.call(new ApiCall(0, request));
            // Both listeners are attached to the same task: success hands the intent to
            // ResultIntentStarter5001, and failure goes to the second listener.
            task.addOnSuccessListener(new ResultIntentStarter5001(this)).addOnFailureListener(new com.badlogic.gdx.scenes.scene2d.actions.g_2());
        } else {
            Preconditions.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", GamesSdkInitializer.initialized);
            GamesClient api = GamesClients.get(GamesSdkInitializer.getApplication());
            GamesClients.get(GamesSdkInitializer.getApplication());
            Task task = api.isAuthenticated();
            task.addOnCompleteListener(new PlayCompleteListener(this, 0));
        }
    }

    /**
     * Passes mode 1, so a successful check retries this method. Only a success listener is
     * attached, which starts the returned intent with request code 9004.
     */
    public final void signInOnStart() {
        if (initialized) {
            Preconditions.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", GamesSdkInitializer.initialized);
            GamesClient api = GamesClients.get(GamesSdkInitializer.getApplication());
            StartIntentRequest request = StartIntentRequest.INSTANCE;
            Task task = api.call(new ApiCall(0, request));
            task.addOnSuccessListener(new ResultIntentStarter9004(this));
        } else {
            Preconditions.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", GamesSdkInitializer.initialized);
            GamesClient api = GamesClients.get(GamesSdkInitializer.getApplication());
            GamesClients.get(GamesSdkInitializer.getApplication());
            Task task = api.isAuthenticated();
            task.addOnCompleteListener(new PlayCompleteListener(this, 1));
        }
    }
}
