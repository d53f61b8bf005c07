/*
 * Runs one of many small deferred jobs, chosen by the integer kind fixed at construction. Each
 * branch of run() casts payload and target to the types its kind expects, so a mismatched pairing
 * only shows up as a ClassCastException when run() is called. The jobs complete futures or tasks
 * from a computation, deliver results to listeners, and advance measurement, loading and
 * background-work state. Kind 2 is the only branch that loops: it drains tasks from a limited
 * dispatcher, rewrites payload as it goes, and may hand this same object back to the dispatcher.
 * Kind 13 can also post this same object to a scheduler.
 */
package future.internal;

import app.config.FutureResults;

import app.consent.BinderMessenger;

import app.context.EmptyContext;

import app.coroutine.CoroutineBuilders;

import app.core.AppHolder;
import app.core.AppInfo;
import app.core.AppMeasurementService;
import app.core.AppTask;
import app.core.BundleSender;
import app.core.ConditionalProperty;
import app.core.ConfigData;
import app.core.DelayedAction;
import app.core.EventParcel;
import app.core.FlagsHolder;
import app.core.Label;
import app.core.LoggerHolder;
import app.core.MeasurementConnection;
import app.core.MeasurementManager;
import app.core.MeasurementProcessor;
import app.core.RemoteService;
import app.core.SensorReading;
import app.core.ServiceRegistry;
import app.core.StoredState;
import app.core.TaskHandler;
import app.core.WorkerHost;

import legacy.text.LegacyTextDelegate;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import async.ResultSource;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import completer.Completer;

import dispatch.DispatchHelper;
import dispatch.LimitedDispatcher;

import events.AsyncPoster;
import events.CompletionHandle;
import events.PendingPost;
import events.PendingPostQueue;

import executor.ExecutorUtil;

import future.access.FailureAccessible;

import futures.ChainedFuture;
import futures.FutureChain;
import futures.FutureUtil;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import jobs.UploadTask;

import lifecycle.LifecycleCallbacks;

import livedata.LiveDataOwner;

import loader.CallbackEntry;
import loader.CallbackException;
import loader.LoadJob;

import messaging.ConnectionTask;
import messaging.MessengerConnection;

import ml.MlTaskException;

import request.LoadRequest;

import runner.DelegatingTask;

import support.AuthResult;
import support.AuthViewModel;
import support.DefaultAuthCallback;
import support.JobCompletion;

import tasks.ContinuationRunner;
import tasks.ListenerEntry;
import tasks.OnCompleteListener;
import tasks.OnSuccessListener;
import tasks.PendingTask;
import tasks.PendingTaskImpl;
import tasks.ResultSink;
import tasks.WrappedExecutionException;

import tostring.ValueHolder;

import util.ValueConsumer;

import work.ForegroundDetails;
import work.WorkLogger;
import work.WorkResult;

import workfuture.CancelledMarker;
import workfuture.SettableResult;

import workrunner.WorkerRunner;

