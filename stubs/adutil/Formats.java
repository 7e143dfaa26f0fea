// Stand-in for the ads SDK's ad format converter.
package adutil;

public final class Formats {
    private Formats() {
    }

    public static Object convert(int kind) {
        return kind;
    }
}
