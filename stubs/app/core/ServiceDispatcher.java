// Stand-in for the Play services measurement service connection callbacks.
package app.core;

public final class ServiceDispatcher {
    public final MeasurementManager manager;

    public ServiceDispatcher(MeasurementManager manager) {
        this.manager = manager;
    }
}
