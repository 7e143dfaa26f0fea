// Stand-in for the task library's OnCompleteListener.
package tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
