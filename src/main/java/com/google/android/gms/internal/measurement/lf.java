package com.google.android.gms.internal.measurement;

import s7.ReviewPromptConfig;

import tasks.OnCompleteListener;
import tasks.Task;

/** Reloads the review prompt settings once the remote config fetch and activation have finished. */
public final class lf implements OnCompleteListener {
    public final ReviewPromptConfig config;

    public lf(ReviewPromptConfig config) {
        this.config = config;
    }

    @Override
    public final void onComplete(Task task) {
        config.loadConfig();
    }
}
