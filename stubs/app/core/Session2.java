// Stand-in for the Play services measurement conditional-property parcelable.
package app.core;

public final class Session2 {
    public final String appId;
    public final String origin;
    public final SensorReading property;
    public final long creationTimestamp;
    public final boolean active;
    public final String triggerEventName;
    public final BundleHolder timedOutEvent;
    public final long triggerTimeout;
    public final BundleHolder triggeredEvent;
    public final long timeToLive;
    public final BundleHolder expiredEvent;

    public Session2(String appId, String origin, SensorReading property, long creationTimestamp, boolean active, String triggerEventName, BundleHolder timedOutEvent, long triggerTimeout, BundleHolder triggeredEvent, long timeToLive, BundleHolder expiredEvent) {
        this.appId = appId;
        this.origin = origin;
        this.property = property;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }
}
