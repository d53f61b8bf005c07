// Stand-in for a Media3 analytics listener event (renamed): what it tells the listeners.
package data;

public final class CountersAction {
    public final app.ui.data.CameraSessionToken token;
    public final session.Counters counters;
    public final int kind;

    public CountersAction(app.ui.data.CameraSessionToken token, session.Counters counters, int kind) {
        this.token = token;
        this.counters = counters;
        this.kind = kind;
    }
}
