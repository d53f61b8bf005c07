/*
 * Dispatches on an integer kind to one of thirteen actions on an untyped target, so a single
 * Runnable type can be handed to executors, threads and drawables. The target is cast separately
 * in each case, so a kind paired with the wrong target fails with ClassCastException when run.
 * Kinds 0 to 11 each have their own case, and any other value, including negatives, runs the
 * scheduler-task branch. Kind 0 loops with ForceReleaseTimer, whose releaseTask is a kind 0
 * ActionRunnable that can queue itself again.
 */
package app.measurement;

import app.audio.SystemEventReceiver;

import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.common.internal.Preconditions;

import fetch.ScreenRecordDisableBlock;

import callbacks.CallbackHolder;

import app.config.TaskHelper;

import app.ui.data.PairMapper;

import app.time.Clock;

import app.core.AppHolder;
import app.core.AppMeasurementService;
import app.core.BackgroundTask;
import app.core.BatchUploader;
import app.core.BundleSender;
import app.core.ConfigData;
import app.core.ConfigKey;
import app.core.ConnectionHolder;
import app.core.EventDatabase;
import app.core.EventFilter;
import app.core.EventUploader;
import app.core.FlagsHolder;
import app.core.LoggerHolder;
import app.core.MeasurementConfig;
import app.core.MeasurementManager;
import app.core.ReceiverTask;
import app.core.RegistrationTask;
import app.core.SampleSet;
import app.core.ServiceDispatcher;
import app.core.ServiceListener;
import app.core.ServiceRegistry;
import app.core.ServiceStarter;
import app.core.SessionState;
import app.core.SessionTracker;
import app.core.UploadCoordinator;
import app.core.UploadQueue;
import app.core.UploadScheduler;
import app.core.ValueStore;
import app.core.WorkScheduler;

import batching.BatchScheduler;

import holders.LifecycleHolder;

import tasks.PendingTask;
import tasks.TaskCallback;
import tasks.TaskSession;

import scheduling.RetryState;
import scheduling.SchedulerTask;

import drawables.LoadingDrawable;

import wakelock.WakeLock;

import listeners.ReleaseTask;

import release.ReleaseController;

