// Stand-in for the measurement SDK's remote service interface.
package analytics;

import android.os.RemoteException;

public interface RemoteService {
    void setMeasurementEnabled(AppMetadata metadata) throws RemoteException;
}
