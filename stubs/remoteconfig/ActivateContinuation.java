// Stand-in for the remote config activation step run once the fetched and activated configs are loaded.
package remoteconfig;

import tasks.Continuation;
import tasks.Task;

public final class ActivateContinuation implements Continuation {
    public final RemoteConfig config;
    public final Task fetchTask;
    public final Task activateTask;

    public ActivateContinuation(RemoteConfig config, Task fetchTask, Task activateTask) {
        this.config = config;
        this.fetchTask = fetchTask;
        this.activateTask = activateTask;
    }

    @Override
    public Task then(Task allLoaded) {
        return config.activate();
    }
}
