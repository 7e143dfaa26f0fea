// Stand-in for an outlined string helper.
package util;

public final class SpriteManager {
    private SpriteManager() {
    }

    /** sb + prefix + value, as a String. */
    public static String append(StringBuilder sb, String prefix, int value) {
        return sb.append(prefix).append(value).toString();
    }
}
