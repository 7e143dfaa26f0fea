/*
 * Serves two callbacks through three loosely typed fields. As a CompletionListener it finishes a
 * games sign-in step: delegate is the GamesSessionManager, result the OperationSource and request
 * the SignInStepResult. As an UploadListener it records an upload outcome: delegate is a
 * FirstPartyEventHandler1, result an AtomicReference that is notified when set, and request the
 * UploadRequest. Each method casts the fields for its own role, so an instance fits only one of
 * them.
 */
package app.flow;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.internal.ads.cg2;

import analytics.AppInfo;
import analytics.EventLogger;
import analytics.FirstPartyEventHandler1;
import analytics.Flags;
import analytics.MeasurementRuntime;
import analytics.ServiceClient;
import analytics.UploadListener;
import analytics.UploadRequest;
import analytics.UploadResult;
import analytics.UploadStatusUpdate;

import checks.Guard;
import clientsettings.ClientSettings;
import clientsettings.ClientSettingsBuilder;
import games.GamesClientOptions;
import games.GamesClientOptionsBuilder;
import parcel.ParcelableBase;
import tasks.AsyncOperation;
import tasks.CompletionListener;
import tasks.OperationImpl;
import tasks.OperationSource;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskResultHandler implements CompletionListener, UploadListener {

  public final Object result;

  public final Object delegate;

  public final ParcelableBase request;

  public TaskResultHandler(Object delegate, Object result, ParcelableBase request) {
    this.delegate = delegate;
    this.result = result;
    this.request = request;
  }

  @Override
  public void onComplete(AsyncOperation operation) {
    GamesSessionManager manager = (GamesSessionManager) this.delegate;
    OperationSource source = (OperationSource) this.result;
    SignInStepResult step = (SignInStepResult) this.request;
    ResolutionData resolution = step.resolution;
    if (!operation.isSuccessful()) {
      Exception e = operation.getException();
      FlowUtils.requireNonNullError(e);
      String tag = GamesLog.tag("GamesApiManager");
      if (Log.isLoggable(GamesLog.settings.baseTag, Log.DEBUG)) {
        Log.d(tag, "Authentication task failed", e);
      }
      // The last argument tells completeWithFailure whether the step carried resolution data.
      manager.completeWithFailure(source, step.requestCode, null, false, resolution != null);
      return;
    }
    AuthResult authResult = (AuthResult) operation.getResult();
    // A status code of zero or below counts as success; a positive code ends the sign-in with the
    // status's resolution passed on.
    if (authResult.status.code <= 0) {
      String gameRunToken = authResult.gameRunToken;
      // Success without a game run token is still a failure, because the client options are built
      // from that token.
      if (gameRunToken == null) {
        GamesLog.warn("GamesApiManager", "Unexpected state: game run token absent");
        manager.completeWithFailure(source, step.requestCode, null, false, resolution != null);
        return;
      }
      GamesLog.debug("GamesApiManager", "Successfully authenticated");
      // The guard's message requires the main thread from here on.
      Guard.requireMainThread("Must be called on the main thread.");
      GamesClientOptionsBuilder optionsBuilder = new GamesClientOptionsBuilder();
      optionsBuilder.sdkVersion = 2101523;
      optionsBuilder.gameRunToken = gameRunToken;
      ClientSettingsBuilder settingsBuilder = new ClientSettingsBuilder();
      settingsBuilder.primaryOption = true;
      settingsBuilder.secondaryOption = true;
      settingsBuilder.tertiaryOption = true;
      optionsBuilder.clientSettings = new ClientSettings(settingsBuilder);
      GamesClientOptions options = optionsBuilder.build();
      Application application = manager.application;
      GamesApiClient client = new GamesApiClient(application, null, GamesApiClient.API, options,
          com.google.android.gms.common.api.b_2.a_2.c);
      // The client and the AUTHENTICATED state are stored, and the sign-in result is set, before
      // the queued calls run.
      manager.clientRef.set(client);
      manager.state.set(AuthState.AUTHENTICATED);
      source.setResult(Boolean.TRUE);
      // run the calls that were queued while signing in
      Iterator iterator = manager.pendingCalls.iterator();
      // Each queued call runs against the new client, reports through a CallbackDispatcher on the
      // direct executor, and is removed through the iterator, which leaves pendingCalls empty once
      // the loop finishes.
      while (iterator.hasNext()) {
        PendingCall call = (PendingCall) iterator.next();
        OperationImpl pending = ((ClientOperation) call.request.operation).run(client);
        CallbackDispatcher listener = new CallbackDispatcher(0, call);
        pending.addListener(DirectExecutor.INSTANCE, listener);
        iterator.remove();
      }
      return;
    }
    GamesLog.debug("GamesApiManager", "Failed to authenticate: ".concat(String.valueOf(authResult)));
    // Only this path in the file passes a resolution and true as the fourth argument; the other
    // failures pass null and false.
    manager.completeWithFailure(source, step.requestCode, authResult.status.resolution, true,
        resolution != null);
  }

  @Override
  public void onUploadComplete(int status, Throwable throwable, byte[] responseBody) {
    FirstPartyEventHandler1 firstPartyEventHandler = (FirstPartyEventHandler1) this.delegate;
    // The handler's queue is flushed before any logging or status update.
    firstPartyEventHandler.flushQueue();
    UploadRequest uploadRequest = (UploadRequest) request;
    UploadResult uploadResult;
    // Success needs both an accepted status and no exception, so a 200 that arrives with a
    // throwable still counts as failed.
    if ((status == 200 || status == 204 || status == 304) && throwable == null) {
      EventLogger logger = ((MeasurementRuntime) firstPartyEventHandler.source).logger;
      MeasurementRuntime.checkComponent(logger);
      logger.verbose.log("[sgtm] Upload succeeded for row_id", uploadRequest.rowId);
      uploadResult = UploadResult.SUCCESS;
    } else {
      EventLogger logger = ((MeasurementRuntime) firstPartyEventHandler.source).logger;
      MeasurementRuntime.checkComponent(logger);
      logger.warn.log("[sgtm] Upload failed for row_id. response, exception", uploadRequest.rowId, status,
          throwable);
      // status codes listed in the flag mean the upload is retried later
      String backoffCodes = (String) Flags.backoffStatusCodes.get(null);
      // The flag is a comma-separated list matched as exact strings with no trimming: with
      // 429,503, status 503 gives BACKOFF and 500 gives FAILURE, and an entry written as " 503"
      // would never match.
      if (Arrays.asList(backoffCodes.split(",")).contains(String.valueOf(status))) {
        uploadResult = UploadResult.BACKOFF;
      } else {
        uploadResult = UploadResult.FAILURE;
      }
    }
    AtomicReference atomicReference = (AtomicReference) result;
    ServiceClient client = ((MeasurementRuntime) firstPartyEventHandler.source).getServiceClient();
    long rowId = uploadRequest.rowId;
    // The service is told the result code for the row, together with the row's creation time.
    UploadStatusUpdate uploadStatus = new UploadStatusUpdate(uploadResult.code, rowId, uploadRequest.createdAt);
    client.flushQueue();
    client.ensureReady();
    AppInfo appInfo = client.buildAppInfo(true);
    client.runOnService(new cg2(client, appInfo, uploadStatus, 1));
    EventLogger logger = ((MeasurementRuntime) firstPartyEventHandler.source).logger;
    MeasurementRuntime.checkComponent(logger);
    logger.verbose.log("[sgtm] Updated status for row_id", rowId, uploadResult);
    // The result is published last, under the reference's monitor, and notifyAll wakes any thread
    // waiting on that reference for the outcome.
    synchronized (atomicReference) {
      atomicReference.set(uploadResult);
      atomicReference.notifyAll();
    }
  }
}
