// Stand-in for the services SDK's platform version checks.
package platform;

import android.os.Build;

public final class BuildChecks {
    private BuildChecks() {
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
