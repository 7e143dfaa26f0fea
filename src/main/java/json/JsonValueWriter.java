/*
 * Writes Java values as JSON through Android's JsonWriter, serving as both the field writer for
 * object encoders and the single-value writer for value encoders. writeValue picks a form by
 * checking the value's kind in a fixed order, recursing into arrays, collections and maps. It
 * passes itself to the encoders found by exact class, so nested objects are written through the
 * same writer. Field methods write a name and then a value, so they are only valid inside an open
 * JSON object.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import encoders.FieldName;
import encoders.ObjectEncoder;
import encoders.ObjectWriter;
import encoders.ValueEncoder;
import encoders.ValueWriter;

public final class JsonValueWriter implements ObjectWriter, ValueWriter {
  /**
   * Checked by ensureOpen before writes.
   */
  public final boolean open;
  public final JsonWriter writer;
  public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
  public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
  public final ObjectEncoder<Object> fallbackEncoder;
  public final boolean ignoreNullValues;

  public JsonValueWriter(Writer writer, HashMap hashMap, HashMap hashMap2,
      DefaultObjectEncoder defaultObjectEncoder, boolean z) {
    this.open = true;
    this.writer = new JsonWriter(writer);
    this.objectEncoders = hashMap;
    this.valueEncoders = hashMap2;
    this.fallbackEncoder = defaultObjectEncoder;
    this.ignoreNullValues = z;
  }

  @Override // ObjectWriter
  public final ObjectWriter addDouble(FieldName fieldName, double d) throws IOException {
    ensureOpen();
    JsonWriter jsonWriter = this.writer;
    // Name then value: JsonWriter requires the name before its value inside an object.
    jsonWriter.name(fieldName.name);
    ensureOpen();
    jsonWriter.value(d);
    return this;
  }

  @Override // ObjectWriter
  public final ObjectWriter addLong(FieldName fieldName, long j) throws IOException {
    ensureOpen();
    JsonWriter jsonWriter = this.writer;
    jsonWriter.name(fieldName.name);
    ensureOpen();
    jsonWriter.value(j);
    return this;
  }

  @Override // ObjectWriter
  public final ObjectWriter addInt(FieldName fieldName, int i) throws IOException {
    ensureOpen();
    JsonWriter jsonWriter = this.writer;
    jsonWriter.name(fieldName.name);
    ensureOpen();
    jsonWriter.value(i);
    return this;
  }

  @Override // ObjectWriter
  public final ObjectWriter addBoolean(FieldName fieldName, boolean z) throws IOException {
    ensureOpen();
    JsonWriter jsonWriter = this.writer;
    jsonWriter.name(fieldName.name);
    ensureOpen();
    jsonWriter.value(z);
    return this;
  }

  @Override // ObjectWriter
  public final ObjectWriter addObject(FieldName fieldName, Object obj) throws IOException {
    writeNamedValue(fieldName.name, obj);
    return this;
  }

  @Override // ValueWriter
  public final ValueWriter writeString(String str) throws IOException {
    ensureOpen();
    this.writer.value(str);
    return this;
  }

  @Override // ValueWriter
  public final ValueWriter writeBoolean(boolean z) throws IOException {
    ensureOpen();
    this.writer.value(z);
    return this;
  }

  /**
   * Order matters. Null, Number, arrays, Collection and Map are handled before any encoder lookup,
   * so an encoder registered for a List or an Integer is never used. Encoders are looked up by
   * exact getClass(), so a subclass without its own entry falls through to the enum check and then
   * to the fallback encoder.
   */
  public final JsonValueWriter writeValue(Object obj) throws IOException {
    JsonWriter jsonWriter = this.writer;
    if (obj == null) {
      jsonWriter.nullValue();
      return this;
    }
    if (obj instanceof Number) {
      jsonWriter.value((Number) obj);
      return this;
    }
    if (obj.getClass().isArray()) {
      if (obj instanceof byte[]) {
        byte[] bytes = (byte[]) obj;
        ensureOpen();
        // Flag 2 is Base64.NO_WRAP, so the bytes become one JSON string with no line breaks rather
        // than an array of numbers.
        jsonWriter.value(Base64.encodeToString(bytes, 2));
        return this;
      }
      jsonWriter.beginArray();
      // Primitive arrays are written element by element. Number[] and Object[] recurse, so nested
      // arrays or objects inside them are handled too. For example, an Integer list [1, 2] becomes
      // [1,2].
      if (obj instanceof int[]) {
        for (int i : (int[]) obj) {
          jsonWriter.value(i);
        }
      } else if (obj instanceof long[]) {
        for (long j : (long[]) obj) {
          ensureOpen();
          jsonWriter.value(j);
        }
      } else if (obj instanceof double[]) {
        for (double d : (double[]) obj) {
          jsonWriter.value(d);
        }
      } else if (obj instanceof boolean[]) {
        for (boolean z : (boolean[]) obj) {
          jsonWriter.value(z);
        }
      } else if (obj instanceof Number[]) {
        for (Number number : (Number[]) obj) {
          writeValue(number);
        }
      } else {
        for (Object obj2 : (Object[]) obj) {
          writeValue(obj2);
        }
      }
      jsonWriter.endArray();
      return this;
    }
    if (obj instanceof Collection) {
      Collection collection = (Collection) obj;
      jsonWriter.beginArray();
      Iterator it = collection.iterator();
      while (it.hasNext()) {
        writeValue(it.next());
      }
      jsonWriter.endArray();
      return this;
    }
    if (obj instanceof Map) {
      Map map = (Map) obj;
      jsonWriter.beginObject();
      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
        Object key = entry.getKey();
        try {
          // The (String) cast fails on a non-String key. That failure is rethrown as
          // EncodingException naming the key and its class, so a map with Integer keys stops the
          // encoding.
          writeNamedValue((String) key, entry.getValue());
        } catch (ClassCastException e) {
          throw new EncodingException(String.format(
              "Only String keys are currently supported in maps, got %s of type %s instead.", key,
              key.getClass()), e);
        }
      }
      jsonWriter.endObject();
      return this;
    }
    ObjectEncoder objectEncoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
    if (objectEncoder != null) {
      // An object encoder writes only fields, so the braces are opened and closed around it here.
      // A value encoder below writes one bare value and gets no braces.
      jsonWriter.beginObject();
      objectEncoder.encode(obj, this);
      jsonWriter.endObject();
      return this;
    }
    ValueEncoder valueEncoder = (ValueEncoder) this.valueEncoders.get(obj.getClass());
    if (valueEncoder != null) {
      valueEncoder.encode(obj, this);
      return this;
    }
    if (obj instanceof Enum) {
      // Enums marked IndexedEnum are written as their int index. Other enums are written as their
      // constant name.
      if (obj instanceof IndexedEnum) {
        int index = ((IndexedEnum) obj).index();
        ensureOpen();
        jsonWriter.value(index);
        return this;
      }
      String name = ((Enum) obj).name();
      ensureOpen();
      jsonWriter.value(name);
      return this;
    }
    // Last resort for any other class. The default encoder's output is wrapped in an object, like
    // a registered object encoder's.
    jsonWriter.beginObject();
    this.fallbackEncoder.encode(obj, this);
    jsonWriter.endObject();
    return this;
  }

  public final JsonValueWriter writeNamedValue(String str, Object obj) throws IOException {
    // With ignoreNullValues set, a null field is left out entirely, with no name written.
    // Otherwise the name is written and followed by JSON null. For example, a null "id" gives
    // either nothing or "id":null.
    if (this.ignoreNullValues) {
      if (obj == null) {
        return this;
      }
      ensureOpen();
      this.writer.name(str);
      writeValue(obj);
      return this;
    }
    ensureOpen();
    this.writer.name(str);
    if (obj == null) {
      this.writer.nullValue();
      return this;
    }
    writeValue(obj);
    return this;
  }

  /**
   * Guards writes: throws IllegalStateException when the open flag is false.
   */
  public final void ensureOpen() {
    if (!this.open) {
      throw new IllegalStateException(
          "Parent context used since this context was created. Cannot use this context anymore.");
    }
  }
}
