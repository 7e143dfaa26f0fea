/*
 * Pool factory for RepeatAction that also fills several callback roles. It is a JSON reader
 * delegating to ReportJsonReader.parse, and a continuation that always completes with null. It is
 * also a transformer encoding a SessionRecord to bytes, and a component factory delegating to
 * TransportRegistrar.b. Static helpers f and g choose an ny1 implementation for a numeric type
 * from flags read at call time, then configure it.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import adclient.ClientSettings;
import adclient.RequestParcel;

import adutil.Formats;

import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import com.google.android.gms.internal.ads.ix;
import com.google.android.gms.internal.ads.iz1;
import com.google.android.gms.internal.ads.ny1;
import com.google.android.gms.internal.ads.py1;
import com.google.android.gms.internal.ads.uv;
import com.google.android.gms.internal.ads.wy1;
import com.google.firebase.datatransport.TransportRegistrar;

import components.ComponentLookup;
import components.InstanceFactory;

import encoding.Encodings;

import java.io.IOException;
import java.util.regex.Pattern;

import json.ReportJsonReader;

import pools.ObjectPool;

import sessions.SessionRecord;
import sessions.SessionRecordCodec;

import tasks.PendingResult;
import tasks.PendingResults;
import tasks.ResultContinuation;

import transport.PayloadTransformer;

public final class s_2 implements ObjectPool.Factory, ResultContinuation, ReportJsonReader.ElementReader, PayloadTransformer, InstanceFactory {
    public static int b(int first, int second, int third, int fourth) {
        // Returns first + second - third + fourth with int wraparound, so 1, 2, 3, 4 gives 4.
        return first + second - third + fourth;
    }

    public static String e(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Returns a new py1 only when wy1.a() holds and the flag for this type is true. Every other
     * path returns a new iz1.
     */
    public static ny1 f(Context context, int type) {
        if (wy1.a()) {
            // Each type is enabled by its own flag; unlisted types fall back to the plain implementation
            int index = type - 2;
            boolean enabled;
            if (index == 20 || index == 21) {
                enabled = (Boolean) ix.e.c();
            } else if (index == 110) {
                enabled = (Boolean) ClientSettings.instance.flags.a(uv.Z9);
            } else {
                switch (index) {
                    case 2:
                    case 3:
                    case 6:
                    case 7:
                    case 8:
                        enabled = (Boolean) ix.c.c();
                        break;
                    case 4:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        enabled = (Boolean) ix.d.c();
                        break;
                    case 5:
                        enabled = (Boolean) ix.b.c();
                        break;
                    // Indexes not listed, such as 0, 1 or 14, return iz1 without reading any flag.
                    default:
                        return new iz1();
                }
            }
            if (enabled) {
                return new py1(context, type);
            }
        }
        return new iz1();
    }

    public static ny1 g(Context context, int type, int value, RequestParcel request) {
        // Only a py1 result is configured. An iz1 is returned untouched.
        ny1 created = f(context, type);
        if (created instanceof py1) {
            py1 adapter = (py1) created;
            adapter.e();
            adapter.k(value);
            adapter.v(Formats.convert(request.kind));
            String tag = request.tag;
            // The tag is applied only when it is non-empty and matches the pattern from setting
            // uv.R9 in full. Pattern.matches rejects a match on part of the tag.
            if (!TextUtils.isEmpty(tag) && Pattern.matches((String) ClientSettings.instance.flags.a(uv.R9), tag)) {
                adapter.S(tag);
            }
        }
        return created;
    }

    @Override
    public final Object a(JsonReader jsonReader) throws IOException {
        return ReportJsonReader.parse(jsonReader);
    }

    @Override
    public final PendingResult d(Object obj) {
        // Ignores obj and returns an already completed result holding null.
        return PendingResults.completed(null);
    }

    @Override
    public final Object apply(Object obj) {
        SessionRecord sessionRecord = (SessionRecord) obj;
        // Encodes the record to text and returns its bytes in Encodings.DEFAULT. The log line
        // always says SESSION_START, whatever the record holds.
        String encoded = SessionRecordCodec.encoder.b(sessionRecord);
        Log.d("FirebaseSessions", "Session Event Type: SESSION_START");
        byte[] bytes = encoded.getBytes(Encodings.DEFAULT);
        return bytes;
    }

    @Override
    public final Object c(ComponentLookup lookup) {
        return TransportRegistrar.b(lookup);
    }

    @Override
    public final Object get() {
        return new RepeatAction();
    }
}
