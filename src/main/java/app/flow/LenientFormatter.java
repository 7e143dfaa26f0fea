package app.flow;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lenient string formatting that only understands the {@code %s} placeholder.
 */
public final class LenientFormatter {

  /**
   * Note: this method uses {@code %s} as the only placeholder. Callers looking for the printf
   * behavior of decimal (%d), hex (%x), scientific (%e), general (%g), etc. should use a different
   * method. Also, this version treats nulls and exceptions in {@code toString} more leniently.
   */
  public static String format(String template, Object... args) {
    // Each argument is replaced in place by its string form, so the caller's array holds Strings
    // afterwards and each toString runs only once.
    int i = 0;
    for (; i < args.length; i++) {
      args[i] = lenientToString(args[i]);
    }
    // The capacity guess allows 16 chars per argument. For example, a 20-char template with 3 args
    // starts at 68.
    StringBuilder builder = new StringBuilder(template.length() + i * 16);
    int templateStart = 0;
    i = 0;
    while (i < args.length) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i++]);
      // Skip the two characters of "%s". If the template has fewer placeholders than there are
      // args, the loop stops early.
      templateStart = placeholderStart + 2;
    }
    builder.append(template, templateStart, template.length());

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i++]);
      while (i < args.length) {
        builder.append(", ");
        builder.append(args[i++]);
      }
      builder.append(']');
    }

    return builder.toString();
  }

  /**
   * Never throws when toString fails, and null becomes "null".
   */
  private static String lenientToString(Object o) {
    if (o == null) {
      return "null";
    }
    try {
      return o.toString();
    } catch (Exception e) {
      // Default toString() behavior - see Object.toString()
      String objectToString =
          o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
      Logger.getLogger("com.google.common.base.Strings")
          .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
              "Exception during lenientFormat for " + objectToString, e);
      return "<" + objectToString + " threw " + e.getClass().getName() + ">";
    }
  }
}
