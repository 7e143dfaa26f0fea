/*
 * Reacts to the end of a sign-in resolution attempt for one request code. A successful outcome
 * resumes sign-in with the returned Intent; a failed task or a canceled attempt ends the sign-in
 * through completeWithFailure.
 */
package app.flow;

import android.content.Intent;
import android.util.Log;

import resolution.ResolutionOutcome;
import tasks.AsyncOperation;
import tasks.CompletionListener;
import tasks.OperationSource;

public final class ResolutionListener implements CompletionListener {
  public final OperationSource taskSource;

  public final GamesSessionManager handler;

  public final int requestCode;

  public ResolutionListener(GamesSessionManager handler, OperationSource taskSource, int requestCode) {
    this.handler = handler;
    this.taskSource = taskSource;
    this.requestCode = requestCode;
  }

  @Override
  public final void onComplete(AsyncOperation operation) {
    boolean successful = operation.isSuccessful();
    GamesSessionManager handler = this.handler;
    OperationSource taskSource = this.taskSource;
    int requestCode = this.requestCode;
    if (!successful) {
      Exception e = operation.getException();
      FlowUtils.requireNonNullError(e);
      String tag = GamesLog.tag("GamesApiManager");
      // The check uses the shared base tag, while the message is written under the derived tag.
      if (Log.isLoggable(GamesLog.settings.baseTag, Log.WARN)) {
        Log.w(tag, "Resolution failed", e);
      }
      // The final true matches TaskResultHandler, which passes true whenever its step already
      // carries resolution data.
      handler.completeWithFailure(taskSource, requestCode, null, false, true);
      return;
    }
    ResolutionOutcome outcome = (ResolutionOutcome) operation.getResult();
    if (outcome.succeeded) {
      GamesLog.debug("GamesApiManager", "Resolution successful");
      Intent data = outcome.data;
      ResolutionData resolutionData = new ResolutionData(data);
      handler.continueSignIn(taskSource, new SignInStepResult(requestCode, resolutionData));
      return;
    }
    GamesLog.debug("GamesApiManager", "Resolution attempt was canceled");
    // A canceled attempt is reported the same way as a failed task.
    handler.completeWithFailure(taskSource, requestCode, null, false, true);
  }
}
