/*
 * Rebuilds a MetricsEntry from a Parcel written in the SafeParcelable layout. The object header
 * gives the end position. Each field header is then read, and its id picks which of five values to
 * fill. Unknown ids are skipped, so fields may appear in any order. Missing fields keep their
 * defaults of null, 0 or false.
 */
package model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SnapshotCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstValue = 0;
        int secondValue = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        String text = null;
        // A repeated field id overwrites the earlier value, so the last occurrence wins.
        while (parcel.dataPosition() < end) {
            // For a header such as 0x00040003, the char cast below keeps 0x0003 and selects case
            // 3.
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch ((char) readInt) {
                case 2:
                    text = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 3:
                    firstValue = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    secondValue = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 5:
                    firstFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    secondFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position taken from the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MetricsEntry(text, firstValue, secondValue, firstFlag, secondFlag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new MetricsEntry[size];
    }
}
