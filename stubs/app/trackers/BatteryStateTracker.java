// Stand-in for WorkManager's broadcast-receiver constraint tracker (renamed): type 0 charging, 1 battery not low, else storage not low.
package app.trackers;

public final class BatteryStateTracker {
    public final int trackerType;
    public Boolean state;

    public BatteryStateTracker(int trackerType) {
        this.trackerType = trackerType;
    }

    public void updateState(boolean state) {
        this.state = state;
    }
}
