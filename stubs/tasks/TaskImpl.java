// Stand-in for the task library's task implementation: completes once; listeners run inline, at once if already complete.
package tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class TaskImpl<T> extends Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<Runnable> waiting = new ArrayList<>();

    final boolean complete(T value, Exception failure) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = failure;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : run) r.run();
        return true;
    }

    private void whenComplete(Runnable r) {
        synchronized (this) {
            if (!complete) {
                waiting.add(r);
                return;
            }
        }
        r.run();
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // A failure is wrapped in a plain RuntimeException, not the library's
        // RuntimeExecutionException, so code that catches that type misses it here.
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public Task<T> addOnCompleteListener(OnCompleteListener listener) {
        // Runs on the completing thread, or at once on the caller's if already complete, whereas
        // the library's form without an executor calls listeners on the main thread.
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    @Override
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener listener) {
        whenComplete(() -> {
            // The activity is checked only when the listener runs, whereas the library removes the
            // listener once the activity stops.
            if (!activity.isDestroyed()) listener.onComplete(this);
        });
        return this;
    }

    @Override
    public Task<T> addOnSuccessListener(OnSuccessListener listener) {
        whenComplete(() -> {
            if (isSuccessful()) listener.onSuccess(result);
        });
        return this;
    }

    @Override
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        whenComplete(() -> {
            if (exception != null) listener.onFailure(exception);
        });
        return this;
    }

    @Override
    public Task continueWithTask(Executor executor, Continuation continuation) {
        TaskImpl<Object> next = new TaskImpl<>();
        whenComplete(() -> executor.execute(() -> {
            try {
                follow(continuation.then(this), next);
            } catch (Exception e) {
                next.complete(null, e);
            }
        }));
        return next;
    }

    @Override
    public Task onSuccessTask(Executor executor, SuccessContinuation continuation) {
        TaskImpl<Object> next = new TaskImpl<>();
        whenComplete(() -> {
            if (exception != null) {
                next.complete(null, exception);
                return;
            }
            executor.execute(() -> {
                try {
                    follow(continuation.then(result), next);
                } catch (Exception e) {
                    next.complete(null, e);
                }
            });
        });
        return next;
    }

    private static void follow(Task source, TaskImpl<Object> target) {
        if (source == null) {
            target.complete(null, new NullPointerException("Continuation returned null"));
            return;
        }
        source.addOnCompleteListener(done -> target.complete(
                done.isSuccessful() ? done.getResult() : null, done.getException()));
    }
}
