/*
 * TaggedTask is a Runnable that carries one of many small deferred actions, choosing the action by
 * the integer kind and casting the two untyped fields first and second to the types that branch
 * expects. A caller picks a kind and supplies matching objects, then hands the task to an
 * executor, handler or thread. The branches cover releasing a latch after a task, updating
 * crash-report keys and logging non-fatal errors, setting up GL input and output surfaces for
 * frame processors, forwarding player and stream events, handling video source state changes and
 * plain forwarding to executors and consumers. Every kind not matched from 0 to 28 falls to the
 * last branch.
 */
package app.dispatch4

import Qe.C_2
import android.app.job.JobParameters
import android.app.job.JobService
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import androidx.camera.core.impl.d0_2
import androidx.core.util.Consumer
import bridge.CallbackHolder
import camera.FrameRequest
import camera.OutputEvent
import client.ApiCallback
import com.facebook.react.bridge.ReactContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import common.EventSender
import common.IndexedTask
import common.PairedTask
import app.consent.ConsentStore
import crash.CrashReporter
import crashlog.EventWriter
import crashlog.NonFatalEvent
import crashlog.StringTruncator
import crashstore.CrashDataStore
import crashupload.PriorityCrashTask
import dualprocessing.DualFrameProcessor
import dualprocessing.TextureCallback
import events.EventDispatcher
import events.EventPayload
import events.EventTarget
import futures.CancelableTask
import futures.ResultCallback
import glutil.ThreadUtils
import io.invertase.firebase.common.ReactNativeFirebaseEventEmitter
import io.invertase.firebase.interfaces.NativeEvent
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import listeners.OnConfigListener
import app.config.AppLogger
import media.StreamInfo
import player.ListenerEvent
import player.PlayerListener
import playerutil.ValueConsumer
import priority.TaskPriority
import processing.CoreTask
import processing.FrameProcessor
import processing.ProcessorOutput
import processing.SnapshotRequest
import processing.TextureReleaseListener
import relay.ListenerRelay
import render.FrameListenerHolder
import response.ApiResponse
import surfaces.SurfaceHolderState
import threading.ThreadPriorityTask
import transport.CoreScheduler
import video.CaptureUseCase
import video.RecordEvent
import video.RecordingSession
import video.VideoRecorder
import video.VideoSourceState
import web.UrlLoader

/**
 * first and second are typed Any? so one class can carry any pair; their real types are fixed by
 * kind, for example kind 0 needs a CoreTask and a CountDownLatch, and a mismatch fails with
 * ClassCastException only when run is called.
 */
class TaggedTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    /**
     * Fixes kind 5, so this constructor always builds the non-fatal exception branch from a
     * consent store and the throwable to record.
     */
    constructor(store: ConsentStore?, throwable: Throwable?) : this(5, store, throwable)

    /**
     * Casts happen inside each branch, so a wrong payload type is only detected on the thread that
     * runs the task.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val task = first as CoreTask
                val latch = second as CountDownLatch
                try {
                    task.run()
                } finally {
                    // countDown sits in finally so a thread waiting on the latch is released even
                    // when the task throws; the exception still propagates after that.
                    latch.countDown()
                }
            }

            1 -> {
                val target = first as EventTarget
                val payload = second as EventPayload?
                (target as EventDispatcher).dispatch(payload, C_2.a)
            }

            2 -> {
                val callback = first as ResultCallback
                val future = second as CancelableTask
                // The callback is completed with null before the task is cancelled, so the
                // callback gets its result even if cancelling interrupts the running work.
                callback.complete(null)
                future.cancel(true)
            }

            3 -> {
                (first as CrashReporter).setKeyFlag(second as String?, false)
            }

            4 -> {
                val store = first as ConsentStore
                val key = second as String?
                val metadata = store.reporter.metadata
                // The key is truncated with a limit of 1024 before it is compared, so the change
                // check uses the same value that would be stored.
                val truncated = StringTruncator.truncate(1024, key)
                val lock = metadata.g as AtomicMarkableReference<*>
                // Only persist the key when its truncated value has changed.
                synchronized(lock) {
                    // The read and the comparison happen under the lock on the same reference, so
                    // two runs cannot both see the old value and both submit a write.
                    val current = (metadata.g as AtomicMarkableReference<*>).reference as String?
                    var unchanged = false
                    // Two nulls count as unchanged; for example a truncated "abc" against a stored
                    // "abc" also counts as unchanged, while "abc" against null does not.
                    if (truncated == null) {
                        if (current == null) {
                            unchanged = true
                        }
                    } else {
                        unchanged = truncated == current
                    }
                    if (unchanged) {
                        // Returning here leaves run entirely, so no persistence work is submitted
                        // when nothing changed.
                        return
                    }
                    @Suppress("UNCHECKED_CAST")
                    (metadata.g as AtomicMarkableReference<String?>).set(truncated, true)
                }
                (metadata.c as CrashDataStore).worker.submit(IndexedTask(26, metadata))
            }

            5 -> {
                val store = first as ConsentStore
                val throwable = second as Throwable?
                val map = Collections.EMPTY_MAP
                val reporter = store.reporter
                val currentThread = Thread.currentThread()
                val timestamp = System.currentTimeMillis()
                val session = reporter.crashSession
                // A missing crash session does not block the write; it is skipped only while an
                // existing session reports that it is handling a crash.
                if (session == null || !session.isHandlingCrash.get()) {
                    // Converts milliseconds to whole seconds by integer division, so 1,700,500 ms
                    // becomes 1,700 s.
                    val startedAtSeconds = timestamp / 1000L
                    val sessionId = reporter.currentSessionId()
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null
                        )
                    } else {
                        val nonFatalEvent = NonFatalEvent(sessionId, startedAtSeconds, map)
                        val coordinator = reporter.sessionCoordinator
                        val message = "Persisting non-fatal event for session " + sessionId
                        // Level 2 is Log.VERBOSE, so the message is only built into the log when
                        // verbose logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        // Passes the current thread, the "error" type and false along with the
                        // event to the session coordinator.
                        coordinator.k(throwable, currentThread, "error", nonFatalEvent, false)
                    }
                }
            }

            6 -> {
                val metadata = first as com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2
                val events = second as List<*>?
                (metadata.b as EventWriter).write(metadata.a as String?, events)
            }

            7 -> {
                (first as ValueConsumer).accept(second)
            }

            8 -> {
                (first as ApiCallback).onResponse(second as ApiResponse?)
            }

            9 -> {
                val loader = first as UrlLoader
                val url = second as String?
                val context = loader.context
                // Posts the given message together with the context's current URL.
                context.postMessage(url, context.getUrl())
            }

            10 -> {
                val processor = first as FrameProcessor
                val snapshot = second as SnapshotRequest?
                processor.pendingSnapshots.add(snapshot)
            }

            11 -> {
                val processor = first as FrameProcessor
                val output = second as ProcessorOutput
                // The output surface is acquired on the GL executor with a listener tied to this
                // processor and output, registered with the renderer, and then recorded in
                // outputSurfaces keyed by the output.
                val surface = output.acquireSurface(processor.glExecutor, OnConfigListener(1, processor, output))
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
            }

            12 -> {
                val processor = first as FrameProcessor
                val request = second as FrameRequest
                // The input surface count is raised before the surface is built.
                processor.inputSurfaceCount++
                val renderer = processor.renderer
                // checkFlag is given the renderer's initialized flag with true, and checkThread
                // its GL thread, before any texture is created.
                ThreadUtils.checkFlag(renderer.initialized as AtomicBoolean, true)
                ThreadUtils.checkThread(renderer.glThread as Thread)
                val textureName = renderer.textureName
                val surfaceTexture = SurfaceTexture(textureName)
                val size = request.resolution
                // The buffer size follows the requested resolution, so a 1920x1080 request gets a
                // 1920x1080 buffer.
                surfaceTexture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(surfaceTexture)
                val executor = processor.glExecutor
                // Transformation updates are delivered on the same GL executor that receives the
                // surface.
                request.setTransformationListener(executor, PairedTask(23, processor, request))
                request.provideSurface(
                    surface,
                    executor,
                    TextureReleaseListener(processor, request, surfaceTexture, surface)
                )
                // Frame-available callbacks go to the processor and are posted through its GL
                // handler.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler)
            }

            13 -> {
                val output = first as ProcessorOutput
                @Suppress("UNCHECKED_CAST")
                ((second as AtomicReference<*>).get() as Consumer<Any?>).accept(OutputEvent(output))
            }

            14 -> {
                val task = first as ThreadPriorityTask
                val runnable = second as Runnable
                // Run at background priority; a failure to lower it is ignored.
                try {
                    // A thread priority of 10 is Process.THREAD_PRIORITY_BACKGROUND; the wrapped
                    // runnable runs whether or not the call succeeded.
                    android.os.Process.setThreadPriority(10)
                } catch (e: Throwable) {
                }
                runnable.run()
            }

            15 -> {
                // Kinds 15 to 17 hand the emitter and its argument to static methods on
                // ReactNativeFirebaseEventEmitter.
                ReactNativeFirebaseEventEmitter.a(
                    first as ReactNativeFirebaseEventEmitter?,
                    second as Boolean?
                )
            }

            16 -> {
                ReactNativeFirebaseEventEmitter.c(
                    first as ReactNativeFirebaseEventEmitter?,
                    second as ReactContext?
                )
            }

            17 -> {
                ReactNativeFirebaseEventEmitter.d(
                    first as ReactNativeFirebaseEventEmitter?,
                    second as NativeEvent?
                )
            }

            18 -> {
                val processor = first as DualFrameProcessor
                val request = second as FrameRequest
                processor.inputSurfaceCount++
                val renderer = processor.renderer
                val isPrimary = request.isPrimary
                val size = request.resolution
                ThreadUtils.checkFlag(renderer.initialized as AtomicBoolean, true)
                ThreadUtils.checkThread(renderer.glThread as Thread)
                // Primary requests bind to the primary texture name, all others to the secondary
                // one.
                val textureName = if (isPrimary) renderer.primaryTextureName else renderer.secondaryTextureName
                val surfaceTexture = SurfaceTexture(textureName)
                surfaceTexture.setDefaultBufferSize(size.width, size.height)
                val surface = Surface(surfaceTexture)
                request.provideSurface(
                    surface,
                    processor.glExecutor,
                    TextureCallback(processor, surfaceTexture, surface)
                )
                // Only the secondary texture gets a frame-available listener; the primary texture
                // is just stored on the processor.
                if (isPrimary) {
                    processor.primaryTexture = surfaceTexture
                } else {
                    processor.secondaryTexture = surfaceTexture
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler)
                }
            }

            19 -> {
                val processor = first as DualFrameProcessor
                val output = second as ProcessorOutput
                val surface = output.acquireSurface(processor.glExecutor, OnConfigListener(2, processor, output))
                processor.renderer.registerOutputSurface(surface)
                processor.outputSurfaces.put(output, surface)
            }

            20 -> {
                val task = first as PriorityCrashTask
                val latch = second as CountDownLatch
                // Upload failures are ignored; the latch is released either way.
                try {
                    val request = task.request
                    val priority = TaskPriority.HIGHEST
                    val target = request.context.withPriority(priority)
                    // The upload is sent with HIGHEST priority and the value 1; an Exception is
                    // swallowed so the latch below is still counted down.
                    CoreScheduler.getInstance().uploader.upload(target, 1)
                } catch (e: Exception) {
                }
                latch.countDown()
            }

            21 -> {
                val relay = first as ListenerRelay
                val streamInfo = second as StreamInfo?
                (relay.target as FrameListenerHolder).sizeListener.onSizeChanged(streamInfo)
            }

            22 -> {
                val holder = first as CallbackHolder
                val streamInfo = second as StreamInfo?
                val listener = holder.callback as PlayerListener
                val player = listener.player
                // The player's video size is updated before the event with id 25 is sent, so
                // listeners reading the player see the new value.
                player.videoSize = streamInfo
                player.listeners.sendEvent(25, ListenerEvent(2, streamInfo))
            }

            23 -> {
                val holder = first as CallbackHolder
                val value = second as String?
                val listener = holder.callback as PlayerListener
                val collector = listener.player.eventCollector
                val eventTime = collector.currentEventTime()
                // Sends event id 1019 stamped with the collector's current event time.
                collector.sendEvent(eventTime, 1019, EventSender(eventTime, value, 1))
            }

            24 -> {
                val holder = first as SurfaceHolderState
                val newTexture = second as SurfaceTexture
                val oldTexture = holder.surfaceTexture
                val oldSurface = holder.surface
                // The new surface is built and stored before the old texture and surface are
                // released; both old values are null on first use and are then skipped.
                val surface = Surface(newTexture)
                holder.surfaceTexture = newTexture
                holder.surface = surface
                // Hand the new surface to every listener, then release the previous one.
                @Suppress("UNCHECKED_CAST")
                for (listener in holder.listeners as CopyOnWriteArrayList<PlayerListener>) {
                    listener.player.setVideoSurface(surface)
                }
                if (oldTexture != null) {
                    oldTexture.release()
                }
                if (oldSurface != null) {
                    oldSurface.release()
                }
            }

            25 -> {
                val service: JobService = first as JobInfoSchedulerService
                val params = second as JobParameters?
                service.jobFinished(params, false)
            }

            26 -> {
                val recorder = first as VideoRecorder
                val state = second as VideoSourceState?
                val previous = recorder.videoSourceState
                // The new state is stored even when it equals the previous one; only the logging
                // and follow-up depend on a change.
                recorder.videoSourceState = state
                if (previous != state) {
                    AppLogger.debug("Recorder", "Video source has transitioned to state: " + state)
                    if (state == VideoSourceState.INACTIVE) {
                        // With no active recording, a pending source timeout that has not been
                        // cancelled is marked cancelled, its scheduled future is cancelled without
                        // interrupting and cleared, the timeout is dropped, and the encoder is
                        // updated with false.
                        if (recorder.activeRecording == null) {
                            val timeout = recorder.sourceTimeout
                            if (timeout != null) {
                                if (!timeout.cancelled) {
                                    timeout.cancelled = true
                                    val future: Future<*>? = timeout.future as ScheduledFuture<*>?
                                    if (future != null) {
                                        future.cancel(false)
                                        timeout.future = null
                                    }
                                }
                                recorder.sourceTimeout = null
                            }
                            recorder.updateEncoder(false)
                        } else {
                            // With a recording active, the inactive source is recorded in a flag
                            // and an in-progress recording that is not already stopping is
                            // stopped, passing 4 and null.
                            recorder.sourceBecameInactive = true
                            val recording = recorder.inProgressRecording
                            if (recording != null && !recording.isStopping) {
                                recorder.stopRecording(recording, 4, null)
                            }
                        }
                    } else if (state == VideoSourceState.ACTIVE_NON_STREAMING) {
                        val pending: Future<*>? = recorder.sourceNonStreamingFuture
                        // The encoder is restarted only when this call actually cancelled the
                        // pending future; cancel returns false if it had already run or been
                        // cancelled.
                        if (pending != null && pending.cancel(false)) {
                            val encoder = recorder.videoEncoder
                            if (encoder != null) {
                                VideoRecorder.restartEncoder(encoder)
                            }
                        }
                    }
                } else {
                    AppLogger.debug("Recorder", "Video source transitions to the same state: " + state)
                }
            }

            27 -> {
                (first as Executor).execute(second as Runnable?)
            }

            28 -> {
                val session = first as RecordingSession
                val event = second as RecordEvent?
                session.eventListener.accept(event)
            }

            else -> {
                val capture = first as CaptureUseCase
                // The comparison is by identity, so the session is refreshed only when the surface
                // in this task is still the capture's active surface; tasks for replaced surfaces
                // do nothing.
                if ((second as d0_2?) === capture.activeSurface) {
                    capture.refreshSession()
                }
            }
        }
    }
}
