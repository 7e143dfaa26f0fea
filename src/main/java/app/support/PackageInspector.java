/*
 * Wraps a Context's PackageManager for package lookups and for telling whether the current Binder
 * caller is an instant app. Callers inside this process go through the cached check in GmsUtils.
 * Other callers are resolved to a package name by uid and checked through the PackageManager.
 */
package app.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import platform.BuildChecks;

public final class PackageInspector {
    public final Context appContext;

    public PackageInspector(Context context) {
        this.appContext = context;
    }

    public final ApplicationInfo getApplicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.appContext.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.appContext.getPackageManager().getPackageInfo(packageName, flags);
    }

    public final boolean isCallerInstantApp() {
        String nameForUid;
        // A calling uid equal to this process's uid means the call is local, so the own-app check
        // applies.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return GmsUtils.isInstantApp(this.appContext);
        }
        // Below Android O, or when the uid has no name, the caller counts as not instant.
        if (!BuildChecks.isAtLeastO() || (nameForUid = this.appContext.getPackageManager().getNameForUid(Binder.getCallingUid())) == null) {
            return false;
        }
        return this.appContext.getPackageManager().isInstantApp(nameForUid);
    }
}
