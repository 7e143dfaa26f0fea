// Stand-in for the measurement SDK's service holder: its worker thread and logger.
package analytics;

public final class AnalyticsService {
    public final WorkerThread worker = new WorkerThread();
    public final Logger logger = new Logger();

    public static void checkInitialized(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
