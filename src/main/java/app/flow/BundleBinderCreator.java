/*
 * Rebuilds a TextureAtlasRegions from a SafeParcel-encoded parcel by walking its fields, keeping a
 * Bundle from field 1 and a binder from field 2.
 */
package app.flow;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BundleBinderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int t = SafeParcelReader.t(parcel);
        IBinder binder = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < t) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header, which hold the field id; the
            // full header int is still passed to each read call.
            char c = (char) readInt;
            if (c == 1) {
                bundle = SafeParcelReader.a(parcel, readInt);
            } else if (c != 2) {
                // Unknown field ids are skipped, not rejected, so extra fields still decode and
                // absent ones leave null.
                SafeParcelReader.s(parcel, readInt);
            } else {
                binder = SafeParcelReader.o(parcel, readInt);
            }
        }
        SafeParcelReader.l(parcel, t);
        return new TextureAtlasRegions(bundle, binder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TextureAtlasRegions[i];
    }
}
