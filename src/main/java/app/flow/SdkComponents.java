/*
 * Pairs the SDK's LifecycleWatcher with its ApiComponents. sComponents is the process-wide slot
 * that GamesSdkInitializer fills once with compareAndSet.
 */
package app.flow;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

public final class SdkComponents {
    public static final AtomicReference sComponents = new AtomicReference();
    public final LifecycleWatcher lifecycleCallbacks;
    public final ApiComponents sdkSettings;

    public SdkComponents(Application application, ApiComponents apiComponents) {
        this.lifecycleCallbacks = new LifecycleWatcher(this, application);
        this.sdkSettings = apiComponents;
    }
}
