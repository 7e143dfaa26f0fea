/*
 * Rebuilds a TimeRange from a parcel, reading fields by number until the end offset taken from the
 * object header. Field 1 is the start, field 2 the kind and field 3 the end; unknown fields are
 * skipped.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TimeRangeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        long start = 0;
        long end = 0;
        // Any field absent from the parcel stays 0.
        int kind = 0;
        while (parcel.dataPosition() < objectEnd) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header, which serve as the field number.
            char c = (char) header;
            if (c != 1) {
                if (c != 2) {
                    if (c != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        end = SafeParcelReader.readLong(parcel, header);
                    }
                } else {
                    kind = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                start = SafeParcelReader.readLong(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, objectEnd);
        // The constructor takes the kind first, which differs from the field numbering.
        return new TimeRange(kind, start, end);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TimeRange[i];
    }
}
