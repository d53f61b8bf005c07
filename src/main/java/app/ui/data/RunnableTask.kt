/*
 * Packs a type code and up to two operands into one Runnable, so a single class can be posted to
 * executors, handlers and future listeners for many unrelated jobs. run() switches on type, casts
 * first and second to the classes that branch expects, and forwards them: media-metrics reporting,
 * delegate worker completion, executor shutdown, lazy and list providers, image-capture callbacks
 * and their continuation results, media session registration, prioritized or future-backed
 * execution, and image loading. Capture branches 18 and 20 schedule further RunnableTasks of types
 * 23 and 22 on the request's executor. Type 24 pairs with SurfaceListener type 8, which undoes the
 * registration it makes.
 */
package app.ui.data

import app.audio.PlayerEvent
import app.audio.PlayerHolder
import app.audio.StateRunnable
import app.delegate2.WeigherCache
import app.camera.CaptureSession
import app.camera.CodecConfig
import app.camera.ConfigHolder
import app.camera.ExecutorHolder
import app.camera.FrameRequest
import app.camera.ImageHolder
import app.camera.ImageProxy
import app.camera.RequestState
import app.camera.ResultListener
import app.camera.ThreadPoolExecutorWrapper
import app.capture.CaptureRequestHolder
import app.capture.CaptureState
import app.capture.CaptureTask
import app.capture.ImageCaptureCallback
import app.capture.PendingCaptures
import app.components.LazyProvider
import app.components.SupplierList
import app.config.MainThreadProvider
import app.config.ThreadGuard
import app.consent.ConnectionBinder
import app.coroutine.CoroutineContinuation
import app.device.CameraDebugFlags
import app.dispatch.DispatchHolder
import app.dispatch3.PendingRegistration
import app.events.Event2
import app.events.EventSubscriber
import app.executors.PriorityTask
import app.executors.ResultSinkImpl
import app.format.MediaInfo
import app.fragments.CameraFragmentHost
import app.futures.CompletionCallback
import app.handler.HandlerDispatcher
import app.inject.Supplier
import app.media.ImageLoadInfo
import app.media.ImageLoadTask
import app.media.SourceHolder
import app.output.ImageFileSource
import app.photo.PhotoFileInfo
import app.playlist.ImageBuffer
import future.internal.ListenableFuture
import app.ui.listeners.BitmapView
import app.work.RetryResult
import android.graphics.Bitmap
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import androidx.camera.core.impl.n0_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.gms.internal.measurement.P1_2
import java.io.File
import java.util.Objects
import java.util.concurrent.Callable

class RunnableTask : Runnable {

    /**
     * Selects the branch in run(); any value outside 0 through 28, negative ones included, runs
     * the final branch.
     */
    val type: Int
    /**
     * Operands whose classes depend on type; run() casts them with no checks, so a pair that does
     * not match the branch fails with ClassCastException only when the task runs, not when it is
     * built.
     */
    val first: Any?
    val second: Any?

    constructor(type: Int, first: Any?, second: Any?) {
        this.type = type
        this.first = first
        this.second = second
    }

    /**
     * Fixes type to 1, so run() reports the network event through the reporter's metricsManager;
     * every branch except 1 and 2 must be built with the general constructor.
     */
    constructor(reporter: MetricsReporter, event: NetworkEvent) {
        type = 1
        first = reporter
        second = event
    }

    /**
     * Fixes type to 2, the playback-error branch.
     */
    constructor(reporter: MetricsReporter, event: PlaybackErrorEvent) {
        type = 2
        first = reporter
        second = event
    }

