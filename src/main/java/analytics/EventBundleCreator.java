/*
 * Rebuilds an EventBundle from a parcel by walking the object's fields up to the end offset taken
 * from its header. Field 1 is kept as a typed list of BundleEntry items and every other field is
 * skipped.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class EventBundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        while (parcel.dataPosition() < objectEnd) {
            int header = parcel.readInt();
            // Field 1 holds the entry list; anything else is skipped.
            if (((char) header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                arrayList = SafeParcelReader.createTypedList(parcel, header, BundleEntry.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, objectEnd);
        // If field 1 never appears, the bundle is built with a null list; if it appears twice, the
        // later list wins.
        return new EventBundle(arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new EventBundle[i];
    }
}
