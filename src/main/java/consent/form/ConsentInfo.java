/*
 * Builds an immutable flag that tells whether this device is treated as a test device, using a
 * list of registered device ids.
 */
package consent.form;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.consent_sdk.c1_2;
import com.google.android.gms.internal.consent_sdk.u0_2;

import java.util.ArrayList;

public final class ConsentInfo {
    public final boolean isTestDevice;

    public ConsentInfo(boolean isTestDevice, ConsentInfoBuilder consentInfoBuilder) {
        this.isTestDevice = isTestDevice;
    }

    public static final class ConsentInfoBuilder {
        public final Context context;
        /**
         * Starts empty; build matches the device id against it with equals, so ids must match
         * exactly.
         */
        public final ArrayList testDeviceIds = new ArrayList();

        public ConsentInfoBuilder(@RecentlyNonNull Context context) {
            this.context = context.getApplicationContext();
        }

        @RecentlyNonNull
        public final ConsentInfo build() {
            // When c1_2.a() returns true, the device counts as a test device without the id list
            // being checked.
            boolean forced = c1_2.a();
            boolean isTestDevice = true;
            if (!forced) {
                String deviceId = u0_2.a(this.context);
                if (!this.testDeviceIds.contains(deviceId)) {
                    isTestDevice = false;
                }
            }
            return new ConsentInfo(isTestDevice, this);
        }
    }
}
