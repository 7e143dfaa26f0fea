// Stand-in for the Firebase Sessions JSON encoder.
package sessions;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionRecordCodec {
    public static final Encoder encoder = new Encoder();

    public static final class Encoder {
        public String b(SessionRecord record) {
            try {
                // Only three flat fields are written, whereas the Firebase Sessions encoder nests
                // the session data and adds application info.
                return new JSONObject()
                        .put("event_type", "SESSION_START")
                        .put("session_id", record.sessionId)
                        .put("event_timestamp_us", record.timestampMicros)
                        .toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private SessionRecordCodec() {
    }
}
