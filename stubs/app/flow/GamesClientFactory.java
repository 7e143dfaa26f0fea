// Stand-in for the Play Games client getter used by achievement unlocks and score submissions.
package app.flow;

import android.app.Application;

public final class GamesClientFactory {
    private GamesClientFactory() {
    }

    public static ApiComponents getClient(Application application) {
        return ((SdkComponents) SdkComponents.sComponents.get()).sdkSettings;
    }
}
