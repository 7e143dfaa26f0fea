// Stand-in for the task library's SuccessContinuation.
package tasks;

public interface SuccessContinuation {
    Task then(Object result) throws Exception;
}
