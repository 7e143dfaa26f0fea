// Stand-in for the engine's numbered thread factory.
package threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class CountingThreadFactory implements ThreadFactory {
    public AtomicInteger counter = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "Pool-" + counter.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
