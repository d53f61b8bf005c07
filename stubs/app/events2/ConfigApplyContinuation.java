// Stand-in for React Native's Event (renamed): view tag, surface id, event and registration names, and its data.
package app.events2;

public abstract class ConfigApplyContinuation {
    public final int viewTag;
    public final int surfaceId;
    public final String eventName;
    public final String registrationName;

    public ConfigApplyContinuation(int viewTag, int surfaceId, String eventName, String registrationName) {
        this.viewTag = viewTag;
        this.surfaceId = surfaceId;
        this.eventName = eventName;
        this.registrationName = registrationName;
    }

    public com.facebook.react.bridge.WritableMap getEventData() {
        return null;
    }
}
