// Stand-in for the analytics measurement client: runs each queued job at once.
package com.google.android.gms.internal.measurement;

public final class sa {
    public void c(ha job) {
        job.run();
    }
}
