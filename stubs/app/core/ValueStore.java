// Stand-in for a Play services measurement upload component (ValueStore).
package app.core;

import java.util.concurrent.atomic.AtomicLong;

public final class ValueStore {
    public final AppMeasurementService service;
    public final AtomicLong startTimestamp = new AtomicLong();

    public ValueStore(AppMeasurementService service) {
        this.service = service;
    }

    public void initialize() {
        service.initializedCount++;
    }
}
