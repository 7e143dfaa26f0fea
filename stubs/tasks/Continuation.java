// Stand-in for the task library's Continuation (the form that returns the next task).
package tasks;

public interface Continuation {
    Task then(Task task) throws Exception;
}
