// Stand-in for a Firebase Sessions event record.
package sessions;

public final class SessionRecord {
    public String sessionId;
    public long timestampMicros;
}
