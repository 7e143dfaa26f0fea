// Stand-in for the task library's OnCompleteListener under its second name.
package tasks;

public interface CompletionHandler extends OnCompleteListener {
    void h(PendingResult result);

    @Override
    default void onComplete(Task task) {
        h(task);
    }
}