import workutil.ForegroundRunnable;
import workutil.ForegroundUpdater;
import workutil.MappedLiveValue;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 0 to 28 falls to the default branch, which
     * treats target as a Callable and payload as a PendingTaskImpl.
     */
    public final int kind;
    /**
     * Not final because kind 2 overwrites it with the next task pulled from the dispatcher. When
     * the object is re-dispatched, it carries a task that has not run yet and runs that task
     * first.
     */
    public Object payload;
    /**
     * Its role depends on kind; in kind 3 it is the value handed to the consumer rather than the
     * receiver of the call.
     */
    public final Object target;

    /**
     * The argument order is kind, payload, target. The four-argument constructor below takes
     * target first.
     */
    public TaskRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Always kind 8 with a fresh queue. run() throws IllegalStateException when poll() finds the
     * queue empty, so a post must be in payload before each run.
     */
    public TaskRunnable(AsyncPoster poster) {
        this.kind = 8;
        this.target = poster;
        this.payload = new PendingPostQueue();
    }

    /**
     * Kind 20. Under the connection's monitor it always clears the connecting flag. Only when the
     * manager is not yet connected does it store the bound RemoteService, flush queued work and
     * refresh the idle state; an already connected manager keeps its existing service.
     */
    private final void handleServiceConnected() {
        MeasurementConnection connection = (MeasurementConnection) this.target;
        synchronized (connection) {
            connection.connecting = false;
            MeasurementManager manager = connection.client;
            if (!manager.isConnected()) {
                LoggerHolder logger = ((ServiceRegistry) manager.registry).logger;
                // requireReady must pass before the status log is touched; the same guard precedes
                // every logger use in this class.
                ServiceRegistry.requireReady(logger);
                logger.statusLog.log("Connected to service");
                RemoteService service = (RemoteService) this.payload;
                manager.checkOnWorkerThread();
                Preconditions.checkNotNull(service);
                manager.service = service;
                manager.sendQueued();
                manager.updateIdleState();
            }
        }
    }

    /**
     * Kind 24. Maps payload under the value's lock and posts only on a change. With a cached null,
     * a null result posts nothing and a non-null one posts. With a cached non-null value, any
     * unequal result, including null, is cached and posted.
     */
    private final void updateMappedValue() {
        synchronized (((MappedLiveValue) this.target).lock) {
            Object mapped = ((MappedLiveValue) this.target).mapper.apply(this.payload);
            MappedLiveValue liveValue = (MappedLiveValue) this.target;
            Object current = liveValue.currentValue;
            if (current == null && mapped != null) {
                liveValue.currentValue = mapped;
                liveValue.output.postValue(mapped);
            } else if (current != null && !current.equals(mapped)) {
                liveValue.currentValue = mapped;
                liveValue.output.postValue(mapped);
            }
        }
    }

    /**
     * Kind 27. The listener is invoked while the entry's lock is held; unlike notifySuccess, there
     * is no null check on the listener.
     */
    private final void notifyComplete() {
        ListenerEntry entry = (ListenerEntry) this.target;
        synchronized (entry.lock) {
            ((OnCompleteListener) entry.listener).onComplete((PendingTask) this.payload);
        }
    }

    /**
     * Kind 28. Delivery is skipped when the listener slot is null. Otherwise getResult() is read
     * from the payload task and passed on, all under the entry's lock.
     */
    private final void notifySuccess() {
        ListenerEntry entry = (ListenerEntry) this.target;
        synchronized (entry.lock) {
            OnSuccessListener listener = (OnSuccessListener) entry.listener;
            if (listener != null) {
                listener.onSuccess(((PendingTask) this.payload).getResult());
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TaskHandler taskHandler = (TaskHandler) this.target;
                ListenableFuture listenableFuture = (ListenableFuture) this.payload;
                // Fast path: if the future is a trusted one whose stored value is a FailureHolder,
                // that exception goes straight to onFailure without calling getDone.
                if (listenableFuture instanceof FailureAccessible) {
                    AbstractFutureBase futureBase = (AbstractFutureBase) listenableFuture;
                    Throwable failure;
                    Object futureValue;
                    if (futureBase instanceof TrustedFutureMarker && (futureValue = futureBase.value) instanceof FailureHolder) {
                        failure = ((FailureHolder) futureValue).exception;
                    } else {
                        failure = null;
                    }
                    if (failure != null) {
                        taskHandler.onFailure(failure);
                        return;
                    }
                }
                // An ExecutionException is unwrapped to its cause. Any other Throwable from
                // getDone goes to onFailure unchanged, and the success steps below are skipped.
                try {
                    FutureResults.getDone(listenableFuture);
                } catch (ExecutionException e) {
                    taskHandler.onFailure(e.getCause());
                    return;
                } catch (Throwable th) {
                    taskHandler.onFailure(th);
                    return;
                }
                // On success it clears the pending flag, resets the retry multiplier to 1, logs
                // the trigger URI and moves on to the next trigger. This must happen on the worker
                // thread, which checkOnWorkerThread enforces.
                AppHolder ownerHolder = (AppHolder) taskHandler.owner;
                ownerHolder.checkOnWorkerThread();
                taskHandler.markRegistered();
                ownerHolder.registrationPending = false;
                ownerHolder.retryMultiplier = 1;
                LoggerHolder loggerHolder = ((ServiceRegistry) ownerHolder.registry).logger;
                ServiceRegistry.requireReady(loggerHolder);
                loggerHolder.traceLog.logWithValue(((Label) taskHandler.trigger).uri, "Successfully registered trigger URI");
                ownerHolder.registerNextTrigger();
                return;
            case 1:
                // Completes the source with the Callable's value, or cancels it on a
                // CancellationException. The IllegalStateException thrown for an already completed
                // source is itself an Exception, so the catch below passes it to the handle. Only
                // the one thrown from the cancellation branch escapes run().
                CompletionHandle completionHandle = (CompletionHandle) this.payload;
                ResultSource resultSource = (ResultSource) completionHandle.source;
                try {
                    if (!resultSource.trySetResult(((Callable) this.target).call())) {
                        throw new IllegalStateException("Cannot set the result of a completed task.");
                    }
                    return;
                } catch (CancellationException unused2) {
                    if (!resultSource.trySetCanceled()) {
                        throw new IllegalStateException("Cannot cancel a completed task.");
                    }
                    return;
                } catch (Exception e) {
                    completionHandle.setException(e);
                    return;
                }
            case 2:
                try {
                    // Counts the tasks run in this pass. The counter is not reset, so once 16
                    // tasks have run, every later task triggers the dispatch check.
                    int i = 0;
                    while (true) {
                        // A failing task goes to the coroutine exception handler with an empty
                        // context, and the worker keeps draining.
                        try {
                            ((Runnable) this.payload).run();
                        } catch (Throwable th) {
                            CoroutineBuilders.handleException(EmptyContext.INSTANCE, th);
                        }
                        // A null from nextTask ends the loop and the worker returns.
                        Runnable runnable = ((LimitedDispatcher) this.target).nextTask();
                        if (runnable == null) {
                            return;
                        }
                        this.payload = runnable;
                        // after 16 tasks, hand this worker back to the underlying dispatcher if it wants it
                        if (++i >= 16) {
                            LimitedDispatcher limitedDispatcher = (LimitedDispatcher) this.target;
                            if (DispatchHelper.isDispatchNeeded(limitedDispatcher.dispatcher, limitedDispatcher)) {
                                // This object is re-dispatched with payload already set to the
                                // next task, so the thread is yielded without dropping that task.
                                DispatchHelper.dispatch(limitedDispatcher.dispatcher, limitedDispatcher, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable th) {
                    // If a throwable escapes the loop, the running-worker count is decremented
                    // under the worker lock before the throwable is rethrown, so the count no
                    // longer includes this stopped worker.
                    LimitedDispatcher limitedDispatcher = (LimitedDispatcher) this.target;
                    synchronized (limitedDispatcher.workerLock) {
                        LimitedDispatcher.RUNNING_WORKERS.decrementAndGet(limitedDispatcher);
                    }
                    throw th;
                }
            // Kind 3 reverses the usual roles: the consumer is the payload and the value passed to
            // it is the target.
            case 3:
                ((ValueConsumer) this.payload).accept(this.target);
                return;
            case 4:
                try {
                    // Blocks, ignoring interrupts, until the input future finishes. A value goes
                    // to the chain's completer, a failure sets the completer's exception with the
                    // unwrapped cause, and a cancellation cancels the chain without interrupting.
                    // With no completer, the outcome is dropped. The finally block clears
                    // inputFuture on every path, including exceptions not caught here.
                    FutureChain chain = (ChainedFuture) this.target;
                    Object chainResult = FutureUtil.getUninterruptibly((ListenableFuture) this.payload);
                    Completer completer = chain.completer;
                    if (completer != null) {
                        completer.set(chainResult);
                    }
                    return;
                } catch (CancellationException unused3) {
                    ((ChainedFuture) this.target).cancel(false);
                    return;
                } catch (ExecutionException e2) {
                    FutureChain chain = (ChainedFuture) this.target;
                    Throwable cause = e2.getCause();
                    Completer completer = chain.completer;
                    if (completer != null) {
                        completer.setException(cause);
                        return;
                    }
                    return;
                } finally {
                    ((ChainedFuture) this.target).inputFuture = null;
                }
            case 5:
                // A failure that is already an MlTaskException reaches the sink unchanged; any
                // other Exception is wrapped with a fixed message, so reportFailure only ever
                // receives MlTaskException. Errors are not caught and escape run().
                Callable callable = (Callable) this.payload;
                ResultSink resultSink = (ResultSink) this.target;
                Object callResult;
                try {
                    callResult = callable.call();
                } catch (MlTaskException e3) {
                    resultSink.reportFailure(e3);
                    return;
                } catch (Exception e4) {
                    resultSink.reportFailure(new MlTaskException("Internal error has occurred when executing ML Kit tasks", e4));
                    return;
                }
                resultSink.reportResult(callResult);
                return;
            case 6:
                LegacyTextDelegate legacyTextDelegate = (LegacyTextDelegate) this.payload;
                // Claims the delegate's running-thread slot for the current thread. checkState
                // fails if the slot is already held, so only one task at a time runs through this
                // delegate.
                Preconditions.checkState(((AtomicReference) legacyTextDelegate.runningThread).getAndSet(Thread.currentThread()) == null);
                Runnable task = (Runnable) this.target;
                // Whether the task returns or throws, the slot is cleared before runNext so the
                // next task can claim it. If that cleanup fails after a task failure, its
                // throwable is added as suppressed to the task's throwable, which is then
                // rethrown.
                try {
                    task.run();
                } catch (Throwable th) {
                    try {
                        ((AtomicReference) legacyTextDelegate.runningThread).set(null);
                        legacyTextDelegate.runNext();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                ((AtomicReference) legacyTextDelegate.runningThread).set(null);
                legacyTextDelegate.runNext();
                return;
            case 7:
                // Runs under the connection's monitor. A null binder fails the connection.
                // Otherwise the binder is wrapped in a messenger, state is set to 2 and a
                // ConnectionTask is queued on the owner's executor. A RemoteException from
                // building the messenger fails the connection with the exception's message.
                MessengerConnection connection = (MessengerConnection) this.payload;
                IBinder iBinder = (IBinder) this.target;
                synchronized (connection) {
                    if (iBinder == null) {
                        connection.fail("Null service connection");
                        return;
                    }
                    try {
                        connection.messenger = new BinderMessenger(iBinder);
                        connection.state = 2;
                        ((ScheduledExecutorService) connection.owner.executor).execute(new ConnectionTask(connection, 0));
                        return;
                    } catch (RemoteException e5) {
                        connection.fail(e5.getMessage());
                        return;
                    }
                }
            case 8:
                PendingPost pendingPost = ((PendingPostQueue) this.payload).poll();
                if (pendingPost == null) {
                    throw new IllegalStateException("No pending post available");
                }
                ((AsyncPoster) this.target).invoke(pendingPost);
                return;
            case 9:
                // Locks the request first and then the job; any other code that takes both should
                // keep that order. The resource is delivered only if the request is still
                // registered, matched against an entry with the DIRECT executor. It is acquired
                // before delivery and the callback is removed afterwards. A throwable from
                // onResourceReady is rethrown as CallbackException. On the normal path,
                // decrementPending runs whether or not delivery happened.
                LoadRequest loadRequest = (LoadRequest) this.payload;
                loadRequest.stateVerifier.verify();
                synchronized (loadRequest.requestLock) {
                    synchronized ((LoadJob) this.target) {
                        if (((LoadJob) this.target).callbacks.entries.contains(new CallbackEntry((LoadRequest) this.payload, ExecutorUtil.DIRECT))) {
                            ((LoadJob) this.target).engineResource.acquire();
                            try {
                                ((LoadRequest) this.payload).onResourceReady(((LoadJob) this.target).engineResource, ((LoadJob) this.target).dataSource);
                            } catch (Throwable th) {
                                throw new CallbackException(th);
                            }
                            ((LoadJob) this.target).removeCallback((LoadRequest) this.payload);
                        }
                        ((LoadJob) this.target).decrementPending();
                    }
                }
                return;
            case 10:
                // The exception is thrown and caught so that it carries a stack trace before being
                // set on the payload result. This kind always ends exceptionally.
                try {
                    throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                } catch (Throwable th2) {
                    SettableResult settableResult = (SettableResult) this.payload;
                    settableResult.setException(th2);
                    return;
                }
            case 11:
                // Reads the worker's result future. A null result is logged as a warning and
                // leaves the runner's result unset. Cancellation is logged at info only when the
                // logger's minimum level is 4 (Log.INFO) or lower. Interruption and execution
                // failures are logged as errors. finish() runs on every path, including the early
                // returns.
                String workDescription = (String) this.payload;
                WorkerRunner workerRunner = (WorkerRunner) this.target;
                try {
                    try {
                        WorkResult workResult = (WorkResult) workerRunner.resultFuture.get();
                        if (workResult == null) {
                            WorkLogger.get().warning(WorkerRunner.TAG, workerRunner.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                            return;
                        }
                        WorkLogger.get().debug(WorkerRunner.TAG, workerRunner.workSpec.workerClassName + " returned a " + workResult + ".");
                        workerRunner.result = workResult;
                        return;
                    } catch (CancellationException cancellation) {
                        WorkLogger workLogger = WorkLogger.get();
                        if (workLogger.minLevel <= 4) {
                            Log.i(WorkerRunner.TAG, workDescription + " was cancelled", cancellation);
                        }
                        return;
                    }
                } catch (InterruptedException | ExecutionException e6) {
                    WorkLogger.get().error(WorkerRunner.TAG, workDescription + " failed because it threw an exception/error", e6);
                    return;
                } finally {
                    workerRunner.finish();
                }
            case 12:
                // A DefaultAuthCallback is installed when none is set, so the success call never
                // goes to a null callback. The target is the AuthResult being delivered.
                AuthViewModel viewModel = (AuthViewModel) this.payload;
                if (viewModel.authCallback == null) {
                    viewModel.authCallback = new DefaultAuthCallback();
                }
                viewModel.authCallback.onAuthenticationSucceeded((AuthResult) this.target);
                return;
            case 13:
                WorkerHost workerHost = (WorkerHost) this.payload;
                workerHost.ensureActive();
                // While this check holds, the same runnable is posted back to the host's scheduler
                // and runs again later instead of acting now.
                if (com.lansano.otpublishers.headless.Internal.Helper.d_2.j0()) {
                    workerHost.getScheduler().post(this);
                    return;
                }
                // A zero scheduledAt means nothing is pending, so execute() is skipped. Zeroing
                // the field before execute() makes a repeat run of this task do nothing.
                DelayedAction delayedAction = (DelayedAction) this.target;
                boolean z = delayedAction.scheduledAt != 0;
                delayedAction.scheduledAt = 0L;
                if (z) {
                    delayedAction.execute();
                    return;
                }
                return;
            case 14:
                // A null user-property value clears the conditional property and any other value
                // sets it. In both cases nothing happens when no AppInfo exists for the app id,
                // and a null app id fails checkNotNull.
                MeasurementProcessor processor = ((AppTask) this.target).processor;
                processor.verifyWorkerThread();
                ConditionalProperty conditionalProperty = (ConditionalProperty) this.payload;
                if (conditionalProperty.userProperty.getValue() == null) {
                    AppInfo appInfo = processor.getAppInfo(Preconditions.checkNotNull(conditionalProperty.appId));
                    if (appInfo != null) {
                        processor.clearConditionalProperty(conditionalProperty, appInfo);
                        return;
                    }
                    return;
                }
                AppInfo appInfo2 = processor.getAppInfo(Preconditions.checkNotNull(conditionalProperty.appId));
                if (appInfo2 != null) {
                    processor.setConditionalProperty(conditionalProperty, appInfo2);
                    return;
                }
                return;
            case 15:
                AppHolder appHolder = (AppHolder) this.target;
                appHolder.checkOnWorkerThread();
                appHolder.checkInitialized();
                Bundle bundle3 = (Bundle) this.payload;
                Preconditions.checkNotNull(bundle3);
                // The bundle's name must be non-empty, or checkNotEmpty fails before anything is
                // sent.
                String checkNotEmpty = Preconditions.checkNotEmpty(bundle3.getString("name"));
                ServiceRegistry registry = (ServiceRegistry) appHolder.registry;
                // When measurement is disabled, the branch only logs and sends nothing.
                if (!registry.isEnabled()) {
                    LoggerHolder logger = registry.logger;
                    ServiceRegistry.requireReady(logger);
                    logger.statusLog.log("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                SensorReading sensorReading4 = new SensorReading(0L, null, checkNotEmpty, "");
                EventParcel expiredEvent;
                try {
                    BundleSender v = registry.bundleSender;
                    ServiceRegistry.requireInitialized(v);
                    bundle3.getString("app_id");
                    String string2 = bundle3.getString("expired_event_name");
                    Bundle bundle4 = bundle3.getBundle("expired_event_params");
                    long j = bundle3.getLong("creation_timestamp");
                    // The expiry event is rebuilt from expired_event_name, its params and
                    // creation_timestamp. If the sender rejects it with IllegalArgumentException,
                    // the whole clear is abandoned silently.
                    expiredEvent = v.buildEvent(string2, bundle4, "", j, true);
                } catch (IllegalArgumentException unused5) {
                    return;
                }
                // The property sent keeps the bundle's app id, timestamps, active flag, trigger
                // name and time to live. It carries the rebuilt expiry event and leaves the two
                // unused event slots null.
                ConditionalProperty clearedProperty = new ConditionalProperty(bundle3.getString("app_id"), "", sensorReading4,
                        bundle3.getLong("creation_timestamp"), bundle3.getBoolean("active"), bundle3.getString("trigger_event_name"), null,
                        bundle3.getLong("trigger_timeout"), null, bundle3.getLong("time_to_live"), expiredEvent);
                registry.getServiceClient().sendConditionalProperty(clearedProperty);
                return;
            case 16:
                ((AppHolder) this.target).setMeasurementEnabled((Boolean) this.payload, true);
                return;
            case 17:
                // The interceptor can be set when none is set, or set again to the same instance.
                // Replacing a different existing one, including replacing it with null, fails
                // checkState with "EventInterceptor already set.".
                AppHolder dynamiteHolder = ((AppMeasurementDynamiteService) this.target).g.appHolder;
                ServiceRegistry.requireRegistered(dynamiteHolder);
                LiveDataOwner liveDataOwner = (LiveDataOwner) this.payload;
                dynamiteHolder.checkOnWorkerThread();
                dynamiteHolder.checkInitialized();
                if (liveDataOwner != dynamiteHolder.eventInterceptor) {
                    Preconditions.checkState(dynamiteHolder.eventInterceptor == null, "EventInterceptor already set.");
                }
                dynamiteHolder.eventInterceptor = liveDataOwner;
                return;
            case 18:
                AppHolder pendingHolder = (AppHolder) this.payload;
                pendingHolder.checkOnWorkerThread();
                // Runs only on API level 30 or higher; on older levels nothing is queued or
                // registered.
                if (Build.VERSION.SDK_INT >= 30) {
                    List<Label> list = (List) this.target;
                    StoredState storedState = ((ServiceRegistry) pendingHolder.registry).storedState;
                    ServiceRegistry.requireInitialized(storedState);
                    SparseArray timestamps = storedState.getTriggerTimestamps();
                    // A label is queued when no timestamp is stored for its id, or when the stored
                    // one is older than the label's. For example, stored 100 against label 150
                    // queues the label, while stored 150 against label 150 skips it.
                    for (Label label : list) {
                        int i3 = label.id;
                        if (!timestamps.contains(i3) || ((Long) timestamps.get(i3)).longValue() < label.timestamp) {
                            pendingHolder.getPendingTriggers().add(label);
                        }
                    }
                    pendingHolder.registerNextTrigger();
                    return;
                }
                return;
            case 19:
                ServiceRegistry serviceRegistry = (ServiceRegistry) ((AppHolder) this.payload).registry;
                ConfigData configData = serviceRegistry.getConfigData();
                // The config data is reset only when an existing id is replaced by a different
                // one. Setting the first id, where the previous one is null, or setting the same
                // id again leaves the data as is. The new id is stored before the reset runs.
                String str3 = (String) this.target;
                String previousId = configData.currentId;
                boolean z2 = previousId != null && !previousId.equals(str3);
                configData.currentId = str3;
                if (z2) {
                    serviceRegistry.getConfigData().reset();
                    return;
                }
                return;
            case 20:
                handleServiceConnected();
                return;
            case 21:
                // The service reference is dropped first. For error code 7777 only, a
                // single-thread scheduled executor is created on first need and then reused, and a
                // DelegatingTask wrapping this runnable is scheduled after the flag's delay in
                // milliseconds. Any other code just refreshes the idle state.
                MeasurementManager measurementManager = ((MeasurementConnection) this.target).client;
                measurementManager.service = null;
                if (((ConnectionResult) this.payload).getErrorCode() == 7777) {
                    if (measurementManager.reconnectExecutor == null) {
                        measurementManager.reconnectExecutor = Executors.newScheduledThreadPool(1);
                    }
                    measurementManager.reconnectExecutor.schedule(new DelegatingTask(3, this), ((Long) FlagsHolder.reconnectDelay.get(null)).longValue(), TimeUnit.MILLISECONDS);
                    return;
                }
                measurementManager.updateIdleState();
                return;
            case 22:
                // Logs at verbose level under the FA tag, then tells the service to finish the
                // given job parameters.
                JobCompletion jobCompletion = (JobCompletion) this.payload;
                JobParameters jobParameters = (JobParameters) this.target;
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((AppMeasurementService) jobCompletion.service).finishJob(jobParameters);
                return;
            case 23:
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((LifecycleCallbacks) this.target);
                return;
            case 24:
                updateMappedValue();
                return;
            case 25:
                // Does nothing once the outer future holds a cancellation marker. Otherwise it
                // waits for the foreground details. A null result fails with IllegalStateException
                // naming the worker class, and the catch below routes any failure, including one
                // from the wait, to the outer future.
                if (((ForegroundRunnable) this.target).future.value instanceof CancelledMarker) {
                    return;
                }
                try {
                    ForegroundDetails foregroundDetails = (ForegroundDetails) ((SettableResult) this.payload).get();
                    if (foregroundDetails == null) {
                        throw new IllegalStateException("Worker was marked important (" + ((ForegroundRunnable) this.target).workSpec.workerClassName + ") but did not provide ForegroundInfo");
                    }
                    WorkLogger.get().debug(ForegroundRunnable.TAG, "Updating notification for " + ((ForegroundRunnable) this.target).workSpec.workerClassName);
                    ForegroundRunnable foregroundRunnable = (ForegroundRunnable) this.target;
                    SettableResult resultFuture = foregroundRunnable.future;
                    ForegroundUpdater foregroundUpdater = foregroundRunnable.updater;
                    Context context2 = foregroundRunnable.context;
                    UUID uuid = foregroundRunnable.worker.params.id;
                    // A fresh result is handed to an UploadTask that runs on the updater's
                    // executor, and setFuture makes the outer future follow that result.
                    SettableResult updateFuture = new SettableResult();
                    foregroundUpdater.taskExecutor.execute(new UploadTask(foregroundUpdater, updateFuture, uuid, foregroundDetails, context2, 4, false));
                    resultFuture.setFuture(updateFuture);
                    return;
                } catch (Throwable th3) {
                    ((ForegroundRunnable) this.target).future.setException(th3);
                    return;
                }
            case 26:
                // A cancelled antecedent cancels the continuation's result without running it. A
                // WrappedExecutionException is unwrapped when its cause is an Exception and set as
                // is otherwise. Any other Exception is set directly, and a normal return becomes
                // the result. Errors escape run().
                PendingTask pendingTask = (PendingTask) this.payload;
                if (!((PendingTaskImpl) pendingTask).canceled) {
                    Object continuationResult;
                    try {
                        continuationResult = ((ContinuationRunner) this.target).continuation.then(pendingTask);
                    } catch (WrappedExecutionException e7) {
                        if (!(e7.getCause() instanceof Exception)) {
                            ((ContinuationRunner) this.target).result.setException(e7);
                            return;
                        } else {
                            ((ContinuationRunner) this.target).result.setException((Exception) e7.getCause());
                            return;
                        }
                    } catch (Exception e8) {
                        ((ContinuationRunner) this.target).result.setException(e8);
                        return;
                    }
                    ((ContinuationRunner) this.target).result.setResult(continuationResult);
                    return;
                } else {
                    ((ContinuationRunner) this.target).result.setCanceled();
                    return;
                }
            case 27:
                notifyComplete();
                return;
            case 28:
                notifySuccess();
                return;
            default:
                // Any other kind runs target as a Callable into the payload task. Exceptions are
                // set directly and any other Throwable is wrapped in a RuntimeException, so
                // nothing thrown by the call escapes run().
                try {
                    ((PendingTaskImpl) this.payload).setResult(((Callable) this.target).call());
                    return;
                } catch (Exception e9) {
                    ((PendingTaskImpl) this.payload).setException(e9);
                    return;
                } catch (Throwable th4) {
                    ((PendingTaskImpl) this.payload).setException(new RuntimeException(th4));
                    return;
                }
        }
    }

    @Override
    public String toString() {
        // Only kind 0 builds a custom string. A helper seeded with this class's simple name gets a
        // new ValueHolder holding the task handler, linked after its current holder, and the
        // helper's toString is returned. Other kinds use Object.toString.
        if (this.kind != 0) {
            return super.toString();
        }
        com.google.android.gms.internal.measurement.c_2 stringHelper = new com.google.android.gms.internal.measurement.c_2(TaskRunnable.class.getSimpleName());
        TaskHandler taskHandler = (TaskHandler) this.target;
        ValueHolder valueHolder = new ValueHolder(3);
        ((ValueHolder) stringHelper.d).next = valueHolder;
        stringHelper.d = valueHolder;
        valueHolder.value = taskHandler;
        return stringHelper.toString();
    }

    /**
     * This form takes target first and payload second, the reverse of the three-argument
     * constructor, with kind last.
     */
    public TaskRunnable(Object obj, Object obj2, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }
}
