// Stand-in for the Play Games API entry point: runs each request against the in-process games service stand-in.
package app.flow;

import android.app.Application;

import tasks.Task;
import tasks.TaskImpl;

public final class ApiComponentsFactory implements ApiComponents {
    public final com.google.android.gms.common.api.b_2 api;

    private ApiComponentsFactory(Application application) {
        this.api = new com.google.android.gms.common.api.b_2(new p4.c_2(application));
    }

    public static ApiComponents create(Application application) {
        return new ApiComponentsFactory(application);
    }

    @Override
    public TaskImpl getClient() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Task getPendingClient() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Task getFlowClient() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Task getOptionalClient(ClientOptions options) {
        return ((ClientTask) options).factory.createRequest(api);
    }
}
