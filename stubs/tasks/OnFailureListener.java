// Stand-in for the task library's OnFailureListener.
package tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
