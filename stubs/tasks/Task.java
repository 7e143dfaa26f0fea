// Stand-in for the task library's Task: a result that completes once, with listeners and continuations.
package tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * Has fewer members than the library's Task, with no continueWith, no isCanceled and no listener
 * forms that take an executor.
 */
public abstract class Task<T> implements PendingResult {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener listener);

    public abstract Task<T> addOnCompleteListener(Activity activity, OnCompleteListener listener);

    public abstract Task<T> addOnSuccessListener(OnSuccessListener listener);

    public abstract Task<T> addOnFailureListener(OnFailureListener listener);

    public abstract Task continueWithTask(Executor executor, Continuation continuation);

    public abstract Task onSuccessTask(Executor executor, SuccessContinuation continuation);
}
