// Stand-in for the task library's OnFailureListener under its second name.
package tasks;

public interface FailureHandler extends OnFailureListener {
    void f(Exception e);

    @Override
    default void onFailure(Exception e) {
        f(e);
    }
}
