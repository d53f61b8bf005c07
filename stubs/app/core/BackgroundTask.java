// Stand-in for the Play services measurement app-backgrounded task data.
package app.core;

public final class BackgroundTask {
    public final Session session;
    public final long elapsedMillis;
    public final long timestampMillis;

    public BackgroundTask(SessionTracker tracker, long elapsedMillis, long timestampMillis) {
        this.session = new Session(tracker);
        this.elapsedMillis = elapsedMillis;
        this.timestampMillis = timestampMillis;
    }

    public static final class Session {
        public final Object owner;

        Session(Object owner) {
            this.owner = owner;
        }
    }
}
