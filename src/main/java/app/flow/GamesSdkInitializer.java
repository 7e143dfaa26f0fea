/*
 * One-time setup, run under double-checked locking on sInstance. initialize gets or creates the
 * shared SdkComponents, makes a games manager and a watcher that depends on the API level, and
 * stores the instance. It then starts the watcher, registers the lifecycle callbacks once and
 * calls the manager's b(). getApplication and components read these results back and require
 * initialize to have run first.
 */
package app.flow;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.atomic.AtomicReference;

public final class GamesSdkInitializer {
    public static final AtomicReference sInstance = new AtomicReference();
    public static boolean initialized = false;
    public final Application application;

    public GamesSdkInitializer(Application application, SdkComponents sdkComponents, p4.k_2 gamesManager, r4.q_2 watcher) {
        this.application = application;
    }

    public static void initialize(Context context) {
        SdkComponents components;
        AtomicReference instanceRef = sInstance;
        if (instanceRef.get() == null) {
            synchronized (instanceRef) {
                // Checked again under the lock, so two threads that both pass the outer check
                // still build only one instance.
                if (instanceRef.get() == null) {
                    Context applicationContext = context.getApplicationContext();
                    // The application context, or the given context when that is null, must be an
                    // Application or the cast throws.
                    Application application = applicationContext != null ? (Application) applicationContext : (Application) context;
                    AtomicReference componentsRef = SdkComponents.sComponents;
                    SdkComponents sdkComponents = (SdkComponents) componentsRef.get();
                    if (sdkComponents == null) {
                        SdkComponents created = new SdkComponents(application, ApiComponentsFactory.create(application));
                        // Publish once; if another thread won the race, use its instance.
                        while (!componentsRef.compareAndSet(null, created) && componentsRef.get() == null) {
                        }
                        components = (SdkComponents) componentsRef.get();
                        checks.Preconditions.checkNotNull(components);
                    } else {
                        components = sdkComponents;
                    }
                    p4.k_2 gamesManager = p4.k_2.a(application);
                    // Below API level 25 an r4.a_2 is used; from 25 up an r4.p_2 built from the
                    // context is used.
                    r4.q_2 watcher = Build.VERSION.SDK_INT < 25 ? new r4.a_2() : new r4.p_2(context);
                    // Stored before the watcher starts, so sInstance is already non-null when
                    // watcher.a() runs.
                    instanceRef.set(new GamesSdkInitializer(application, components, gamesManager, watcher));
                    watcher.a();
                    GamesLog.log("AutomaticGamesAuthenticator", "startWatching()");
                    LifecycleWatcher lifecycleWatcher = components.lifecycleCallbacks;
                    // The registered flag stops the lifecycle callbacks from being added to the
                    // application twice.
                    if (!lifecycleWatcher.registered) {
                        lifecycleWatcher.application.registerActivityLifecycleCallbacks(lifecycleWatcher);
                        lifecycleWatcher.registered = true;
                    }
                    gamesManager.b();
                }
            }
        }
        // Set outside the lock and on every call, so a call that finds an instance already present
        // still sets the flag.
        initialized = true;
    }

    public static Application getApplication() {
        // Refuses to proceed with the given message unless initialize has set initialized.
        checks.Preconditions.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", initialized);
        return ((GamesSdkInitializer) sInstance.get()).application;
    }

    /**
     * Reads the shared SdkComponents slot directly rather than going through sInstance.
     */
    public static SdkComponents components() {
        checks.Preconditions.checkState("PlayGamesSdk has not been initialized. Ensure that PlayGamesSdk.initialize() has been called.", initialized);
        return (SdkComponents) SdkComponents.sComponents.get();
    }
}
