// Stand-in for the Play services measurement upload coordinator.
package app.core;

public final class UploadCoordinator {
    public final AppMeasurementService service;

    public UploadCoordinator(AppMeasurementService service) {
        this.service = service;
    }
}
