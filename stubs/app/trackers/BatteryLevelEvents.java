// Stand-in for the log tag of WorkManager's BatteryNotLowTracker (renamed).
package app.trackers;

public final class BatteryLevelEvents {
    public static final String TAG = "BatteryNotLowTracker";
}
