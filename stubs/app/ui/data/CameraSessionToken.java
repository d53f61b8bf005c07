// Stand-in for Media3's AnalyticsListener.EventTime (renamed): the media source it is for.
package app.ui.data;

public final class CameraSessionToken {
    public final Object sourceId;

    public CameraSessionToken(Object sourceId) {
        this.sourceId = sourceId;
    }
}
