/*
 * Runs one deferred action chosen by taskKind, on objects passed to the constructor. The four
 * Object fields are cast to different types in each case, so the constructor arguments must match
 * what the chosen case expects, or run throws ClassCastException. The cases release an AudioTrack
 * and retire the shared release executor, or forward to date and time picker, dev-support,
 * image-store and hierarchy statics. Others write event data into a store, schedule a transport
 * event, release a preview surface, reschedule work, or relay camera capture callbacks. Each case
 * does its action and returns, with no fall-through.
 */
package app.audio;

import camera.FrameRequest;
import camera.SessionProcessor;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.Surface;

import androidx.work.impl.WorkDatabase;

import app.config.AppLogger;

import com.facebook.react.devsupport.DefaultDevLoadingViewImplementation;
import com.facebook.react.devsupport.DevSupportManagerBase;
import com.facebook.react.modules.camera.ImageStoreManager;
import com.reactcommunity.rndatetimepicker.DatePickerModule;
import com.reactcommunity.rndatetimepicker.MaterialDatePickerModule;
import com.reactcommunity.rndatetimepicker.MaterialTimePickerModule;
import com.reactcommunity.rndatetimepicker.TimePickerModule;
import com.swmansion.reanimated.layoutReanimation.ReanimatedNativeHierarchyManager;

import java.util.List;
import java.util.Map;

