package com.badlogic.gdx.scenes.scene2d.actions;

import android.util.Base64;
import android.util.JsonReader;

import app.dispatch.EnemyKind;

import com.google.firebase.datatransport.TransportRegistrar;

import components.ComponentLookup;
import components.InstanceFactory;

import java.io.IOException;

import json.ReportJsonReader;

import pools.ObjectPool;

import report.BinaryImageInfo;
import report.ReportEncoding;

public final class r implements ObjectPool.Factory, ReportJsonReader.ElementReader, InstanceFactory {
    public static String b(String prefix, String suffix) {
        return prefix + suffix;
    }

    @Override
    public final Object a(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String name = null;
        String uuid = null;
        long baseAddress = 0L;
        long size = 0L;
        // bit 1: baseAddress read, bit 2: size read
        byte setFlags = 0;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "baseAddress":
                    baseAddress = jsonReader.nextLong();
                    setFlags = (byte) (setFlags | 1);
                    break;
                case "name":
                    name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                case "size":
                    size = jsonReader.nextLong();
                    setFlags = (byte) (setFlags | 2);
                    break;
                case "uuid":
                    uuid = new String(Base64.decode(jsonReader.nextString(), 2), ReportEncoding.CHARSET);
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        if (setFlags == 3 && name != null) {
            return new BinaryImageInfo(baseAddress, size, name, uuid);
        }
        StringBuilder sb = new StringBuilder();
        if ((setFlags & 1) == 0) {
            sb.append(" baseAddress");
        }
        if ((setFlags & 2) == 0) {
            sb.append(" size");
        }
        if (name == null) {
            sb.append(" name");
        }
        throw new IllegalStateException(EnemyKind.concat("Missing required properties:", sb));
    }

    @Override
    public final Object c(ComponentLookup lookup) {
        return TransportRegistrar.c(lookup);
    }

    @Override
    public final Object get() {
        return new RemoveListenerAction();
    }
}
