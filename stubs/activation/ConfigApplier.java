// Stand-in for the remote config fetch-then-activate step.
package activation;

import remoteconfig.RemoteConfig;

import tasks.SuccessContinuation;
import tasks.Task;

public final class ConfigApplier implements SuccessContinuation {
    public final RemoteConfig config;

    public ConfigApplier(RemoteConfig config) {
        this.config = config;
    }

    @Override
    public Task then(Object fetched) {
        return config.activate();
    }
}
