// Stand-in for a Play services measurement upload component (EventUploader).
package app.core;

public final class EventUploader {
    public final AppMeasurementService service;
    public final int kind;

    public EventUploader(AppMeasurementService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    public void initialize() {
        service.initializedCount++;
    }
}