    /**
     * The suppression covers the generic casts in branches 22, 23 and 26, whose type arguments
     * cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            // Branches 0 through 4 differ only in the event class and the metricsManager method
            // they call.
            0 -> {
                val reporter = first as MetricsReporter
                val event = second as TrackChangeEvent
                reporter.metricsManager.reportTrackChangeEvent(event)
            }
            1 -> {
                val reporter2 = first as MetricsReporter
                val event2 = second as NetworkEvent
                reporter2.metricsManager.reportNetworkEvent(event2)
            }
            2 -> {
                val reporter3 = first as MetricsReporter
                val event3 = second as PlaybackErrorEvent
                reporter3.metricsManager.reportPlaybackErrorEvent(event3)
            }
            3 -> {
                val reporter4 = first as MetricsReporter
                val metrics = second as PlaybackMetrics
                reporter4.metricsManager.reportPlaybackMetrics(metrics)
            }
            4 -> {
                val reporter5 = first as MetricsReporter
                val state = second as PlaybackStateEvent
                reporter5.metricsManager.reportPlaybackStateEvent(state)
            }
            5 -> {
                val worker = first as ConstraintTrackingWorker
                val result = second as ListenableFuture
                // SurfaceListener type 1 registers this branch as the listener of the delegate's
                // startWork future. Under the monitor on f, a set g turns the outcome into
                // RetryResult; otherwise h takes the delegate's own result through setFrom.
                synchronized(worker.f) {
                    if (worker.g) {
                        worker.h.setResult(RetryResult())
                    } else {
                        worker.h.setFrom(result)
                    }
                }
            }
            6 -> {
                val binder = first as ConnectionBinder
                val message = second as String
                val items = binder.target as CameraFragmentHost
                val debugLevel = CameraDebugFlags.level
                val cameraSession = items.session
                val looper = cameraSession.initContinuation
                // The same reading is passed as the enqueue key and stored in the SampleSet, so
                // the queued sample carries the value it was enqueued under.
                val timestamp = looper.obtainReading()
                looper.enqueue(timestamp, 1012, SampleSet(timestamp, message, 3))
            }
            7 -> {
                val holder = first as DispatchHolder
                val event2 = second as PlayerEvent
                val controller = (holder.target as PlayerHolder).binder
                // With no handler the event is dropped; otherwise StateRunnable runs later on that
                // handler, not on the caller's thread.
                val handler = controller.handler as Handler?
                if (handler != null) {
                    handler.post(StateRunnable(controller, event2, 1))
                }
            }
            8 -> {
                val cont = first as CoroutineContinuation<*>
                val result = second as HandlerDispatcher
                cont.resumeUndispatched(result)
            }
            9 -> {
                val stats = first as P1_2
                val callback = second as n0_2
                callback.c(stats)
            }
            10 -> {
                val holder = first as ExecutorHolder
                val finishCallback = second as CompletionCallback
                val handlerThread = holder.handlerThread
                // Without a handler thread neither the executor nor the thread is touched, yet the
                // callback is still completed below.
                if (handlerThread != null) {
                    val executor = holder.executor
                    if (executor is ThreadPoolExecutorWrapper) {
                        // Shutdown happens under the wrapper's lock and only if the delegate is
                        // not already shut down, so repeated runs do not call shutdown twice.
                        synchronized(executor.lock) {
                            if (!executor.delegate.isShutdown) {
                                executor.delegate.shutdown()
                            }
                        }
                    }
                    // The executor is shut down before the thread is told to quit.
                    handlerThread.quit()
                }
                // Completes with null on every path, so waiters are released whether or not
                // anything was shut down.
                finishCallback.complete(null)
            }
            11 -> {
                val listener1 = first as RequestState
                // The second state is optional; the first must be non-null or the cast throws.
                val listener2 = second as RequestState?
                listener1.release()
                if (listener2 != null) {
                    listener2.release()
                }
            }
            12 -> {
                val holder2 = first as CaptureSession
                val callback2 = second as n0_2
                callback2.c(holder2)
            }
            13 -> {
                val callback3 = first as ResultListener
                val request = second as FrameRequest
                callback3.onResult(request)
            }
            14 -> {
                val holder3 = first as LazyProvider
                val value = second as Supplier<*>
                // Checked before taking the lock: a provide() after delegate has been set throws
                // instead of replacing the value.
                if (holder3.delegate !== LazyProvider.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The handler is invoked outside the lock
                val callback = synchronized(holder3) {
                    // The handler is read and cleared in the same block that stores delegate, so
                    // the handler used below is the one registered before delegate changed.
                    val handler = holder3.handler
                    holder3.handler = null
                    holder3.delegate = value
                    handler
                }
                callback.handle(value)
            }
            15 -> {
                val holder4 = first as SupplierList
                val value2 = second as Supplier<*>
                synchronized(holder4) {
                    // While values is null the supplier is kept in providers without calling
                    // get(); once values exists, get() runs at once, still under the monitor, and
                    // only its result is appended.
                    if (holder4.values == null) {
                        holder4.providers.add(value2)
                    } else {
                        holder4.values!!.add(value2.get())
                    }
                }
            }
            16 -> {
                val entry = first as MutableMap.MutableEntry<*, *>
                val event3 = second as Event2
                // The entry's key is the subscriber; its value is not read.
                val listener = entry.key as EventSubscriber
                listener.onEvent(event3)
            }
            17 -> {
                val listener = first as ImageCaptureCallback
                val proxy = second as ImageProxy
                val captureRequest = listener.state
                // Branches 17 to 20 all check the main thread and read listener.state before
                // touching any capture state.
                MainThreadProvider.checkMainThread()
                if (captureRequest.aborted) {
                    // On an aborted capture the proxy is closed here, because it is not passed to
                    // the request executor that would otherwise receive it.
                    proxy.close()
                } else {
                    // Same order in branches 18 and 20: state check, then markCaptured, then
                    // dispatch to request.executor, so the result is delivered on the executor the
                    // request supplied.
                    ThreadGuard.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        captureRequest.captureHolder.future.isDone(),
                    )
                    captureRequest.markCaptured()
                    val request = captureRequest.request
                    // CaptureTask gets the proxy with code 1, while branch 19 passes a bitmap with
                    // code 2.
                    request.executor.execute(CaptureTask(request, proxy, 1))
                }
            }
            18 -> {
                val listener = first as ImageCaptureCallback
                val file = second as ImageFileSource
                val captureRequest = listener.state
                MainThreadProvider.checkMainThread()
                // On abort this branch does nothing; there is no proxy to close.
                if (!captureRequest.aborted) {
                    ThreadGuard.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        captureRequest.captureHolder.future.isDone(),
                    )
                    captureRequest.markCaptured()
                    val request = captureRequest.request
                    // Continues in type 23 on the request executor, which resumes the caller's
                    // continuation with the saved file's info.
                    request.executor.execute(RunnableTask(23, request, file))
                }
            }
            19 -> {
                val listener = first as ImageCaptureCallback
                val bitmap = second as Bitmap
                val captureRequest = listener.state
                MainThreadProvider.checkMainThread()
                // This branch skips both the state check and markCaptured that branches 17, 18 and
                // 20 run.
                if (!captureRequest.aborted) {
                    val request = captureRequest.request
                    request.executor.execute(CaptureTask(request, bitmap, 2))
                }
            }
            20 -> {
                val listener = first as ImageCaptureCallback
                val holder5 = second as ImageHolder
                val captureRequest = listener.state
                MainThreadProvider.checkMainThread()
                if (!captureRequest.aborted) {
                    ThreadGuard.checkState(
                        "onImageCaptured() must be called before onFinalResult()",
                        captureRequest.captureHolder.future.isDone(),
                    )
                    captureRequest.markCaptured()
                    MainThreadProvider.checkMainThread()
                    val request = captureRequest.request
                    // Continues in type 22, which resumes the continuation with the holder as a
                    // failure.
                    request.executor.execute(RunnableTask(22, request, holder5))
                }
            }
            21 -> {
                val pending = first as PendingCaptures
                val state = second as CaptureState
                pending.requests.remove(state)
            }
            22 -> {
                val request2 = first as CaptureRequestHolder
                val imageHolder = second as ImageHolder
                // A null target throws with the message shown; otherwise its continuation receives
                // the result.
                val target = request2.target
                    ?: throw IllegalStateException("One and only one callback is allowed.")
                val coroutine = target.continuation as CoroutineContinuation<Any?>
                // Resumes only while isActive() is true. Result.failure takes a Throwable, so the
                // holder itself is the exception the caller receives.
                if (coroutine.isActive()) {
                    coroutine.resumeWith(Result.failure(imageHolder))
                }
            }
            23 -> {
                val request3 = first as CaptureRequestHolder
                val source = second as ImageFileSource
                val target3 = request3.target
                // Throws NullPointerException when target or source is null, before any
                // continuation is touched.
                Objects.requireNonNull(target3)
                Objects.requireNonNull(source)
                val target4 = target3.continuation as CoroutineContinuation<Any?>
                if (target4.isActive()) {
                    // The success value pairs the output file's URI with the codec config from the
                    // target's config holder; both casts must hold or the branch throws before
                    // resuming.
                    val uri = (target3.outputFile as File).toURI()
                    val config = (target3.configHolder as ConfigHolder).config as CodecConfig
                    target4.resumeWith(Result.success(PhotoFileInfo(uri, config)))
                }
            }
            24 -> {
                val pending3 = first as PendingRegistration
                val mediaInfo = second as MediaInfo
                val manager = pending3.manager
                // Registers only while prepareCount is nonzero and SurfaceListener type 8 has not
                // yet released this registration; otherwise the media info is ignored.
                if (manager.prepareCount != 0) {
                    if (!pending3.released) {
                        val looper = manager.looper as Looper
                        // The session is acquired on the manager's looper with the registration's
                        // own event dispatcher, and the registration is then added to
                        // pendingRegistrations, so SurfaceListener type 8 can later release that
                        // session and remove the entry.
                        pending3.session = manager.acquire(
                            looper,
                            pending3.eventDispatcher,
                            mediaInfo,
                            false,
                        )
                        manager.pendingRegistrations.add(pending3)
                    }
                }
            }
            25 -> {
                val holder6 = first as PriorityTask
                val target5 = second as Runnable
                // The priority and, when present, the StrictMode policy apply to the calling
                // thread and stay in effect after target5 returns, because neither is restored
                // here.
                Process.setThreadPriority(holder6.priority)
                val policy = holder6.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                target5.run()
            }
            26 -> {
                val callable = first as Callable<*>
                val holder7 = second as WeigherCache
                val executor = holder7.future as ResultSinkImpl<Any?>
                // Any Exception from call() completes the future exceptionally instead of escaping
                // run(); throwables that are not Exceptions still propagate.
                try {
                    val result = callable.call()
                    executor.set(result)
                } catch (e: Exception) {
                    executor.setException(e)
                }
            }
            27 -> {
                val info = first as ImageLoadTask
                val event4 = second as ImageLoadInfo
                val helper = info.helper
                // The uri must already have an entry in the tracker's bundles; a missing entry
                // makes the non-null cast throw before setActive.
                val imageDrawable = (helper.source as SourceHolder).tracker.bundles[event4.uri] as ImageBuffer
                imageDrawable.setActive(true)
            }
            28 -> {
                val holder8 = first as BitmapView
                val bitmap = second as Bitmap
                BitmapView.applyBitmap(holder8, bitmap)
            }
            else -> {
                // type 29 and others: ImageBuffer load
                val buffer = first as ImageBuffer
                val uri = second as Uri
                // isLoading is cleared before load() is called, so load sees the buffer as not
                // loading.
                buffer.isLoading = false
                buffer.load(uri)
            }
        }
    }
}
