// Stand-in for the measurement SDK's worker thread.
package analytics;

public final class WorkerThread {
    private Thread thread;

    public void checkOnThread() {
        if (thread != null && Thread.currentThread() != thread) throw new IllegalStateException("Call expected from worker thread");
    }
}
