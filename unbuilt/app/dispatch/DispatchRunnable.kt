/*
 * Runs one deferred action chosen by an integer code, so that a single Runnable type can carry
 * many unrelated tasks to an executor or handler. Each constructor fixes the code and stores up to
 * three untyped arguments. When run() is called, it casts those arguments back to the types that
 * branch expects and performs the action. A wrong argument type for a code only shows up when
 * run() casts it. Codes that no branch lists, such as 29, fall through to the media codec
 * stop-and-release branch.
 */
package app.dispatch

import actionmode.ActionModeCallbackHolder
import actionmode.ActionModeCloser
import actionmode.ActionModeHost
import actionmode.ActionModeWrapper
import app.ui.data.CameraCallbackTask
import app.ui.data.SurfaceListener
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.core.impl.L0_2
import androidx.camera.core.impl.M0_2
import androidx.camera.core.impl.Z0_2
import androidx.camera.core.impl.q0_2
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.fragment.app.p_2
import androidx.fragment.app.z0_2
import androidx.lifecycle.K_2
import androidx.lifecycle.N_2
import atd.d.getSDKEphemeralPublicKey
import attributes.AttributeStore
import audio.AudioDeviceCallback
import audio.AudioStreamHost
import audio.DecorViewHost
import app.consent.ConnectionBinder
import app.tasks2.ConnectionEntry
import app.media.ObjectHolder
import app.media.ResourceCacheStore
import app.consent.ConsentStore
import callbacks.EventHolder
import app.consent.RecorderDispatcher
import callbacks.SessionFutureCallback
import camera.FrameRequest
import camera.SessionConfigHolder
import checks.DeviceInfo
import checks.ResultChecks
import com.facebook.react.HeadlessJsTaskService
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.devsupport.PausedInDebuggerOverlayDialogManager
import com.facebook.react.devsupport.interfaces.DevSupportManager
import com.facebook.react.jstasks.HeadlessJsTaskConfig
import com.facebook.react.jstasks.HeadlessJsTaskContext
import compat.AudioRecordCompat
import compat.SurfaceControlFactory
import app.config.AppLogger
import app.config.MainThreadProvider
import app.config.ThreadGuard
import app.core.TaskHandler
import crash.CrashAttributeTask
import app.delegate.SurfaceViewHolder
import emoji.EmojiFontCallback
import emoji.EmojiFontProvider
import emoji.EmojiFontState
import emoji.EmojiLoaderTask
import encoder.CodecCallback
import encoder.EncoderErrorTask
import app.runnables.MediaCodecPersistence
import app.runnables.MediaCodecSession
import app.runnables.MediaCodecStateValue
import entries.CacheEntry
import app.dispatch3.ErrorInfoHolder
import app.dispatch3.ErrorListener
import executor.SerialExecutor
import app.ui.FontLoadCallback
import app.ui.FontProviderLookup
import future.internal.ListenableFuture
import futures.FutureFailure
import futures.FutureUtils
import app.parcel.FutureFactory
import app.parcel.LogoLoader
import info.MediaInfo
import app.camera.internal.CacheKey
import player.CameraFragmentHost
import player.CameraRequestHolder
import quirk.QuirkRegistry
import result.ResultCallback
import service.ServiceConnectionHolder
import app.audio.MediaApiHelper
import surface.SurfaceControlCompat
import surfacesync.SurfaceSyncCallback
import tasks.TaskCompletion
import timer.RetryTimer
import video.EncoderConfigureAction
import video.EncoderSessionState
import video.EncoderStateAction
import video.RecordingSpec
import video.SurfaceUpdateListener
import video.VideoEncoderSession
import video.VideoRecorder
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several deferred actions; [kind] selects the action and
 * [target], [payload] and [extra] hold its arguments.
 */
class DispatchRunnable : Runnable {

    /**
     * Builds a code-8 task that applies the request through the binder's controller and reports to
     * the callback; kind 8 in run() reads these three fields in this order.
     */
    constructor(binder: ConnectionBinder?, request: SessionConfigHolder?, callback: ResultCallback?) {
        kind = 8
        val map: Map<*, *> = Collections.EMPTY_MAP
        target = binder; payload = request; extra = callback
    }

    /**
     * Builds a code-10 task, the same apply-and-report flow as code 8 but through a service
     * connection holder's controller.
     */
    constructor(holder: ServiceConnectionHolder?, request: SessionConfigHolder?, callback: ResultCallback?) {
        kind = 10
        val map: Map<*, *> = Collections.EMPTY_MAP
        target = holder; payload = request; extra = callback
    }

