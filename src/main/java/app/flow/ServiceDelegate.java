/*
 * Wraps one source object whose type depends on the method used: an OperationSource for
 * onComplete, an si0 for a_7, a MeasurementRuntime for flushQueue, an AnalyticsComponent for
 * dispatchEvent, an ok1 for c and a jj for createEvent. Each method casts source on entry, so
 * calling one that does not fit the constructor argument throws ClassCastException. The
 * no-argument constructor supplies the ok1 that c reads its WebVTT boxes from.
 */
package app.flow;

import android.content.Context;

import com.google.android.gms.internal.ads.aw1;
import com.google.android.gms.internal.ads.bb;
import com.google.android.gms.internal.ads.ch2;
import com.google.android.gms.internal.ads.cr0;
import com.google.android.gms.internal.ads.js0;
import com.google.android.gms.internal.ads.ok1;
import com.google.android.gms.internal.ads.pc;
import com.google.android.gms.internal.ads.qc;
import com.google.android.gms.internal.ads.si0;
import com.google.android.gms.internal.ads.va;
import com.google.android.gms.internal.ads.vr0;
import com.google.android.gms.internal.ads.za;
import com.google.android.gms.internal.measurement.jj;
import com.google.android.gms.internal.measurement.li;

import analytics.AnalyticsComponent;
import analytics.EventLogger;
import analytics.LogWriter;
import analytics.MeasurementRuntime;
import analytics.RuntimeContext;
import analytics.WorkerScheduler;

import adsclient.ClientHandle;
import checks.Guard;
import clock.TimeSource;
import config.RuntimeConfig;
import tasks.AsyncOperation;
import tasks.CompletionListener;
import tasks.OperationSource;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class ServiceDelegate implements CompletionListener, za, js0, RuntimeContext {

  public final Object source;
  public ServiceDelegate(Object source) {
    this.source = source;
  }

  @Override
  public void onComplete(AsyncOperation operation) {
    OperationSource completionSource = (OperationSource) this.source;
    if (operation.isSuccessful()) {
      completionSource.setResult(operation.getResult());
      return;
    }
    // A failed operation must carry an exception, and that exception is passed on as the failure.
    Exception exc = operation.getException();
    FlowUtils.requireNonNullError(exc);
    completionSource.setException(exc);
  }

  // js0
  @Override
  public ClientHandle a_7() {
    return ((si0) source).h();
  }

  public void flushQueue() {
    WorkerScheduler scheduler = ((MeasurementRuntime) source).scheduler;
    MeasurementRuntime.checkComponent(scheduler);
    scheduler.flushQueue();
  }

  public void dispatchEvent(int level, String message, List list, boolean monitoredOnly, boolean monitored) {
    // AnalyticsComponent is a ServiceDelegate whose own source is the MeasurementRuntime that
    // holds the logger.
    ServiceDelegate component = (AnalyticsComponent) this.source;
    EventLogger logger = ((MeasurementRuntime) component.source).logger;
    MeasurementRuntime.checkComponent(logger);
    LogWriter writer;
    // Maps level to a writer: 1 is debug, 2 error, 4 verbose, 5 warn, and anything else, including
    // 3, is info.
    switch (level - 1) {
      case 0:
        writer = logger.debug;
        break;
      case 1:
        // monitoredOnly wins; otherwise monitored picks the plain writer and its absence picks the
        // unmonitored one, so level 2 with false and true gives logger.error.
        writer = monitoredOnly ? logger.errorMonitored : !monitored ? logger.errorUnmonitored : logger.error;
        break;
      case 3:
        writer = logger.verbose;
        break;
      case 4:
        writer = monitoredOnly ? logger.warnMonitored : !monitored ? logger.warnUnmonitored : logger.warn;
        break;
      default:
        writer = logger.info;
        break;
    }
    // At most three arguments are passed on; an empty list, or one with more than three entries,
    // logs only the message.
    switch (list.size()) {
      case 1:
        writer.log(message, list.get(0));
        return;
      case 2:
        writer.log(message, list.get(0), list.get(1));
        return;
      case 3:
        writer.log(message, list.get(0), list.get(1), list.get(2));
        return;
      default:
        writer.log(message);
        return;
    }
  }

  // za
  @Override
  public void c(byte[] data, int offset, int length, bb callback) {
    ok1 buffer = (ok1) this.source;
    buffer.z(offset + length, data);
    buffer.E(offset);
    ArrayList<vr0> cues = new ArrayList<>();
    // Walks top-level MP4 boxes, each an 8-byte size and type header followed by its payload;
    // remaining counts the payload bytes of the current box still to walk.
    while (buffer.B() > 0) {
      ch2.b("Incomplete Mp4Webvtt Top Level box header found.", buffer.B() >= 8);
      int remaining = buffer.b() - 8;
      // "vttc" cue box
      if (buffer.b() == 1987343459) {
        cr0 cueBuilder = null;
        CharSequence cueText = null;
        while (remaining > 0) {
          ch2.b("Incomplete vtt cue box header found.", remaining >= 8);
          int boxSize = buffer.b();
          int boxType = buffer.b();
          remaining -= 8;
          // A child box of size 20 has a 12-byte payload, so remaining drops by 8 and then by 12.
          int payloadSize = boxSize - 8;
          byte[] bytes = buffer.a;
          int position = buffer.b;
          String charsetName = aw1.a;
          // Each child payload is decoded as UTF-8 text.
          String payload = new String(bytes, position, payloadSize, StandardCharsets.UTF_8);
          buffer.G(payloadSize);
          // "sttg" settings box
          if (boxType == 1937011815) {
            pc settingsBuilder = new pc();
            qc.c(payload, settingsBuilder);
            // A later settings box replaces an earlier one, just as a later payload box replaces
            // the text.
            cueBuilder = settingsBuilder.a();
          // "payl" payload box
          } else if (boxType == 1885436268) {
            cueText = qc.a(null, payload.trim(), Collections.emptyList());
          }
          remaining -= payloadSize;
        }
        if (cueText == null) {
          cueText = "";
        }
        // Without a settings box the text goes into a default pc builder, so each vttc box yields
        // exactly one cue, with empty text if it had no payload box.
        if (cueBuilder != null) {
          cueBuilder.a(cueText);
          cues.add(cueBuilder.b());
        } else {
          Pattern pattern = qc.a;
          pc defaultBuilder = new pc();
          defaultBuilder.c = cueText;
          cues.add(defaultBuilder.a().b());
        }
      } else {
        // Boxes of any other type yield no cue.
        buffer.G(remaining);
      }
    }
    // All cues from the sample are delivered in one va through a single callback.
    callback.e_5(new va(cues, -9223372036854775807L, -9223372036854775807L));
  }

  @Override
  public TimeSource getTimeSource() {
    throw null;
  }

  @Override
  public EventLogger getLogger() {
    throw null;
  }

  @Override
  public RuntimeConfig getConfig() {
    throw null;
  }

  @Override
  public WorkerScheduler getScheduler() {
    throw null;
  }

  @Override
  public Context getContext() {
    throw null;
  }

  public li createEvent(String str, boolean z) {
    jj source = (jj) this.source;
    return new li(str, source, z);
  }

  public ServiceDelegate() {
    source = new ok1();
  }

  public ServiceDelegate(MeasurementRuntime source) {
    // Null is rejected here, unlike in the Object constructor.
    Guard.requireNonNull(source);
    this.source = source;
  }
}
