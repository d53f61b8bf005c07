/*
 * Runs one of many small jobs, chosen by a type code, on a single target, so the same class can be
 * posted as a Runnable or a future listener. The largest branch, type 1, drives a
 * constraint-tracking delegate worker: it resolves and creates the delegate, listens for
 * constraint changes, starts the delegate only when all constraints are met, and otherwise reports
 * retry or failure. That branch posts type 2 to cancel the listening job and RunnableTask type 5
 * to forward the delegate's outcome. Other branches complete or release held resources, refresh
 * views and layout, wrap work in trace sections, and push marked values to an EventWriter. Type 8
 * undoes the registration that RunnableTask type 24 creates, through the shared released flag and
 * the manager's pendingRegistrations.
 */
package app.ui.data

import app.audio.PlayerController
import app.audio.PlayerHolder

import app.camera.CameraStateTracker
import app.camera.CaptureTaskHolder
import app.camera.NonBlockingAnalyzer

import app.capture.ImageCaptureCallback

import app.compose.OutOfFrameAction

import app.config.ConstraintsTracker

import app.constraints.ConstraintListening

import app.coroutine.CoroutineJob

import app.dispatch3.PendingRegistration
import app.dispatch3.Releasable

import app.hls.HlsSession

import app.inline.InlineExecutor

import app.io.Streams

import legacy.text.LegacyTextDelegate

import app.network.NetworkMonitor

import onetrust.support.OneTrustHelper

import app.pending.CompletionHolder

import app.capture.CaptureNode

import app.platform.HoverView
import app.platform.SemanticsChecker

import app.resources.ResourceCloser

import app.storage.EventWriter
import app.storage.StringTruncator

import app.tasks2.ConnectionCallbackHolder
import app.tasks2.SurfaceRequest

import app.sync.Countdown

import app.ui.listeners.BitmapView
import app.ui.listeners.TimeBarView

import app.work.FailureResult
import app.work.RetryResult
import app.work.WorkLogger
import app.work.WorkerCreator

import app.workerlog.WorkerTags

import app.workfuture.CancellationState

import app.workmanager.WorkRuntime

import android.os.Process
import android.os.Trace
import android.util.Log
import android.view.MotionEvent

import androidx.media3.ui.DefaultTimeBar
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.android.material.carousel.CarouselLayoutManager

import com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2

import java.io.InputStream
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipInputStream

import okhttp3.Call

class SurfaceListener : Runnable {