public final class TaskRunnable implements Runnable {
    /**
     * Values 0 to 15 pick a named case. Any other value runs the capture-failed branch.
     */
    public final int taskKind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public TaskRunnable(Object target, Object arg1, Object arg2, Object arg3, int taskKind) {
        this.taskKind = taskKind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0:
                {
                    AudioTrack audioTrack = (AudioTrack) this.target;
                    app.dispatch.ReleaseListener listener = (app.dispatch.ReleaseListener) this.arg1;
                    Handler handler = (Handler) this.arg2;
                    AudioTrackConfig config = (AudioTrackConfig) this.arg3;
                    try {
                        // The release steps run inside try so the notification and counter
                        // bookkeeping in finally happen even if flush or release throws. That
                        // exception still propagates afterwards.
                        audioTrack.flush();
                        audioTrack.release();
                    } finally {
                        // handler is only touched when listener is non-null. Posting is skipped
                        // when the handler's looper thread has died, since the message could never
                        // run.
                        if (listener != null && handler.getLooper().getThread().isAlive()) {
                            handler.post(new app.ui.data.DispatchRunnable(7, listener, config));
                        }
                        // The last pending release shuts the shared release executor down.
                        synchronized (AudioSinkImpl.releaseExecutorLock) {
                            // Decrements under the same lock that LruCache.recordFailure reads.
                            // Setting the executor to null here means later code must create a new
                            // one before queuing more releases.
                            if (--AudioSinkImpl.pendingReleaseCount == 0) {
                                AudioSinkImpl.releaseExecutor.shutdown();
                                AudioSinkImpl.releaseExecutor = null;
                            }
                        }
                    }
                    return;
                }
            case 1:
                ((SessionProcessor) this.target).execute(
                        (camera.CaptureConfig) this.arg1,
                        (java.util.concurrent.Executor) this.arg2,
                        (futures.FutureCallback) this.arg3);
                return;
            case 2:
                // Forwards the four fields in target, arg1, arg2, arg3 order.
                DatePickerModule.a(
                        (com.reactcommunity.rndatetimepicker.DatePickerModule) this.target,
                        (androidx.fragment.app.FragmentManager) this.arg1,
                        (com.facebook.react.bridge.ReadableMap) this.arg2,
                        (com.facebook.react.bridge.Promise) this.arg3);
                return;
            case 3:
                // This case and the next pass the ReadableMap first and the module last, so their
                // constructor arguments are ordered differently from case 2.
                MaterialDatePickerModule.a(
                        (com.facebook.react.bridge.ReadableMap) this.target,
                        (com.facebook.react.bridge.Promise) this.arg1,
                        (androidx.fragment.app.FragmentManager) this.arg2,
                        (com.reactcommunity.rndatetimepicker.MaterialDatePickerModule) this.arg3);
                return;
            case 4:
                MaterialTimePickerModule.a(
                        (com.facebook.react.bridge.ReadableMap) this.target,
                        (com.facebook.react.bridge.Promise) this.arg1,
                        (androidx.fragment.app.FragmentManager) this.arg2,
                        (com.reactcommunity.rndatetimepicker.MaterialTimePickerModule) this.arg3);
                return;
            case 5:
                // Uses the same argument order as case 2.
                TimePickerModule.a(
                        (com.reactcommunity.rndatetimepicker.TimePickerModule) this.target,
                        (androidx.fragment.app.FragmentManager) this.arg1,
                        (com.facebook.react.bridge.ReadableMap) this.arg2,
                        (com.facebook.react.bridge.Promise) this.arg3);
                return;
            case 6:
                {
                    com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2 bus =
                            (com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2) this.target;
                    String eventType = (String) this.arg1;
                    Map dataMap = (Map) this.arg2;
                    List extraContext = (List) this.arg3;

                    // The casts require bus.b to hold a KeyValueStore and bus.g an
                    // AtomicMarkableReference.
                    store.KeyValueStore listeners = (store.KeyValueStore) bus.b;
                    java.util.concurrent.atomic.AtomicMarkableReference pageRef =
                            (java.util.concurrent.atomic.AtomicMarkableReference) bus.g;

                    String pid = (String) pageRef.getReference();
                    // The id is written under eventType only when the reference holds one. The map
                    // and list are written only when they are non-empty, and a null map or list
                    // throws.
                    if (pid != null) {
                        listeners.writeString(eventType, pid);
                    }
                    if (!dataMap.isEmpty()) {
                        listeners.writeMap(eventType, dataMap, false);
                    }
                    if (!extraContext.isEmpty()) {
                        listeners.writeList(eventType, extraContext);
                    }
                    return;
                }
            case 7:
                {
                    scheduling.EventScheduler transport = (scheduling.EventScheduler) this.target;
                    events.CoreTask coreTask = (events.CoreTask) this.arg1;
                    String backendName = coreTask.backendName;
                    callbacks.ScheduleCallback callback = (callbacks.ScheduleCallback) this.arg2;
                    events.EventRecord payload = (events.EventRecord) this.arg3;

                    java.util.logging.Logger logger = scheduling.EventScheduler.LOGGER;
                    try {
                        // Looks up the backend by name. A missing name is logged and reported to
                        // the callback as an IllegalArgumentException whose message names the
                        // backend.
                        backends.TransportBackend backend = transport.backendRegistry.get(backendName);
                        if (backend == null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Transport backend '");
                            sb.append(backendName);
                            sb.append("' is not registered");
                            String err = sb.toString();
                            logger.warning(err);
                            callback.complete(new IllegalArgumentException(err));
                        } else {
                            // The decorated payload, not the original, is wrapped in
                            // ActionRunnable kind 5 and run through the store's guard. Success is
                            // reported as null.
                            events.EventRecord encoded = ((delivery.DeliveryBackend) backend).decorate(payload);
                            persistence.EventStore scheduler = (persistence.EventStore) transport.guard;
                            app.ui.data.ActionRunnable job = new app.ui.data.ActionRunnable(transport, coreTask, encoded, 5);
                            scheduler.runGuarded(job);
                            callback.complete(null);
                        }
                    } catch (Exception ex) {
                        logger.warning("Error scheduling event " + ex.getMessage());
                        callback.complete(ex);
                    }
                    return;
                }
            case 8:
                DefaultDevLoadingViewImplementation.a(
                        (java.lang.Integer) this.target,
                        (java.lang.Integer) this.arg1,
                        (com.facebook.react.devsupport.DefaultDevLoadingViewImplementation) this.arg2,
                        (java.lang.String) this.arg3);
                return;
            case 9:
                DevSupportManagerBase.k(
                        (com.facebook.react.devsupport.DevSupportManagerBase) this.target,
                        (java.lang.String) this.arg1,
                        (java.io.File) this.arg2,
                        (com.facebook.react.devsupport.DevSupportManagerBase.CallbackWithBundleLoader) this.arg3);
                return;
            case 10:
                ReanimatedNativeHierarchyManager.b(
                        (java.util.ArrayList) this.target,
                        (android.view.View) this.arg1,
                        (com.facebook.react.uimanager.ViewGroupManager) this.arg2,
                        (android.view.ViewGroup) this.arg3);
                return;
            case 11:
                {
                    preview.TextureViewHelper textureView = (preview.TextureViewHelper) this.target;
                    Surface surface = (Surface) this.arg1;
                    concurrent.CancelableTask cancelableTask = (concurrent.CancelableTask) this.arg2;
                    FrameRequest frameRequest = (FrameRequest) this.arg3;

                    // Clears only what belongs to this release. Any pending releaseAction is
                    // completed and dropped before the surface is released.
                    AppLogger.debug("TextureViewImpl", "Safe to release surface.");

                    app.ui.data.ActionRunnable inner = textureView.releaseAction;
                    if (inner != null) {
                        inner.complete();
                        textureView.releaseAction = null;
                    }
                    surface.release();
                    // pendingTask and pendingRequest are cleared only if they still match the ones
                    // captured here. A newer task or request installed since then is left alone.
                    if (textureView.pendingTask == cancelableTask) {
                        textureView.pendingTask = null;
                    }
                    if (textureView.pendingRequest == frameRequest) {
                        textureView.pendingRequest = null;
                    }
                    return;
                }
            case 12:
                ImageStoreManager.a(
                        (com.facebook.react.modules.camera.ImageStoreManager) this.target,
                        (String) this.arg1,
                        (com.facebook.react.bridge.Callback) this.arg2,
                        (com.facebook.react.bridge.Callback) this.arg3);
                return;
            case 13:
                {
                    List workGroup = (List) this.target;
                    app.consent.WorkId configuration = (app.consent.WorkId) this.arg1;
                    work.Configuration scheduler = (work.Configuration) this.arg2;
                    WorkDatabase workDatabase = (WorkDatabase) this.arg3;

                    // Cancels this workSpecId on every scheduler in the group before scheduling
                    // again. Without the cancel, the same work could be scheduled twice.
                    for (Object objRow : workGroup) {
                        background.Scheduler row = (background.Scheduler) objRow;
                        row.cancel(configuration.workSpecId);
                    }

                    // Schedules again through the same list of schedulers that just cancelled the
                    // work.
                    background.Schedulers.schedule(scheduler, workDatabase, workGroup);

                    return;
                }
            case 14:
                {
                    app.dispatch.CameraCaptureHolder holder = (app.dispatch.CameraCaptureHolder) this.target;
                    CameraCaptureSession session = (CameraCaptureSession) this.arg1;
                    CaptureRequest request = (CaptureRequest) this.arg2;
                    TotalCaptureResult result = (TotalCaptureResult) this.arg3;
                    // The holder's callback must be a CaptureCallback. This case and the next two
                    // only relay the event to it on whatever thread runs this task.
                    CameraCaptureSession.CaptureCallback cb = (CameraCaptureSession.CaptureCallback) holder.callback;
                    cb.onCaptureCompleted(session, request, result);
                    return;
                }
            case 15:
                {
                    app.dispatch.CameraCaptureHolder holder = (app.dispatch.CameraCaptureHolder) this.target;
                    CameraCaptureSession session = (CameraCaptureSession) this.arg1;
                    CaptureRequest request = (CaptureRequest) this.arg2;
                    CaptureResult partial = (CaptureResult) this.arg3;
                    CameraCaptureSession.CaptureCallback cb = (CameraCaptureSession.CaptureCallback) holder.callback;
                    cb.onCaptureProgressed(session, request, partial);
                    return;
                }
            default:
                {
                    app.dispatch.CameraCaptureHolder holder = (app.dispatch.CameraCaptureHolder) this.target;
                    CameraCaptureSession session = (CameraCaptureSession) this.arg1;
                    CaptureRequest request = (CaptureRequest) this.arg2;
                    CaptureFailure failure = (CaptureFailure) this.arg3;
                    CameraCaptureSession.CaptureCallback cb = (CameraCaptureSession.CaptureCallback) holder.callback;
                    // This branch also catches any unknown taskKind, so a wrong kind surfaces as a
                    // ClassCastException here.
                    cb.onCaptureFailed(session, request, failure);
                    return;
                }
        }
    }
}
