// Stand-in for the remote config component: holds the default RemoteConfig instance.
package remoteconfig;

import android.content.Context;

public final class RemoteConfigComponent {
    public final Context context;
    private RemoteConfig defaultConfig;

    public RemoteConfigComponent(Context context) {
        this.context = context;
    }

    public synchronized RemoteConfig getDefault() {
        if (defaultConfig == null) defaultConfig = new RemoteConfig(context);
        return defaultConfig;
    }
}
