/*
 * The review outcome is not reported through the shared flag: the flow task is only given a
 * separate completion listener, while reviewTriggered reflects just the info request. The
 * AtomicBoolean is supplied by the caller, which lets other code read the result after this
 * callback runs.
 */
package s7;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import review.ReviewClient;
import review.ReviewInfo;
import review.ReviewResultReceiver;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskImpl;
import tasks.Tasks;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Launches the in-app review flow once the review info request has finished,
 * and records in {@link #reviewTriggered} whether that request succeeded.
 */
public final class ReviewFlowListener implements OnCompleteListener {

    public final ReviewPromptConfig config;
    public final ReviewClient reviewManager;
    public final AtomicBoolean reviewTriggered;

    public ReviewFlowListener(ReviewPromptConfig config, ReviewClient reviewManager, AtomicBoolean reviewTriggered) {
        this.config = config;
        this.reviewManager = reviewManager;
        this.reviewTriggered = reviewTriggered;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            ReviewInfo result = (ReviewInfo) task.getResult();

            TaskImpl flow;
            // A skipped review info produces an already-completed task with a null result, so no
            // activity is started in that case.
            if (result.isSkipped()) {
                flow = Tasks.forResult(null);
            } else {
                Activity contextActivity = config.activity;
                Intent intent = new Intent(contextActivity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", result.getConfirmationIntent());
                // Read from the activity's decor view at launch time, so the wrapper receives the
                // window's current system UI visibility.
                int flags = contextActivity.getWindow().getDecorView().getWindowSystemUiVisibility();
                intent.putExtra("window_flags", flags);
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                Handler handler = reviewManager.handler;
                // The receiver is built on the review client's handler and on the completion
                // source whose task becomes flow.
                ReviewResultReceiver resultReceiver = new ReviewResultReceiver(handler, taskCompletionSource);
                intent.putExtra("result_receiver", resultReceiver);
                contextActivity.startActivity(intent);
                flow = taskCompletionSource.task;
            }
            flow.addOnCompleteListener(new com.badlogic.gdx.scenes.scene2d.actions.k_2());
            // Set to true as soon as the launch is issued, before the flow completes, so it
            // records that the info request succeeded, not that a review was given.
            reviewTriggered.set(true);
        } else {
            reviewTriggered.set(false);
        }
    }
}
