// Stand-in for a renamed library class (Media3's DefaultAnalyticsCollector): event times and the events it sent, kept
// in order; the members app/audio/StateRunnable, OffsetEventRunnable and TrackEventRunnable use.
package app.ui.data;

public class CameraSessionHost {
    public final Tracker tracker = new Tracker();
    public final java.util.List<Object[]> sent = new java.util.ArrayList<>();

    public CameraSessionToken currentToken() {
        return new CameraSessionToken(tracker.currentId);
    }

    public CameraSessionToken tokenFor(source.SourceId sourceId) {
        return new CameraSessionToken(sourceId);
    }

    public void dispatch(CameraSessionToken token, int eventType, Object event) {
        sent.add(new Object[] {token, eventType, event});
    }

    /** The media period queue tracker: the current period's id. */
    public static final class Tracker {
        public Object currentId;
    }
}