import java.util.Date;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; 0 to 11 have dedicated cases and anything else takes the default
     * branch.
     */
    public final int kind;
    /**
     * Object that the chosen branch casts and acts on; its expected type depends entirely on kind.
     */
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Runs the action selected by kind on the target object.
    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                ForceReleaseTimer forceReleaseTimer2 = (ForceReleaseTimer) target;
                // Locks the timer so this check cannot interleave with scheduleRelease, which is
                // synchronized on the same object.
                synchronized (forceReleaseTimer2) {
                    ForceReleaseTimer forceReleaseTimer3 = (ForceReleaseTimer) target;
                    // Cleared first so the scheduleRelease call below can queue another check;
                    // while the flag is set, scheduleRelease does nothing.
                    forceReleaseTimer3.scheduled = false;
                    // Release after more than two seconds without activity, otherwise check again later.
                    if (((Clock) forceReleaseTimer3.clock).now() - forceReleaseTimer3.lastTouchMillis > 2000L) {
                        // Example: last touch at 10000 and now 12500 gives 2500 > 2000, so release
                        // happens; with now at 11500 the gap is 1500 and another check is queued
                        // one second later.
                        ReleaseController controller = (ReleaseController) ((ForceReleaseTimer) target).controller;
                        // A deferred controller runs its stored task instead of release; a null
                        // task means nothing happens this round and no further check is queued.
                        if (controller.deferred) {
                            ReleaseTask task = controller.task;
                            if (task != null) {
                                task.execute();
                            }
                        } else {
                            controller.release();
                        }
                    } else {
                        ((ForceReleaseTimer) target).scheduleRelease();
                    }
                }
                return;
            // Runs the uploads of the coordinator's service; this kind is what the two-argument
            // coordinator constructor below builds.
            case 1:
                ((UploadCoordinator) target).service.runUploads();
                return;
            // Disconnects the measurement service component, built from the registry's context and
            // the fixed service class name.
            case 2:
                MeasurementManager manager = ((ServiceDispatcher) this.target).manager;
                Context context = ((ServiceRegistry) manager.owner).context;
                manager.disconnectService(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            case 3:
                // Here the target is a CallbackHolder that wraps the dispatcher, not the
                // dispatcher itself as in case 2.
                MeasurementManager measurementManager = ((ServiceDispatcher) ((CallbackHolder) this.target).target).manager;
                WorkScheduler workScheduler = ((ServiceRegistry) measurementManager.owner).worker;
                // The worker must pass verifyReady before a ReceiverTask for the manager is posted
                // to it.
                ServiceRegistry.verifyReady(workScheduler);
                workScheduler.post(new ReceiverTask(measurementManager, 0));
                return;
            case 4:
                BackgroundTask backgroundTask = (BackgroundTask) target;
                // Background transition: the tracker is reached through the task's session owner
                // and must be on the worker thread before any state changes.
                SessionTracker sessionTracker = (SessionTracker) backgroundTask.session.owner;
                sessionTracker.checkOnWorker();
                ServiceRegistry appOpMgrMeasurement = (ServiceRegistry) sessionTracker.owner;
                LoggerHolder loggerHolder = appOpMgrMeasurement.logger;
                Context context2 = appOpMgrMeasurement.context;
                ServiceRegistry.verifyReady(loggerHolder);
                loggerHolder.infoLog.log("Application going to the background");
                SessionState sessionRoom = appOpMgrMeasurement.state;
                ServiceRegistry.verifyInitialized(sessionRoom);
                // Background is recorded both in the shared session state and, a few lines below,
                // in the tracker's own inBackground field.
                sessionRoom.backgroundFlag.set(true);
                sessionTracker.checkOnWorker();
                sessionTracker.inBackground = true;
                SampleSet sampleSet = appOpMgrMeasurement.config;
                // Skipped entirely when the config is deferred; otherwise a batch is scheduled
                // from the task's elapsed time before the batch uploader is stopped.
                if (!sampleSet.isDeferred()) {
                    long elapsedMillis = backgroundTask.elapsedMillis;
                    BatchScheduler scheduler = sessionTracker.scheduler;
                    scheduler.schedule(false, false, elapsedMillis);
                    ((BatchUploader) scheduler.uploader).stop();
                }
                long timestampMillis = backgroundTask.timestampMillis;
                ServiceRegistry.verifyReady(loggerHolder);
                loggerHolder.debugLog.logValue(timestampMillis, "Application backgrounded at: timestamp_millis");
                AppHolder appHolder = appOpMgrMeasurement.appHolder;
                // The app holder and its manager are checked for worker thread and initialization
                // before any service work starts.
                ServiceRegistry.verifyActive(appHolder);
                appHolder.checkOnWorker();
                ServiceRegistry serviceRegistry3 = (ServiceRegistry) appHolder.owner;
                appHolder.checkInitialized();
                MeasurementManager backgroundManager = serviceRegistry3.getMeasurementManager();
                backgroundManager.checkOnWorker();
                backgroundManager.checkInitialized();
                // Skipped when a service older than version 242600 is present.
                versionCheck: {
                    // With no service present the version is not checked, and the start below
                    // still runs.
                    if (backgroundManager.hasService()) {
                        BundleSender versionSender = ((ServiceRegistry) backgroundManager.owner).bundles;
                        ServiceRegistry.verifyInitialized(versionSender);
                        if (versionSender.getServiceVersion() < 242600) {
                            break versionCheck;
                        }
                    }
                    MeasurementManager startManager = serviceRegistry3.getMeasurementManager();
                    startManager.checkOnWorker();
                    startManager.checkInitialized();
                    // Builds fresh config data and passes it, inside a ServiceStarter, to
                    // runOnService.
                    ConfigData configData = startManager.createConfigData(true);
                    startManager.runOnService(new ServiceStarter(startManager, configData, 1));
                }
                // Batch upload scheduling happens only when the batch upload flag is on.
                if (sampleSet.isFlagEnabled(null, FlagsHolder.batchUploadFlag)) {
                    BundleSender latencySender = appOpMgrMeasurement.bundles;
                    ServiceRegistry.verifyInitialized(latencySender);
                    long latencyMillis;
                    // A package that matches the overrides gets a fixed 1000 ms latency; any other
                    // package reads the batchLatency flag for its own package name.
                    if (latencySender.matchesPackage(context2.getPackageName(), sampleSet.overrides)) {
                        latencyMillis = 1000L;
                    } else {
                        latencyMillis = sampleSet.getFlagLong(context2.getPackageName(), FlagsHolder.batchLatency);
                    }
                    ServiceRegistry.verifyReady(loggerHolder);
                    loggerHolder.verboseLog.logValue(latencyMillis, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    ServiceRegistry.verifyPresent(appOpMgrMeasurement.uploadJob);
                    // The upload job must be present; it is scheduled after latencyMillis, for
                    // example 1000 ms for an overridden package.
                    appOpMgrMeasurement.uploadJob.scheduleIn(latencyMillis);
                }
                return;
            case 5:
                AppMeasurementService appMeasurementService = (AppMeasurementService) this.target;
                // Must run on the worker; each component below is built, initialized and then
                // stored on the service, in this fixed order.
                appMeasurementService.getWorker().checkOnWorker();
                appMeasurementService.uploadQueue = new UploadQueue(appMeasurementService);
                EventDatabase eventDatabase = new EventDatabase(appMeasurementService);
                eventDatabase.initialize();
                appMeasurementService.database = eventDatabase;
                MeasurementConfig measurementConfig = appMeasurementService.config;
                // checkNotNull throws on a null config, which stops initialization before the
                // later components exist.
                appMeasurementService.getMonitor().config = Preconditions.checkNotNull(measurementConfig);
                ValueStore valueStore = new ValueStore(appMeasurementService);
                valueStore.initialize();
                appMeasurementService.values = valueStore;
                EventFilter eventFilter = new EventFilter(appMeasurementService);
                eventFilter.initialize();
                appMeasurementService.filter = eventFilter;
                EventUploader eventUploader = new EventUploader(appMeasurementService, 1);
                eventUploader.initialize();
                appMeasurementService.uploader = eventUploader;
                UploadScheduler uploadScheduler = new UploadScheduler(appMeasurementService);
                uploadScheduler.initialize();
                appMeasurementService.scheduler = uploadScheduler;
                appMeasurementService.coordinator = new UploadCoordinator(appMeasurementService);
                // A count mismatch is only logged; initialization continues and the initialized
                // flag is still set.
                if (appMeasurementService.initializedCount != appMeasurementService.expectedCount) {
                    appMeasurementService.getLogger().errorLog.logValues(appMeasurementService.initializedCount, appMeasurementService.expectedCount, "Not all upload components initialized");
                }
                // Set only after every component is stored, so code that checks this flag sees a
                // complete set.
                appMeasurementService.initialized.set(true);
                appMeasurementService.getLogger().verboseLog.log("UploadController is now fully initialized");
                appMeasurementService.getWorker().checkOnWorker();
                EventDatabase roomSchemaRoom = appMeasurementService.database;
                AppMeasurementService.verifyComponent(roomSchemaRoom);
                // The database is prepared before the readiness check and the purge of old trigger
                // URIs.
                roomSchemaRoom.prepare();
                EventDatabase roomSchemaRoom2 = appMeasurementService.database;
                AppMeasurementService.verifyComponent(roomSchemaRoom2);
                roomSchemaRoom2.checkOnWorker();
                roomSchemaRoom2.checkInitialized();
                if (roomSchemaRoom2.isReady()) {
                    ConfigKey triggerUriMaxAge = FlagsHolder.triggerUriMaxAge;
                    // A max age of 0 turns the purge off.
                    if (((Long) triggerUriMaxAge.get(null)).longValue() != 0L) {
                        SQLiteDatabase database = roomSchemaRoom2.getDatabase();
                        String[] whereArgs = new String[2];
                        ServiceRegistry cGData = (ServiceRegistry) roomSchemaRoom2.owner;
                        whereArgs[0] = String.valueOf(cGData.clock.currentTimeMillis());
                        whereArgs[1] = String.valueOf(triggerUriMaxAge.get(null));
                        // Bound arguments are strings, so the cast makes the comparison numeric.
                        // Example: now 100000, max age 30000 and a row at 60000 give abs(40000) >
                        // 30000, so the row is deleted; abs also removes rows timestamped too far
                        // in the future.
                        int rowsDeleted = database.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", whereArgs);
                        if (rowsDeleted > 0) {
                            LoggerHolder loggerHolder2 = cGData.logger;
                            ServiceRegistry.verifyReady(loggerHolder2);
                            loggerHolder2.verboseLog.logValue(rowsDeleted, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // The start timestamp is written only while it is still 0, so the first value is
                // kept afterwards.
                if (appMeasurementService.values.startTimestamp.get() == 0L) {
                    appMeasurementService.values.startTimestamp.set(appMeasurementService.getClock().currentTimeMillis());
                }
                // Uploads begin only after setup and the purge have finished.
                appMeasurementService.runUploads();
                return;
            case 6:
                ServiceRegistry audioRegistry = (ServiceRegistry) ((SystemEventReceiver) this.target).getTarget();
                // The upload job must be present; it runs after the delay read from the
                // uploadDelay flag.
                ServiceRegistry.verifyPresent(audioRegistry.uploadJob);
                audioRegistry.uploadJob.scheduleIn((Long) FlagsHolder.uploadDelay.get(null));
                return;
            case 7:
                ServiceRegistry serviceRegistry5 = (ServiceRegistry) this.target;
                BundleSender bundleSender = serviceRegistry5.bundles;
                AppHolder appHolder3 = serviceRegistry5.appHolder;
                ServiceRegistry.verifyInitialized(bundleSender);
                bundleSender.checkOnWorker();
                // Only trigger state 1 proceeds: any existing connection is closed before
                // registration starts on a separate thread; any other state just logs a warning.
                if (bundleSender.getTriggerState() == 1L) {
                    ServiceRegistry.verifyActive(appHolder3);
                    appHolder3.checkOnWorker();
                    ConnectionHolder connectionHolder = appHolder3.connection;
                    if (connectionHolder != null) {
                        connectionHolder.close();
                    }
                    ServiceRegistry.verifyActive(appHolder3);
                    new Thread(new RegistrationTask(appHolder3, 3)).start();
                } else {
                    LoggerHolder loggerHolder3 = serviceRegistry5.logger;
                    ServiceRegistry.verifyReady(loggerHolder3);
                    loggerHolder3.warnLog.log("registerTrigger called but app not eligible");
                }
                return;
            case 8:
                WakeLock wakeLock = (WakeLock) target;
                // The held checks and releases run under the wake lock's lock, so other code
                // synchronizing on it cannot interleave.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.release();
                        // Handles a lock that is still held after one release: the count is reset
                        // to 1 and forceRelease then runs.
                        if (wakeLock.isHeld()) {
                            wakeLock.refCount = 1;
                            wakeLock.forceRelease();
                        }
                    }
                }
                return;
            case 9:
                LifecycleHolder lifecycleHolder = (LifecycleHolder) target;
                lifecycleHolder.lifecycleRegistry.h(Lifecycle.State.DESTROYED);
                return;
            case 10:
                Drawable drawable = (LoadingDrawable) target;
                // Cancels any pending post of this runnable on the drawable, then requests a
                // redraw.
                drawable.unscheduleSelf(this);
                drawable.invalidateSelf();
                return;
            case 11:
                TaskSession taskSession = (TaskSession) target;
                // The callback is read and invoked under the session lock; a null callback makes
                // this a no-op.
                synchronized (taskSession.lock) {
                    TaskCallback callback = (TaskCallback) taskSession.callback;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                return;
            default:
                // Any kind other than 0 to 11 lands here, and the target must be a SchedulerTask.
                SchedulerTask taskSchedulingDescriptor = (SchedulerTask) target;
                boolean canStart;
                // canStart and the running flag are checked and set under one monitor, so they act
                // as one step for other code synchronized on the task; the inner lock is
                // re-entrant.
                synchronized (taskSchedulingDescriptor) {
                    canStart = taskSchedulingDescriptor.canStart();
                    if (canStart) {
                        synchronized (taskSchedulingDescriptor) {
                            taskSchedulingDescriptor.running = true;
                        }
                    }
                }
                if (canStart) {
                    RetryState retryState = taskSchedulingDescriptor.retryStore.getState();
                    long currentTimeMillis = taskSchedulingDescriptor.clock.currentTimeMillis();
                    // Still inside the retry window, so it reschedules and stops. Example:
                    // retryAfter 5000 and now 4000 retries, while now 5000 proceeds because before
                    // is strict.
                    if (new Date(currentTimeMillis).before(retryState.retryAfter)) {
                        taskSchedulingDescriptor.scheduleRetry();
                        return;
                    }
                    ScreenRecordDisableBlock fetcher = (ScreenRecordDisableBlock) taskSchedulingDescriptor.fetcher;
                    PendingTask pendingTask = fetcher.primaryTask();
                    PendingTask pendingTask2 = fetcher.secondaryTask();
                    // Both fetcher tasks are joined with whenAll and mapped on the executor, then
                    // the mapped result gets a listener on the same executor.
                    PendingTask combined = TaskHelper.whenAll(pendingTask, pendingTask2).continueWith(taskSchedulingDescriptor.executor, new PairMapper(taskSchedulingDescriptor, pendingTask, pendingTask2, 24));
                    TaskHelper.whenAll(combined).addListener(taskSchedulingDescriptor.executor, new com.facebook.react.runtime.n_2(21, taskSchedulingDescriptor, combined));
                    return;
                }
                return;
        }
    }

    /**
     * Fixed to kind 1 with the coordinator as target; the boolean is not stored.
     */
    public ActionRunnable(UploadCoordinator uploadCoordinator, boolean z) {
        this.kind = 1;
        this.target = uploadCoordinator;
    }

    /**
     * Fixed to kind 5 with the service as target; the listener is not stored.
     */
    public ActionRunnable(AppMeasurementService appMeasurementService, ServiceListener syncServiceListenerToAsyncServiceListener) {
        this.kind = 5;
        this.target = appMeasurementService;
    }
}
