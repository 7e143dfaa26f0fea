package app.flow;

/**
 * Supplies a client through getClient(); implementations decide how.
 */
public interface GamesClientProvider {
    g5.x_2 getClient();
}
