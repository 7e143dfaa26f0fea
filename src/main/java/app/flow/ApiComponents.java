package app.flow;

/**
 * Entry point for the client objects, one getter per kind.
 */
public interface ApiComponents {
    g5.x_2 getClient();

    g5.g_2 getPendingClient();

    g5.g_2 getFlowClient();

    g5.g_2 getOptionalClient(ClientOptions options);
}
