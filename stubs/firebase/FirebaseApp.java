// Stand-in for FirebaseApp: the process's default app, its Context and its component registry.
package firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import remoteconfig.RemoteConfigComponent;

public final class FirebaseApp {
    private static FirebaseApp instance;

    public final Context context;
    public final ComponentRuntime componentRuntime = new ComponentRuntime();

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Unlike Firebase, which reads options from resources and may return null, this always
        // builds the app from the Context.
        if (instance == null) instance = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        return instance;
    }

    public void checkNotDeleted() {
    }

    public final class ComponentRuntime {
        private final Map<Class<?>, Object> components = new HashMap<>();

        public synchronized Object get(Class<?> type) {
            Object component = components.get(type);
            if (component == null && type == RemoteConfigComponent.class) {
                component = new RemoteConfigComponent(context);
                components.put(type, component);
            }
            return component;
        }
    }
}
