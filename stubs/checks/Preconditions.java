// Stand-in for the services SDK's precondition checks (message first, then the condition).
package checks;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkState(String message, boolean ok) {
        if (!ok) throw new IllegalStateException(message);
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }
}