    /**
     * Selects the branch; every value not matched by 0 through 28 runs the final branch on a
     * ConnectionCallbackHolder.
     */
    val type: Int
    /**
     * Cast to the class the chosen branch expects only when run() executes, so a mismatched target
     * throws ClassCastException at that point.
     */
    val target: Any?

    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (type) {
            0 -> {
                val continuation = target as StandaloneInitContinuation
                val msg = continuation.obtain()
                // The message is enqueued before the dispatcher is stopped, so it is queued ahead
                // of the stop.
                continuation.enqueue(msg, 1028, MessageCallback(7))
                continuation.dispatcher.stop()
            }
            1 -> {
                // ConstraintTrackingWorker
                val worker = target as ConstraintTrackingWorker
                // If h already holds a CancellationState, the whole branch is skipped and no
                // delegate is created.
                if (worker.h.value !is CancellationState) {
                    val delegateClassName = worker.b.b
                        .b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val logger = WorkLogger.get()
                    // A null or empty class name ends the work with FailureResult without creating
                    // any worker.
                    if (delegateClassName == null || delegateClassName.isEmpty()) {
                        logger.error(WorkerTags.TAG, "No worker to delegate to.")
                        val future = worker.h
                        future.setResult(FailureResult())
                    } else {
                        val context = worker.a
                        val params = worker.e
                        // The created worker, null or not, is stored in i before the check, and
                        // the later startWork call reads it back from there.
                        val delegateWorker = WorkerCreator.create(context, delegateClassName, params)
                        worker.i = delegateWorker
                        if (delegateWorker == null) {
                            logger.debug(WorkerTags.TAG, "No worker to delegate to.")
                            val future = worker.h
                            future.setResult(FailureResult())
                        } else {
                            val workManager = WorkRuntime.getInstance(worker.a)
                            val workDao = workManager.database.workSpecDao()
                            val workId = worker.b.a.toString()
                            // The id built from worker.b.a must have a stored spec; if none is
                            // found, the work ends with FailureResult.
                            val workSpec = workDao.getWorkSpec(workId)
                            if (workSpec == null) {
                                val future = worker.h
                                future.setResult(FailureResult())
                            } else {
                                val trackers = workManager.trackers
                                val workConstraintsTracker2 = ConstraintsTracker(trackers)
                                val coroutineDispatcher = workManager.taskExecutor.dispatcher
                                // Starts listening to the spec's constraints on the task
                                // executor's dispatcher, with the worker passed in; the returned
                                // job keeps running after this method returns.
                                val job = ConstraintListening.listen(workConstraintsTracker2, workSpec, coroutineDispatcher, worker)
                                val callback = SurfaceListener(2, job)
                                // When h completes, type 2 cancels the listening job, so
                                // constraint listening ends with the work's outcome, whatever it
                                // is.
                                worker.h.addListener(callback, InlineExecutor(5))
                                // Only the current constraint state is checked: unmet constraints
                                // request a retry at once instead of waiting.
                                if (workConstraintsTracker2.areAllConstraintsMet(workSpec)) {
                                    logger.debug(WorkerTags.TAG, "Constraints met for delegate $delegateClassName")
                                    try {
                                        val workerFuture = worker.i!!.startWork()
                                        // RunnableTask type 5 runs on worker.b.c when the
                                        // delegate's future completes, and copies the outcome into
                                        // h unless g has been set.
                                        workerFuture.addListener(
                                            RunnableTask(5, worker, workerFuture),
                                            worker.b.c,
                                        )
                                    } catch (e: Throwable) {
                                        val tag = WorkerTags.TAG
                                        val msg = "Delegated worker $delegateClassName threw exception in startWork."
                                        // The throwable is logged only when the logger's level is
                                        // 3 or lower; the result below is chosen either way.
                                        if (logger.level <= 3) {
                                            Log.d(tag, msg, e)
                                        }
                                        synchronized(worker.f) {
                                            // A set g turns the exception into RetryResult;
                                            // otherwise the work fails. RunnableTask type 5
                                            // decides on the same monitor and flag, so both paths
                                            // agree.
                                            if (worker.g) {
                                                logger.debug(tag, "Constraints were unmet, Retrying.")
                                                val future = worker.h
                                                future.setResult(RetryResult())
                                            } else {
                                                val future = worker.h
                                                future.setResult(FailureResult())
                                            }
                                        }
                                    }
                                } else {
                                    logger.debug(WorkerTags.TAG, "Constraints not met for delegate $delegateClassName. Requesting retry.")
                                    val future = worker.h
                                    future.setResult(RetryResult())
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                val node = target as CoroutineJob
                node.cancel(null)
            }
            3 -> {
                // PlayerController — timeout check
                val controller = target as PlayerController
                // At 300000 or more the holder is flagged and idleMillis goes back to 0; at 299999
                // nothing happens. After the reset the full amount must build up again before this
                // branch acts a second time.
                if (controller.idleMillis >= 300000L) {
                    val holder = controller.holder.target as PlayerHolder
                    holder.timeoutReached = true
                    controller.idleMillis = 0L
                }
            }
            4 -> {
                val face = target as CompletionHolder
                val ref = face.completer
                // The completer is completed once and then cleared, so later runs of this branch
                // find null and do nothing.
                if (ref != null) {
                    ref.complete(null)
                    face.completer = null
                }
            }
            5 -> {
                val session = target as NonBlockingAnalyzer
                synchronized(session.lock) {
                    // Under session.lock, postedImage is cleared first, then any cached image is
                    // taken and cleared before analyze runs, so the same cached image is not
                    // analyzed twice.
                    session.postedImage = null
                    val image = session.cachedImage
                    if (image != null) {
                        session.cachedImage = null
                        session.analyze(image)
                    }
                }
            }
            6 -> {
                val provider = target as CameraStateTracker
                provider.update()
            }
            7 -> {
                val task = target as CaptureTaskHolder
                val captureNode = task.node as CaptureNode
                val processor = captureNode.processor as ImageCaptureCallback?
                if (processor != null) {
                    // Aborts the processor's capture state if the node has a processor;
                    // RunnableTask branches 17 to 20 then see aborted and skip delivery.
                    processor.state.abort()
                }
            }
            8 -> {
                // PendingRegistration
                val registration = target as PendingRegistration
                // The released flag keeps this from running twice: the session is released with
                // the dispatcher, the entry is removed from the manager's list, and the flag is
                // set last. RunnableTask type 24 reads the same flag and does not register a
                // released entry.
                if (!registration.released) {
                    val unregistrar = registration.session
                    if (unregistrar != null) {
                        unregistrar.release(registration.eventDispatcher)
                    }
                    registration.manager.pendingRegistrations.remove(registration)
                    registration.released = true
                }
            }
            9 -> {
                // Releasable
                val releasable = target as Releasable
                releasable.release(null)
            }
            10 -> {
                // OneTrustHelper
                val helper = target as OneTrustHelper
                helper.computeVirginiaString()
            }
            11 -> {
                // DefaultTimeBar
                val timeBar = target as DefaultTimeBar
                val unused = DefaultTimeBar.e1
                timeBar.d(false)
            }
            12 -> {
                // TimeBarView
                val timeBar = target as TimeBarView
                val unused = TimeBarView.tempValues
                timeBar.redraw()
            }
            13 -> {
                // BitmapView
                val view = target as BitmapView
                view.invalidate()
            }
            14 -> {
                // Process.THREAD_PRIORITY_AUDIO
                val task = target as Runnable
                Process.setThreadPriority(-16)
                task.run()
            }
            15 -> {
                // Countdown
                val countdown = target as Countdown
                synchronized(countdown.lock) {
                    // After release the count is left unchanged. Otherwise each run lowers it by
                    // one: going from 1 to 0 calls finish(), while going from 0 to -1 records an
                    // IllegalStateException as the failure instead.
                    if (!countdown.released) {
                        countdown.count -= 1L
                        val c = countdown.count
                        if (c <= 0L) {
                            if (c < 0L) {
                                val ex = IllegalStateException()
                                synchronized(countdown.lock) {
                                    countdown.failure = ex
                                }
                            } else {
                                countdown.finish()
                            }
                        }
                    }
                }
            }
            16 -> {
                val hoverView = target as HoverView
                // The pending flag is cleared before the check, so it is already false even if the
                // check below throws.
                hoverView.hoverExitPending = false
                // The stored event must be non-null; a null one throws NullPointerException here.
                val last = hoverView.previousMotionEvent!!
                // The stored event must still be that exit.
                if (last.getActionMasked() != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                hoverView.sendHoverExit(last)
            }
            17 -> {
                // OutOfFrameAction
                val action = target as OutOfFrameAction
                // Each section is ended in finally, so the trace stays balanced even when the
                // action throws.
                Trace.beginSection("AndroidOwner:outOfFrameExecutor")
                try {
                    action.invoke()
                } finally {
                    Trace.endSection()
                }
            }
            18 -> {
                val j = target as SemanticsChecker
                Trace.beginSection("measureAndLayout")
                try {
                    // Layout runs first and the semantics check second, each in its own trace
                    // section.
                    j.view.measureAndLayout(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    j.checkForSemanticsChanges()
                } finally {
                    Trace.endSection()
                }
                // Cleared only after both steps return; if either one throws, checkPending stays
                // true.
                j.checkPending = false
            }
            19 -> {
                // Call — cancel
                val call = target as Call
                call.cancel()
            }
            20 -> {
                // CarouselLayoutManager
                val layoutManager = target as CarouselLayoutManager
                layoutManager.n0()
            }
            21 -> {
                // NetworkMonitor
                val monitor = target as NetworkMonitor
                try {
                    // A SecurityException from the capability query also skips notifyChanged,
                    // leaving the old capabilities in place.
                    monitor.capabilities = monitor.connectivityManager.getNetworkCapabilities(monitor.network)
                    monitor.notifyChanged()
                } catch (_: SecurityException) {
                    // ignore
                }
            }
            22 -> {
                val session = target as HlsSession
                session.continueLoading()
            }
            23 -> {
                // Streams.closeQuietly(InputStream)
                val inputStream = target as InputStream
                Streams.closeQuietly(inputStream)
            }
            24 -> {
                // Streams.closeQuietly(ZipInputStream)
                val zipInputStream = target as ZipInputStream
                Streams.closeQuietly(zipInputStream)
            }
            25 -> {
                // ResourceCloser
                val closer = target as ResourceCloser
                closer.close()
            }
            // Both helpers read a mark under a lock, clear it, and write to the EventWriter only
            // after leaving the lock.
            26 -> dispatchMarkedValue()
            27 -> dispatchSnapshot()
            28 -> {
                val request = target as SurfaceRequest
                request.close()
            }
            else -> {
                // ConnectionCallbackHolder — finished
                val holder = target as ConnectionCallbackHolder
                // finished is set before listeners are notified, so they see the holder as
                // finished.
                holder.finished = true
                holder.notifyListeners()
            }
        }
    }

    /**
     * Reads and clears the mark together under the reference's monitor, then writes outside the
     * lock. For example, a reference marked with "abc" writes "abc" under the key from holder.a
     * once and is unmarked; a second run finds no mark and writes nothing. The reference itself is
     * kept, and only the mark changes.
     */
    @Suppress("UNCHECKED_CAST")
    private fun dispatchMarkedValue() {
        val holder = target as d_2
        val markedMap = holder.g as AtomicMarkableReference<String?>
        var shouldDispatch = false
        var mapName: String? = null
        synchronized(markedMap) {
            val isMarked = markedMap.isMarked
            shouldDispatch = isMarked
            mapName = if (isMarked) markedMap.reference as String? else null
            if (isMarked) {
                markedMap.set(mapName, false)
            }
        }
        if (shouldDispatch) {
            val writer = holder.b as EventWriter
            val key = holder.a as String
            writer.writeString(key, mapName)
        }
    }

    /**
     * Clears owner.second first. Then, under the owner's monitor and only when the mark is set, it
     * copies the truncator's values into an unmodifiable map under the truncator's own monitor and
     * clears the mark, so the map written later is a fixed snapshot that later changes to values
     * do not affect.
     */
    @Suppress("UNCHECKED_CAST")
    private fun dispatchSnapshot() {
        val owner = target as LegacyTextDelegate
        val lock = owner.second as AtomicReference<Any?>
        lock.set(null)
        var snapshot: Map<String, Any?>? = null
        synchronized(owner) {
            val markedMap = owner.first as AtomicMarkableReference<StringTruncator>
            if (markedMap.isMarked) {
                val truncator = markedMap.reference as StringTruncator
                synchronized(truncator) {
                    snapshot = Collections.unmodifiableMap(HashMap(truncator.values))
                }
                markedMap.set(markedMap.reference, false)
            }
        }
        if (snapshot != null) {
            val holder = owner.third as d_2
            val writer = holder.b as EventWriter
            val key = holder.a as String
            // Written with owner.flag outside both locks; when nothing was marked, no write
            // happens.
            writer.writeMap(key, snapshot, owner.flag)
        }
    }
}
