// Stand-in for Firebase Installations' cross-process file lock (one process here, so an in-process lock).
package app.lock;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

public final class CrossProcessLock {
    private static final ReentrantLock LOCK = new ReentrantLock();

    private CrossProcessLock() {
    }

    public static CrossProcessLock acquire(Context context) {
        LOCK.lock();
        return new CrossProcessLock();
    }

    public void release() {
        LOCK.unlock();
    }
}
