// Stand-in for the task library's Tasks: completed tasks, joins and calls (argument order as the callers use it).
package tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tasks {
    private Tasks() {
    }

    public static <T> TaskImpl<T> forResult(T result) {
        TaskImpl<T> task = new TaskImpl<>();
        task.complete(result, null);
        return task;
    }

    public static <T> Task<T> forException(Exception e) {
        TaskImpl<T> task = new TaskImpl<>();
        task.complete(null, e);
        return task;
    }

    public static Task<List<Task>> whenAllComplete(Task... tasks) {
        TaskImpl<List<Task>> all = new TaskImpl<>();
        List<Task> list = new ArrayList<>(Arrays.asList(tasks));
        AtomicInteger left = new AtomicInteger(list.size());
        if (list.isEmpty()) all.complete(list, null);
        for (Task t : list) {
            t.addOnCompleteListener(done -> {
                // Completes on whichever thread finishes the last task, whereas the library hands
                // the joined result over through the main thread.
                if (left.decrementAndGet() == 0) all.complete(list, null);
            });
        }
        return all;
    }

    public static <T> Task<T> call(Callable<T> callable, Executor executor) {
        TaskImpl<T> task = new TaskImpl<>();
        executor.execute(() -> {
            try {
                task.complete(callable.call(), null);
            } catch (Exception e) {
                task.complete(null, e);
            }
        });
        return task;
    }
}
