// Stand-in for the Play Core review-info request: the stand-in store answers at once with a review flow.
package review;

import android.app.PendingIntent;
import android.content.Intent;

import tasks.TaskCompletionSource;

public final class ReviewInfoTask implements Runnable {
    public final ReviewContext context;
    public final TaskCompletionSource failureSource;
    public final TaskCompletionSource resultSource;

    public ReviewInfoTask(ReviewContext context, TaskCompletionSource failureSource, TaskCompletionSource resultSource) {
        this.context = context;
        this.failureSource = failureSource;
        this.resultSource = resultSource;
    }

    @Override
    public void run() {
        PendingIntent confirmation = PendingIntent.getActivity(context.context, 0,
                new Intent().setPackage(context.packageName), PendingIntent.FLAG_IMMUTABLE);
        // The flow always succeeds here, whereas Play Core can fail the request with a review
        // error code.
        resultSource.setResult(new ReviewInfo(confirmation, false));
    }
}
