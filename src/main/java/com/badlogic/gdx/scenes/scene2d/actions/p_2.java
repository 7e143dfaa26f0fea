/*
 * Pool factory for RemoveAction, array factory for Record arrays, and a JSON element reader that
 * turns one object into a RolloutEntry. The reader walks the object's fields once, filling a
 * builder. It parses the nested rolloutVariant object into a RolloutVariantInfo and skips unknown
 * fields. Small static helpers add sizes, log a built message, and test the low bits of a value.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import android.util.JsonReader;

import app.dispatch.EnemyKind;

import com.google.android.gms.internal.ads.gc1;
import com.google.android.gms.internal.ads.v63;

import data.Record;

import java.io.IOException;

import json.ReportJsonReader;

import pools.ArrayFactory;
import pools.ObjectPool;

import report.RolloutEntry;
import report.RolloutVariantInfo;

public final class p_2 implements ObjectPool.Factory, ReportJsonReader.ElementReader, ArrayFactory {
    /**
     * Adds size2 and size3 to whatever v63.z returns for size1. int overflow wraps.
     */
    public static int b(int size1, int size2, int size3) {
        return v63.z(size1) + size2 + size3;
    }

    /**
     * Appends text and then value to the caller's builder, which keeps them. It then passes tag
     * and the builder's whole content to gc1.c.
     */
    public static void c(StringBuilder stringBuilder, String text, int value, String tag) {
        stringBuilder.append(text);
        stringBuilder.append(value);
        gc1.c(tag, stringBuilder.toString());
    }

    public static boolean d(int mask, boolean acceptThree) {
        // Only the low three bits count. Kind 4 always matches, and kind 3 matches only when
        // acceptThree is set. Mask 12 gives kind 4, so true. Mask 11 gives kind 3, so true only
        // with acceptThree.
        int kind = mask & 7;
        return kind == 4 || (acceptThree && kind == 3);
    }

    @Override
    public final Object a(JsonReader jsonReader) throws IOException {
        // Fields may arrive in any order. A repeated key overwrites the builder field, so its last
        // value wins.
        RolloutEntry.Builder entryBuilder = new RolloutEntry.Builder();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "parameterKey":
                    String nextString = jsonReader.nextString();
                    if (nextString != null) {
                        entryBuilder.parameterKey = nextString;
                        break;
                    } else {
                        throw new NullPointerException("Null parameterKey");
                    }
                case "rolloutVariant":
                    // The nested object is read through endObject before the ids are checked. The
                    // reader is therefore past it when the missing-property error is thrown.
                    jsonReader.beginObject();
                    String str = null;
                    String str2 = null;
                    while (jsonReader.hasNext()) {
                        String nextName2 = jsonReader.nextName();
                        if (nextName2.equals("variantId")) {
                            String nextString2 = jsonReader.nextString();
                            if (nextString2 != null) {
                                str = nextString2;
                            } else {
                                throw new NullPointerException("Null variantId");
                            }
                        } else if (nextName2.equals("rolloutId")) {
                            String nextString3 = jsonReader.nextString();
                            if (nextString3 != null) {
                                str2 = nextString3;
                            } else {
                                throw new NullPointerException("Null rolloutId");
                            }
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endObject();
                    // Both ids are required. The message lists each missing name, so an object
                    // with only variantId builds its text from "Missing required properties:" and
                    // " rolloutId".
                    if (str2 != null && str != null) {
                        entryBuilder.variant = new RolloutVariantInfo(str2, str);
                        break;
                    } else {
                        StringBuilder sb = new StringBuilder();
                        if (str2 == null) {
                            sb.append(" rolloutId");
                        }
                        if (str == null) {
                            sb.append(" variantId");
                        }
                        throw new IllegalStateException(EnemyKind.concat("Missing required properties:", sb));
                    }
                case "parameterValue":
                    String nextString4 = jsonReader.nextString();
                    if (nextString4 != null) {
                        entryBuilder.parameterValue = nextString4;
                        break;
                    } else {
                        throw new NullPointerException("Null parameterValue");
                    }
                case "templateVersion":
                    // Bit 1 of setFlags is the only record that templateVersion was read, because
                    // a primitive long has no null state to mark absence.
                    entryBuilder.templateVersion = jsonReader.nextLong();
                    entryBuilder.setFlags |= 1;
                    break;
                default:
                    // Unknown fields are skipped whole, nested objects and arrays included.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // This reader itself checks only the two variant ids. What happens when parameterKey,
        // parameterValue or templateVersion is absent depends on build().
        return entryBuilder.build();
    }

    @Override
    public final Object get() {
        return new RemoveAction();
    }

    @Override
    public final Object get(int i) {
        return new Record[i];
    }
}
