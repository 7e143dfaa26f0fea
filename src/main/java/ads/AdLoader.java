/*
 * Starts an ad load for a request and reports through the given callback. If both flag checks
 * pass, the load is queued on the shared executor; otherwise a loader is built from the request's
 * ad unit id and started here.
 */
package ads;

import app.flow.AppFlow;

import android.content.Context;

import com.google.android.gms.internal.ads.mx;
import com.google.android.gms.internal.ads.o90;
import com.google.android.gms.internal.ads.te1;
import com.google.android.gms.internal.ads.uv;

import flags.AdsFlags;

import model.parcel.ThreadPools;

import request.AdRequest;

public final class AdLoader {
  public final AppFlow delegate;

  public AdLoader(AppFlow appFlow) {
    this.delegate = appFlow;
  }

  public static void loadAd(Context context, AdRequest adRequest, AdCallback adCallback) {
    uv.a(context);
    if (((Boolean) mx.j.c()).booleanValue() && ((Boolean) AdsFlags.settings.values.get(uv.rc)).booleanValue()) {
      // Returning right after queuing keeps the direct path below to the case where either flag is
      // off.
      ThreadPools.executor.execute(new te1(context, adRequest, adCallback, 1));
      return;
    }
    new o90(0, context, adRequest.adUnitId).d(adCallback);
  }
}
