// Stand-in for a Play services measurement upload component (UploadScheduler).
package app.core;

public final class UploadScheduler {
    public final AppMeasurementService service;

    public UploadScheduler(AppMeasurementService service) {
        this.service = service;
    }

    public void initialize() {
        service.initializedCount++;
    }
}
