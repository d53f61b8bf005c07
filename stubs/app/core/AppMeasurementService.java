// Stand-in for the Play services measurement upload controller and its components (plain: nothing is uploaded).
package app.core;

import com.google.android.gms.common.util.Clock;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AppMeasurementService {
    public final ServiceRegistry registry;
    public final MeasurementConfig config = new MeasurementConfig();
    public final AtomicBoolean initialized = new AtomicBoolean();
    private final Monitor monitor = new Monitor();
    public UploadQueue uploadQueue;
    public EventDatabase database;
    public ValueStore values;
    public EventFilter filter;
    public EventUploader uploader;
    public UploadScheduler scheduler;
    public UploadCoordinator coordinator;
    public int initializedCount;
    public int expectedCount = 5;
    public int uploadRuns;

    public AppMeasurementService(ServiceRegistry registry) {
        this.registry = registry;
    }

    public WorkScheduler getWorker() {
        return registry.worker;
    }

    public LoggerHolder getLogger() {
        return registry.logger;
    }

    public Clock getClock() {
        return registry.clock;
    }

    public Monitor getMonitor() {
        return monitor;
    }

    public void runUploads() {
        uploadRuns++;
    }

    public static void verifyComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    /** Holds the config the upload monitor reads. */
    public static final class Monitor {
        public MeasurementConfig config;
    }
}
