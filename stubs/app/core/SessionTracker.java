// Stand-in for the Play services measurement session tracker.
package app.core;

import batching.BatchScheduler;

public final class SessionTracker {
    public final Object owner;
    public final BatchScheduler scheduler = new BatchScheduler();
    public boolean inBackground;

    public SessionTracker(Object owner) {
        this.owner = owner;
    }

    public void checkOnWorker() {
    }
}
