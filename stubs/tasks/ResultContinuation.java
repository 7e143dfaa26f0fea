// Stand-in for the task library's SuccessContinuation under its second name.
package tasks;

public interface ResultContinuation extends SuccessContinuation {
    PendingResult d(Object result);

    @Override
    default Task then(Object result) {
        return (Task) d(result);
    }
}
