/*
 * Converts an Instant to an OffsetDateTime at the UTC offset, keeping the same moment.
 */
package app.support;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

public final class InstantUtils {
    public static OffsetDateTime toOffsetDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }
}
