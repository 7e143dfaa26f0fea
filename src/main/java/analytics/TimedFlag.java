/*
 * Immutable holder that pairs a string key and an enabled flag with a millisecond value.
 */
package analytics;

public final class TimedFlag {
    public final long expiryMillis;
    public final String key;
    public final boolean enabled;

    public TimedFlag(long millis, String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
        this.expiryMillis = millis;
    }
}
