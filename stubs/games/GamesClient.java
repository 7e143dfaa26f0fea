// Stand-in for the Play Games client: answers the achievements and leaderboards requests with an Intent for a blank screen.
package games;

import android.app.Application;
import android.content.Intent;

import tasks.Task;
import tasks.Tasks;

public final class GamesClient extends SignInClient {
    public final Application application;

    public GamesClient(Application application) {
        this.application = application;
    }

    public Task call(ApiCall call) {
        String screen;
        if (call.request instanceof UiIntentRequest) {
            screen = "achievements";
        } else if (call.request instanceof StartIntentRequest) {
            screen = "leaderboards";
        } else {
            return Tasks.forException(new IllegalArgumentException("unknown request " + call.request));
        }
        return Tasks.forResult(new Intent(application, GamesScreenActivity.class).putExtra("screen", screen));
    }
}
