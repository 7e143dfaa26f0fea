// Stand-in for the task library's OnSuccessListener.
package tasks;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
