// Stand-in for the remote config settings update: stores the minimum fetch interval in the settings store.
package remoteconfig;

import java.util.concurrent.Callable;

public final class SettingsUpdateCallable implements Callable<Void> {
    public final RemoteConfig config;
    public final RemoteConfigSettings settings;

    public SettingsUpdateCallable(RemoteConfig config, RemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.metadata.a.edit().putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchInterval).commit();
        return null;
    }
}
