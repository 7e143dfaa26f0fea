// Stand-in for the Play Games client factory.
package games;

import android.app.Application;

import app.flow.SdkComponents;

public final class GamesClients {
    private GamesClients() {
    }

    public static GamesClient get(Application application) {
        return new GamesClient(application);
    }

    public static SignInClient signInClient(SdkComponents components) {
        return new SignInClient();
    }
}
