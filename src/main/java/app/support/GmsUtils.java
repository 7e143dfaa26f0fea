/*
 * Gathers small static helpers and one multi-role listener class. The static methods answer
 * standalone questions: whether the app runs as an instant app, whether a point lies inside a
 * Rect2, which ApiException a Status maps to, whether the caller is on the main thread, and
 * whether a byte starts a UTF-8 character. The instant-app answer is cached per application
 * context in two shared static fields. Instances carry only a variant number, which createTask
 * uses to pick its data source. Two shared instances exist, for variants 4 and 5.
 */
package app.support;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.i6_2;
import com.google.android.gms.internal.measurement.t4_2;
import com.google.android.gms.internal.play_billing.d8_2;

import analytics.ApiResultSource;
import analytics.ListStore;

import geometry.Rect2;

import platform.BuildChecks;

import java.util.List;

import consent.form.FormLoadFailureListener;
import consent.form.LoadErrorInfo;

import mapping.ResultMapper;

public final class GmsUtils implements FormLoadFailureListener, ApiResultSource, ResultMapper {
    /**
     * Selects the branch in createTask: 4 takes the first source, and any other value takes the
     * second.
     */
    public final int variant;
    /**
     * Cache key for isInstantApp: the cached answer is reused only while the very same application
     * context object is passed in.
     */
    public static Context appContext = null;
    public static Boolean instantAppCache = null;
    public static final GmsUtils variant4 = new GmsUtils(4);
    public static final GmsUtils variant5 = new GmsUtils(5);

    @Override
    public final Object apply(Object obj) {
        // Casts each input to d8_2 and returns its c() result, so any other input type throws
        // ClassCastException.
        return ((d8_2) obj).c();
    }

    @Override
    public final Object createTask() {
        // reading ListStore.entries makes sure ListStore is initialized first
        switch (this.variant) {
            case 4:
                List list = ListStore.entries;
                return t4_2.q.get().Z();
            default:
                List list2 = ListStore.entries;
                return i6_2.q.get().c();
        }
    }

    public static synchronized boolean isInstantApp(Context context) {
        boolean isInstantApp;
        synchronized (GmsUtils.class) {
            Context applicationContext = context.getApplicationContext();
            if (appContext != null && instantAppCache != null && appContext == applicationContext) {
                return instantAppCache.booleanValue();
            }
            instantAppCache = null;
            // From Android O the PackageManager answers directly. On older releases, finding the
            // instant-apps runtime class on the class loader counts as a yes.
            if (BuildChecks.isAtLeastO()) {
                isInstantApp = applicationContext.getPackageManager().isInstantApp();
                instantAppCache = Boolean.valueOf(isInstantApp);
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    instantAppCache = Boolean.TRUE;
                } catch (ClassNotFoundException unused) {
                    instantAppCache = Boolean.FALSE;
                }
            }
            // Stored after the answer is known, so the next call with the same application context
            // hits the cache.
            appContext = applicationContext;
            return instantAppCache.booleanValue();
        }
    }

    public static boolean containsPoint(Rect2 rect2, float x, float y) {
        float left = rect2.x;
        // Edges are inclusive: with x = 10 and width = 5, x values 10 and 15 pass but 15.1 fails.
        // y is checked the same way against height.
        if (left <= x && left + rect2.width >= x) {
            float top = rect2.y;
            if (top <= y && top + rect2.height >= y) {
                return true;
            }
        }
        return false;
    }

    public static ApiException createApiException(Status status) {
        // A non-null status.r yields the resolvable subclass; otherwise the result is a plain
        // ApiException.
        if (status.r != null) {
            return new ResolvableApiException(status);
        }
        return new ApiException(status);
    }

    public static final boolean isMainThread() {
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        // Looper.myLooper() is null on threads without a looper, so those compare unequal to the
        // main looper and return false.
        return myLooper == mainLooper;
    }

    // UTF-8 continuation bytes lie in 0x80..0xBF, i.e. -128..-65 as signed bytes
    public static boolean isNotContinuationByte(byte b) {
        // Lead bytes and ASCII pass: 0xC3 (-61) and 'A' (65) return true, while 0xBF (-65) returns
        // false.
        return b > -65;
    }

    public GmsUtils(int variant) {
        this.variant = variant;
    }

    @Override // consent.form.FormLoadFailureListener
    public final void onFormLoadFailure(LoadErrorInfo loadErrorInfo) {
        Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=".concat(String.valueOf(loadErrorInfo.errorCode)));
    }
}
