// Stand-in for the log tag of WorkManager's StorageNotLowTracker (renamed).
package app.trackers;

public final class StorageLevelEvents {
    public static final String TAG = "StorageNotLowTracker";
}
