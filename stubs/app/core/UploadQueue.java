// Stand-in for a Play services measurement upload component (UploadQueue).
package app.core;

public final class UploadQueue {
    public final AppMeasurementService service;

    public UploadQueue(AppMeasurementService service) {
        this.service = service;
    }
}
