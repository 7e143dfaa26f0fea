/*
 * Collects the encoders used to turn objects into JSON. Object encoders write fields inside
 * braces, and value encoders write a single value. A default fallback encoder and a flag for
 * dropping null fields complete the set. String, Boolean and Date get built-in value encoders at
 * construction.
 */
package json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import encoderconfig.Configurator;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueWriter;

public final class JsonDataEncoderBuilder implements Configurator<JsonDataEncoderBuilder> {
  public static final DefaultObjectEncoder defaultEncoder = new DefaultObjectEncoder();
  public static final StringEncoder stringEncoder = new StringEncoder();
  public static final BooleanEncoder booleanEncoder = new BooleanEncoder();
  public static final DateEncoder dateEncoder = new DateEncoder();
  public final HashMap objectEncoders = new HashMap();
  public final HashMap valueEncoders = new HashMap();
  public final DefaultObjectEncoder fallbackEncoder = defaultEncoder;
  public boolean ignoreNullValues = false;

  public JsonDataEncoderBuilder() {
    // Each built-in type is put in valueEncoders and removed from objectEncoders. This keeps a
    // class in one map only. Since the writer checks objectEncoders first, an entry left in both
    // maps would silently win as an object encoder.
    valueEncoders.put(String.class, stringEncoder);
    objectEncoders.remove(String.class);
    valueEncoders.put(Boolean.class, booleanEncoder);
    objectEncoders.remove(Boolean.class);
    valueEncoders.put(Date.class, dateEncoder);
    objectEncoders.remove(Date.class);
  }

  public final Configurator registerEncoder(Class cls, ObjectEncoder objectEncoder) {
    // Registering an object encoder drops any value encoder for the same class, so the newest
    // registration decides how that class is written. Returns this so calls can be chained.
    objectEncoders.put(cls, objectEncoder);
    valueEncoders.remove(cls);
    return this;
  }

  public static final class DateEncoder implements ValueEncoder {
    public static final SimpleDateFormat dateFormat;

    static {
      SimpleDateFormat simpleDateFormat =
          new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      dateFormat = simpleDateFormat;
      // The format ends in a literal Z rather than a zone pattern. Setting UTC here makes the
      // printed time really be UTC with millisecond precision, whatever the device's zone.
      simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override // ValueEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
      ((ValueWriter) obj2).writeString(dateFormat.format((Date) obj));
    }
  }
}
