package app.flow;

/**
 * Builds a request against the given API object; implementations choose the operation.
 */
public interface TaskFactory {
    tasks.TaskImpl createRequest(com.google.android.gms.common.api.b_2 api);
}
