// Stand-in for the services SDK's GoogleApi: runs a TaskApiCall against its connected client.
package com.google.android.gms.common.api;

import tasks.TaskCompletionSource;
import tasks.TaskImpl;

public final class b_2 {
    public final Object client;

    public b_2(Object client) {
        this.client = client;
    }

    public TaskImpl c(int kind, c4.l_2 call) {
        TaskCompletionSource source = new TaskCompletionSource();
        call.call.accept(client, source);
        return source.task;
    }
}
