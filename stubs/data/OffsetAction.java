// Stand-in for a Media3 analytics listener event (renamed): what it tells the listeners.
package data;

public final class OffsetAction {
    public final app.ui.data.CameraSessionToken token;
    public final int index;
    public final long start;
    public final long end;

    public OffsetAction(app.ui.data.CameraSessionToken token, int index, long start, long end) {
        this.token = token;
        this.index = index;
        this.start = start;
        this.end = end;
    }
}
