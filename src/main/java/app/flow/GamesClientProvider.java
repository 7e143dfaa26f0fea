/*
 * Single-method contract that returns a client as a task.
 */
package app.flow;

public interface GamesClientProvider {
    tasks.TaskImpl getClient();
}
