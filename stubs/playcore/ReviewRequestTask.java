// Stand-in for the Play Core task that binds the review service and then runs the request on it.
package playcore;

import review.ReviewInfoTask;

import tasks.TaskCompletionSource;

public final class ReviewRequestTask implements Runnable {
    public final ReviewServiceConnection connection;
    public final TaskCompletionSource failureSource;
    public final TaskCompletionSource resultSource;
    public final ReviewInfoTask request;

    public ReviewRequestTask(ReviewServiceConnection connection, TaskCompletionSource failureSource,
            TaskCompletionSource resultSource, ReviewInfoTask request) {
        this.connection = connection;
        this.failureSource = failureSource;
        this.resultSource = resultSource;
        this.request = request;
    }

    @Override
    public void run() {
        // The in-process service is always bound.
        request.run();
    }
}
