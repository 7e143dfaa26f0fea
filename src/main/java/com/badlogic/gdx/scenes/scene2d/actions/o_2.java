package com.badlogic.gdx.scenes.scene2d.actions;

import tasks.PendingResult;
import tasks.PendingResults;
import tasks.ResultContinuation;

/** Ends the set-defaults chain of the remote config: ignores the stored container and completes with null. */
public final class o_2 implements ResultContinuation {
    @Override
    public final PendingResult d(Object obj) {
        return PendingResults.completed(null);
    }
}
