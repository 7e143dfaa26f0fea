/*
 * Binder interface through which EventBundle objects are delivered to this process.
 */
package analytics;

import android.os.IInterface;
import android.os.RemoteException;

public interface EventCallback extends IInterface {
    void onEvents(EventBundle bundle) throws RemoteException;
}