    /**
     * Builds a code-27 logo load; the Int argument is not stored, and its position keeps this
     * signature apart from the general four-argument constructor.
     */
    constructor(view: ImageView?, url: String?, unused: Int, text: String?) {
        kind = 27; target = view; payload = url; extra = text
    }

    /**
     * Builds a code-28 error post; as in the logo constructor, the Int argument is not stored.
     */
    constructor(codec: CodecCallback?, unused: Int, message: String?, error: Throwable?) {
        kind = 28; target = codec; payload = message; extra = error
    }

    /**
     * General constructor; the caller must pass arguments whose runtime types match the casts in
     * the branch for the given kind, or run() throws ClassCastException.
     */
    constructor(target: Any?, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind; this.target = target; this.payload = payload; this.extra = extra
    }

    /**
     * Selects the branch in run(); target, payload and extra are read in that branch as its first,
     * second and third arguments.
     */
    val kind: Int
    val target: Any?
    val payload: Any?
    val extra: Any?

    override fun run() {
        // Each branch casts the fields first, so a null in a field cast to a non-null type fails
        // before any work is done.
        when (kind) {
            // Logs that the capture request finished, then drops the finished future from the
            // monitor's request set so it is no longer tracked.
            0 -> {
                val view = target as RequestMonitor
                val request = payload as CameraCaptureHolder
                val source = extra as ListenableFuture<*>
                Log.d("RequestMonitor", "RequestListener " + request + " done " + view)
                view.requests.remove(source)
            }
            // Sends event 1009 with the media info and request holder, stamped with the
            // collector's current event time, which is used both as the event time and inside the
            // task.
            1 -> {
                val info = target as EventHolder
                val fragment = payload as MediaInfo
                val displayId = extra as CameraRequestHolder
                val fragment1 = info.listener as CameraFragmentHost
                val sdkInt = DeviceInfo.sdkInt
                val host = fragment1.host
                val fragmentManager = host.eventCollector
                val handler = fragmentManager.currentEventTime()
                fragmentManager.sendEvent(handler, 1009, CameraCallbackTask(handler, fragment, displayId, 1))
            }
            // Forwards the stored error code and message together with the exception to the
            // listener.
            2 -> {
                val holder = target as ErrorInfoHolder
                val listener = payload as ErrorListener
                val error = extra as Exception
                listener.onError(holder.code, holder.message, error)
            }
            // Nothing happens when the SurfaceView has no root surface control. Otherwise the sync
            // group is stored on the holder before the listener runs, and the transaction is
            // applied only after the listener has run, so its changes are part of that draw.
            3 -> {
                val info = target as SurfaceViewHolder
                val captureInfo = payload as SurfaceView
                val event = extra as SurfaceListener
                val session = captureInfo.rootSurfaceControl
                if (session != null) {
                    val group = MediaApiHelper.newSurfaceSyncGroup()
                    info.syncGroup = group
                    ResultChecks.check(group.add(session, SurfaceSyncCallback(7)))
                    event.run()
                    SurfaceControlCompat.applyTransactionOnDraw(session, SurfaceControlFactory.create())
                }
            }
            // Stores a custom key/value attribute on the reporter's store.
            4 -> {
                val collector = target as CrashAttributeTask
                val key = payload as String
                val value = extra as String
                val writer = collector.reporter
                try {
                    val doc = writer.delegate.inner as AttributeStore
                    doc.insertEntry(key, value)
                } catch (e: IllegalArgumentException) {
                    val ctx = writer.context
                    if (ctx != null && ctx.applicationInfo.flags and 2 != 0) {
                        throw e
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                }
            }
            // Writes the entry to the cache.
            5 -> {
                val cache = target as ResourceCacheStore
                val key = payload as CacheKey
                val entry = extra as CacheEntry
                val holder = cache.holder
                try {
                    cache.store(key, entry)
                } finally {
                    holder.replaceIfSame(key, entry)
                    entry.close()
                }
            }
            // Starts an action mode of type 1 on the host view; a null return means no mode was
            // started, so the closer runs to tidy up.
            6 -> {
                val host = target as ActionModeHost
                val callback = payload as ActionModeCallbackHolder
                val closer = extra as ActionModeCloser
                val mode = host.view.startActionMode(ActionModeWrapper(callback), 1)
                if (mode == null) {
                    closer.close()
                }
            }
            // Runs the first runnable while the binder reports connected, and the second
            // otherwise; exactly one of them runs.
            7 -> {
                val info = target as ConnectionBinder
                val event = payload as Runnable
                val isList = extra as Runnable
                if (info.connected) {
                    event.run()
                } else {
                    isList.run()
                }
            }
            // Hands the connection entry and map entry to the dispatcher.
            9 -> {
                val p = target as RecorderDispatcher
                val dispatch = payload as ConnectionEntry
                val future = extra as Map.Entry<*, *>
                p.dispatch(dispatch, future)
            }
            // A RuntimeException from apply() goes to onError instead, so the callback receives
            // exactly one of onResult(null) or onError.
            8 -> {
                val binder = target as ConnectionBinder
                val payload = payload as SessionConfigHolder
                val map: Map<*, *> = Collections.EMPTY_MAP
                val fragment = extra as ResultCallback
                try {
                    binder.controller.apply(payload)
                    fragment.onResult(null)
                } catch (e: RuntimeException) {
                    fragment.onError(e)
                }
            }
            // Same flow as kind 8, through the service holder's controller.
            10 -> {
                val recorderDispatcher = target as ServiceConnectionHolder
                val fragment = payload as SessionConfigHolder
                val map: Map<*, *> = Collections.EMPTY_MAP
                val callback = extra as ResultCallback
                try {
                    recorderDispatcher.controller.apply(fragment)
                    callback.onResult(null)
                } catch (e: RuntimeException) {
                    callback.onError(e)
                }
            }
            // Like kind 7 but keyed on the holder's bound flag.
            11 -> {
                val p = target as ServiceConnectionHolder
                val callback = payload as Runnable
                val dispatch = extra as Runnable
                if (p.bound) {
                    callback.run()
                } else {
                    dispatch.run()
                }
            }
            // Like kind 1, but it first stores the media info as the host's video format, then
            // sends event 1017 with final task argument 0 instead of 1.
            12 -> {
                val holder = target as ConsentStore
                val host = payload as MediaInfo
                val fragment = extra as CameraRequestHolder
                val fragment1 = holder.listener as CameraFragmentHost
                val sdkInt = DeviceInfo.sdkInt
                val context = fragment1.host
                context.videoFormat = host
                val fragmentManager = context.eventCollector
                val handler = fragmentManager.currentEventTime()
                fragmentManager.sendEvent(handler, 1017, CameraCallbackTask(handler, host, fragment, 0))
            }
            // A previous request that was never serviced is told no surface will come, so its
            // consumer is not left waiting, before the new request and result replace it and
            // configuration runs.
            13 -> {
                val dialog = target as VideoRecorder
                val displayId = payload as FrameRequest
                val previewInfo = extra as Z0_2
                val currentRequest = dialog.currentRequest
                if (currentRequest != null && !currentRequest.isServiced()) {
                    dialog.currentRequest!!.willNotProvideSurface()
                }
                dialog.currentRequest = displayId
                dialog.currentResult = previewInfo
                dialog.configureInternal(displayId, previewInfo, true)
            }
            // Configures the recorder's encoder for a surface request. An already serviced request
            // skips straight to the warning.
            14 -> {
                val binder = target as RetryTimer
                val displayId = payload as FrameRequest
                val previewInfo = extra as Z0_2
                val recorder = binder.recorder as VideoRecorder
                if (!displayId.isServiced()) {
                    val oldSession = recorder.encoderSession
                    val executor = recorder.sequentialExecutor
                    // A configured or pending session is kept for the same request while a persistent recording is running
                    val reuse = when (oldSession.state.ordinal) {
                        0, 2, 4 -> false
                        // Ordinals 1 and 3 keep the old session only for the same request with a
                        // persistent recording running. For example, ordinal 1 with a different
                        // request gives false, so a new session is built.
                        1, 3 -> oldSession.surfaceRequest === displayId && recorder.isPersistentRecordingInProgress()
                        else -> throw IllegalStateException("State " + oldSession.state + " is not handled")
                    }
                    if (!reuse) {
                        val session = VideoEncoderSession(
                            recorder.encoderFactory, executor, recorder.executor
                        )
                        val settings = VideoRecorder.getObservableData(recorder.mediaSpec) as RecordingSpec
                        val quality = recorder.encoderProfiles
                        val future: ListenableFuture<*>
                        // A new session whose state ordinal is not 0 gets an already failed future
                        // instead of being configured.
                        if (session.state.ordinal != 0) {
                            val error = IllegalStateException("configure() shouldn't be called in " + session.state)
                            future = FutureFailure(1, error)
                        } else {
                            // Marks the session as initializing and creates its released and
                            // ready-to-release futures before configuration starts, so both exist
                            // when the configure callbacks fire.
                            session.state = EncoderSessionState.INITIALIZING
                            session.surfaceRequest = displayId
                            AppLogger.debug("VideoEncoderSession", "Create VideoEncoderSession: " + session)
                            session.releasedFuture = FutureFactory.getFuture(EncoderStateAction(session, 0))
                            session.readyToReleaseFuture = FutureFactory.getFuture(EncoderStateAction(session, 1))
                            val configured = FutureFactory.getFuture(
                                EncoderConfigureAction(session, displayId, previewInfo, quality, settings)
                            )
                            FutureUtils.addCallback(configured, SessionFutureCallback(17, session), session.sequentialExecutor)
                            // The caller's future does not pass cancellation on to the configure
                            // future, so cancelling the result cannot abort configuration.
                            future = FutureUtils.nonCancellationPropagating(configured)
                        }
                        // The new session is installed even when its future has failed; the
                        // ConsentStore callback then handles the outcome on the recorder's
                        // executor, and the early return skips the warning.
                        recorder.encoderSession = session
                        FutureUtils.addCallback(future, ConsentStore(binder, session), executor)
                        return
                    }
                }
                // Reached for an already serviced request or when the existing session is reused.
                AppLogger.warn(
                    "Recorder",
                    "Ignore the SurfaceRequest " + displayId + " isServiced: " + displayId.isServiced() +
                            " VideoEncoderSession: " + recorder.encoderSession +
                            " has been configured with a persistent in-progress recording."
                )
            }
            // Cancels a pending surface update and may only run on the main thread.
            15 -> {
                val cancelled = target as AtomicBoolean
                val state: L0_2 = payload as M0_2
                val listener = extra as SurfaceUpdateListener
                ThreadGuard.checkState(
                    "Surface update cancellation should only occur on main thread.",
                    MainThreadProvider.isMainThread()
                )
                // The flag is set before the listener is removed, so code that checks it sees the
                // cancellation even if the listener has already been queued.
                cancelled.set(true)
                (state.b.f as ArrayList<Any?>).remove(listener)
                state.e.remove(listener)
            }
            // Looks up the font provider for the task's context and starts an async font load on
            // the given executor.
            16 -> {
                val task = target as EmojiLoaderTask
                val listener = payload as FontLoadCallback
                val assets = extra as ThreadPoolExecutor
                try {
                    val provider = FontProviderLookup.find(task.context)
                    if (provider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    // The executor is assigned while holding the font state's lock, so readers
                    // holding that lock see it.
                    val fontState = (provider.loader as EmojiFontProvider) as EmojiFontState
                    synchronized(fontState.lock) {
                        fontState.executor = assets
                    }
                    (provider.loader as EmojiFontProvider).load(EmojiFontCallback(listener, assets))
                } catch (throwable: Throwable) {
                    listener.onFailed(throwable)
                    assets.shutdown()
                }
            }
            // Registers the recording callback and its executor on the audio source.
            17 -> {
                val source = target as AudioStreamHost
                val manager = payload as Executor
                val startupRunnable = extra as TaskHandler
                val state = source.state
                when (state.ordinal) {
                    // Ordinal 0 stores them; ordinals 1 and 2 throw; any other ordinal leaves the
                    // source unchanged.
                    0 -> {
                        source.callbackExecutor = manager
                        source.callback = startupRunnable
                    }
                    1, 2 -> {
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    }
                }
            }
            // Sets the stream's listener and executor; the check throws if the stream has already
            // started.
            18 -> {
                val host = target as DecorViewHost
                val startupRunnable = payload as ObjectHolder
                val decoded = extra as SerialExecutor

                val state = host.stream
                ThreadGuard.checkState("AudioStream can not be started when setCallback.", !state.started.get())
                state.prepare()
                state.listener = startupRunnable
                state.executor = decoded
                // On API level 29 and up, any existing device callback is unregistered first. The
                // same object is then reused, or created if none exists, and registered with the
                // new executor so events are delivered on it.
                if (Build.VERSION.SDK_INT >= 29) {
                    val callback = state.deviceCallback
                    if (callback != null) {
                        AudioRecordCompat.unregisterRecordingCallback(state.audioRecord, callback)
                    }
                    if (state.deviceCallback == null) {
                        state.deviceCallback = AudioDeviceCallback(state)
                    }
                    AudioRecordCompat.registerRecordingCallback(state.audioRecord, decoded, state.deviceCallback)
                }
            }
            // Passes the optional first value to j() only when it is non-null, then always passes
            // the second to f().
            19 -> {
                val view = target as EventHolder
                val fragment = payload as q0_2?
                val manager = extra as q0_2
                val manager1: K_2 = view.source as N_2
                if (fragment != null) {
                    manager1.j(fragment)
                }
                manager1.f(manager)
            }
            // Ends the view transition on the container before handing the operation on, so the
            // view is detached first.
            20 -> {
                val container = target as ViewGroup
                val view = payload as View
                val operation = extra as androidx.fragment.app.e_2
                container.endViewTransition(view)
                operation.c.a.c(operation)
            }
            // Passes fields of both objects and two fields of the third to a static helper.
            21 -> {
                val view = target as androidx.fragment.app.L0_2
                val child = payload as androidx.fragment.app.L0_2
                val fragment = extra as p_2
                z0_2.a(
                    view.c, child.c, fragment.o, fragment.n
                )
            }
            // Forwards the three fields to a static helper in the given order.
            22 -> {
                getSDKEphemeralPublicKey.b(target as getSDKEphemeralPublicKey, payload as String, extra as WeakReference<*>)
            }
            // Forwards the task context, task config and service to a static helper.
            23 -> {
                HeadlessJsTaskService.a(
                    target as HeadlessJsTaskContext, payload as HeadlessJsTaskConfig,
                    extra as HeadlessJsTaskService
                )
            }
            // Forwards the manager, listener array and new context to a static helper.
            24 -> {
                ReactInstanceManager.f(
                    target as ReactInstanceManager, payload as Array<ReactInstanceEventListener>,
                    extra as ReactApplicationContext
                )
            }
            // Forwards the manager, message and command listener to a static helper.
            25 -> {
                PausedInDebuggerOverlayDialogManager.c(
                    target as PausedInDebuggerOverlayDialogManager, payload as String,
                    extra as DevSupportManager.PausedInDebuggerOverlayCommandListener
                )
            }
            // Handles the intent, then completes the task with a null result.
            26 -> {
                val service = target as com.google.firebase.messaging.g_2
                val intent = payload as Intent
                val completion = extra as TaskCompletion
                try {
                    service.handleIntent(intent)
                } finally {
                    completion.setResult(null)
                }
            }
            // Loads the logo into the view; the URL and text may be null.
            27 -> {
                val view = target as ImageView
                val url = payload as String?
                val text = extra as String?
                LogoLoader.load(view, url, text)
            }
            // Posts an encoder error task with the message and cause to the codec callback.
            28 -> {
                val codec = target as CodecCallback
                val message = payload as String?
                val error = extra as Throwable?
                codec.post(EncoderErrorTask(message, error))
            }
            else -> {
                // Stops or flushes the codec, runs the follow-up runnable, then releases the codec
                // or returns it to CONFIGURED.
                val surface = target as MediaCodecSession
                val buffer = payload as ArrayList<*>
                val r = extra as Runnable
                // In the ERROR state, no stop or flush is sent to the codec.
                if (surface.state != MediaCodecStateValue.ERROR) {
                    if (buffer.isNotEmpty()) {
                        AppLogger.debug(surface.tag, "encoded data and input buffers are returned")
                    }
                    // Without the persistence type, with a flush pending, or on devices with the
                    // stop-after-surface-removal quirk, the codec is stopped; only otherwise is it
                    // flushed and marked flushed.
                    if (surface.persistence !is MediaCodecPersistence
                        || surface.pendingFlush
                        || QuirkRegistry.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) != null
                    ) {
                        surface.codecHandle.stop()
                    } else {
                        surface.codecHandle.flush()
                        surface.flushed = true
                    }
                }
                // The state is read after the runnable runs, so a change it makes picks the branch
                // taken below.
                r.run()
                val s = surface.state
                // A pending release is carried out now. Any other state releases resources unless
                // the codec was flushed, then sets CONFIGURED.
                if (s === MediaCodecStateValue.PENDING_RELEASE) {
                    surface.releaseNow()
                } else {
                    if (!surface.flushed) {
                        surface.releaseResources()
                    }
                    surface.setState(MediaCodecStateValue.CONFIGURED)
                    // A start requested while stopping is done now; PENDING_START_PAUSED also
                    // pauses right after starting.
                    if (s === MediaCodecStateValue.PENDING_START
                        || s === MediaCodecStateValue.PENDING_START_PAUSED
                    ) {
                        surface.startCodec()
                        if (s === MediaCodecStateValue.PENDING_START_PAUSED) {
                            surface.pauseCodec()
                        }
                    }
                }
            }
        }
    }
}
