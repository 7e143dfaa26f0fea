/*
 * Pool factory for FloatAction, and array factory returning plain Object arrays. Two helpers build
 * JavaScript call strings and pass them to the target's b method.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.google.android.gms.internal.ads.a40;
import com.google.android.gms.internal.consent_sdk.ka;

import model.parcel.ParcelLogger;

import org.json.JSONObject;

import pools.ArrayFactory;
import pools.ObjectPool;

public final class l_2 implements ObjectPool.Factory, ArrayFactory {
    public static void a(a40 target, String function, String argument) {
        int capacity = ka.c(function, 1, String.valueOf(argument).length());
        // Produces function(argument);, so "f" and "x" give f(x);. The capacity adds 2 to the
        // value computed from the function and the argument's length.
        target.b(androidx.fragment.app.j_2.b(new StringBuilder(capacity + 2), function, "(", argument, ");"));
    }

    public static void b(a40 target, String event, JSONObject payload) {
        String payloadText = payload.toString();
        // Calls window.AFMA_ReceiveMessage, or an empty function when that global is undefined.
        // Event "e" with payload {"a":1} gives (window.AFMA_ReceiveMessage || function()
        // {})('e',{"a":1});.
        StringBuilder sb = new StringBuilder("(window.AFMA_ReceiveMessage || function() {})('");
        sb.append(event);
        sb.append("',");
        sb.append(payloadText);
        sb.append(");");
        ParcelLogger.log("Dispatching AFMA event: ".concat(sb.toString()));
        target.b(sb.toString());
    }

    @Override
    public final Object get() {
        return new FloatAction();
    }

    @Override
    public final Object get(int i) {
        return new Object[i];
    }
}
