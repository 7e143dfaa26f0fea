/*
 * Getters for four task-typed clients; one takes ClientOptions.
 */
package app.flow;

public interface ApiComponents {
    tasks.TaskImpl getClient();

    tasks.Task getPendingClient();

    tasks.Task getFlowClient();

    tasks.Task getOptionalClient(ClientOptions options);
}
