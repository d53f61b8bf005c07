// Stand-in for the Play services measurement task that hands app data to the service.
package app.core;

public final class ServiceStarter implements Runnable {
    public final MeasurementManager manager;
    public final ConfigData data;
    public final int kind;

    public ServiceStarter(MeasurementManager manager, ConfigData data, int kind) {
        this.manager = manager;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
