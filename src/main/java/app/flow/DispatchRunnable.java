/*
 * Runs one of five actions chosen by kind, casting data and arg to what that action needs, so kind
 * must match the types passed in. Kind 0 links an operation to a completion source, 1 renames view
 * transitions from a map, 2 hands a string to a kj0, 3 sends default parameters to the measurement
 * service, and any other kind sets an activity window background.
 */
package app.flow;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.kj0;

import analytics.AppInfo;
import analytics.FirstPartyEventHandler1;
import analytics.MeasurementRuntime;
import analytics.PersistedSettings;
import analytics.ServiceClient;

import calls.ServiceCall;
import collection.IndexedMap;
import overlay.BackgroundTask;
import tasks.OperationSource;
import viewnames.ViewNames;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class DispatchRunnable implements Runnable {
  public final int kind;
  public final Object arg;
  public final Object data;

  public DispatchRunnable(int kind, Object data, Object arg) {
    this.kind = kind;
    this.data = data;
    this.arg = arg;
  }

  @Override
  public final void run() {
    switch (kind) {
      // The ServiceDelegate copies the operation's result or exception into arg when it completes.
      case 0:
        ((OperationProvider) data).getOperation().addCompletionListener(new ServiceDelegate((OperationSource) arg));
        return;
      case 1: {
        ArrayList<View> arrayList = (ArrayList<View>) data;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
          View view = arrayList.get(i);
          int marker = ViewNames.marker;
          String transitionName = ViewNames.TransitionNames.get(view);
          if (transitionName != null) {
            Iterator<Map.Entry<String, String>> it =
                ((IndexedMap.EntrySetView) ((IndexedMap) arg).entrySet()).iterator();
            // Replaces the name with the key of the first entry whose value equals it, or with
            // null if none does; with a map {a=x}, a view named x becomes a and one named y
            // becomes null.
            String matchingKey = null;
            while (true) {
              if (it.hasNext()) {
                Map.Entry<String, String> next = it.next();
                if (transitionName.equals(next.getValue())) {
                  matchingKey = next.getKey();
                  break;
                }
              } else {
                break;
              }
            }
            ViewNames.TransitionNames.set(view, matchingKey);
          }
        }
        return;
      }
      case 2:
        ((kj0) data).U((String) arg);
        return;
      case 3: {
        // FirstPartyEventHandler1 is a ServiceDelegate whose source is the MeasurementRuntime read
        // below.
        ServiceDelegate handler = (FirstPartyEventHandler1) data;
        PersistedSettings settings = ((MeasurementRuntime) handler.source).settings;
        MeasurementRuntime.checkSettings(settings);
        Bundle bundle = settings.defaultParams.get();
        ServiceClient client = ((MeasurementRuntime) handler.source).getServiceClient();
        AtomicReference atomicReference = (AtomicReference) arg;
        // The client is flushed and readied before app info is built and the call carrying
        // atomicReference is queued.
        client.flushQueue();
        client.ensureReady();
        AppInfo appInfo = client.buildAppInfo(false);
        client.runOnService(new ServiceCall(client, atomicReference, appInfo, bundle, 1));
        return;
      }
      default:
        ((BackgroundTask) data).host.activity.getWindow().setBackgroundDrawable((BitmapDrawable) arg);
        return;
    }
  }
}
