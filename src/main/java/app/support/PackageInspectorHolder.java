/*
 * Keeps one process-wide PackageInspector, created lazily on the first getInstance call while
 * holding a lock on the shared holder.
 */
package app.support;

import android.content.Context;

public final class PackageInspectorHolder {
    public static final PackageInspectorHolder instance;
    public PackageInspector packageInspector = null;

    static {
        PackageInspectorHolder packageInspectorHolder = new PackageInspectorHolder();
        packageInspectorHolder.packageInspector = null;
        instance = packageInspectorHolder;
    }

    public static PackageInspector getInstance(Context context) {
        Context applicationContext;
        PackageInspectorHolder packageInspectorHolder = instance;
        PackageInspector packageInspector;
        synchronized (packageInspectorHolder) {
            // Only the first caller's context is used; once the inspector exists, later contexts
            // are ignored.
            if (packageInspectorHolder.packageInspector == null) {
                // Prefers the application context and falls back to the given context when that is
                // null.
                if (context.getApplicationContext() != null) {
                    applicationContext = context.getApplicationContext();
                } else {
                    applicationContext = context;
                }
                packageInspectorHolder.packageInspector = new PackageInspector(applicationContext);
            }
            packageInspector = packageInspectorHolder.packageInspector;
        }
        return packageInspector;
    }
}
