// Stand-in for a Play services measurement upload component (EventFilter).
package app.core;

public final class EventFilter {
    public final AppMeasurementService service;

    public EventFilter(AppMeasurementService service) {
        this.service = service;
    }

    public void initialize() {
        service.initializedCount++;
    }
}
