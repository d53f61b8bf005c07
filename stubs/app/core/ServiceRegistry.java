// Stand-in for a renamed library class (the Play services measurement service registry): its components,
// plain (no upload, no service); the members app/media/ObjectHolder, SystemEventReceiver and ActionRunnable use.
package app.core;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

public final class ServiceRegistry {
    public final Context context;
    public final Clock clock = DefaultClock.getInstance();
    public final LoggerHolder logger = new LoggerHolder();
    public final LoggerHolder loggerHolder = logger;
    public final SampleSet config = new SampleSet();
    public final WorkScheduler worker = new WorkScheduler();
    public final SessionState state = new SessionState();
    public final AppHolder appHolder = new AppHolder(this);
    public final BundleSender bundles = new BundleSender();
    public final UploadJob uploadJob = new UploadJob();
    private MeasurementManager measurementManager;

    public ServiceRegistry(Context context) {
        this.context = context;
    }

    public MeasurementManager getMeasurementManager() {
        if (measurementManager == null) {
            measurementManager = new MeasurementManager(this);
        }
        return measurementManager;
    }

    private static void check(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void ensureInitialized(Object component) { check(component); }

    public static void checkInitialized(Object component) { check(component); }

    public static void verifyReady(Object component) { check(component); }

    public static void verifyInitialized(Object component) { check(component); }

    public static void verifyActive(Object component) { check(component); }

    public static void verifyPresent(Object component) { check(component); }

    /** The batch upload job: keeps the last delay it was scheduled with. */
    public static final class UploadJob {
        public long scheduledDelay = -1L;

        public void scheduleIn(long delayMillis) {
            scheduledDelay = delayMillis;
        }
    }
}
