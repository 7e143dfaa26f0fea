// Stand-in for the install referrer service interface.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface m8_2 {
    Bundle T(Bundle request) throws RemoteException;
}
