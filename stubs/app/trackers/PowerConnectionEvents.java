// Stand-in for the log tag of WorkManager's BatteryChrgTracker (renamed).
package app.trackers;

public final class PowerConnectionEvents {
    public static final String TAG = "BatteryChrgTracker";
}
