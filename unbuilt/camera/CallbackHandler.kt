/*
 * Callback object that keeps two untyped slots, primary and secondary, and each method casts them
 * to the types it needs. Which methods work therefore depends on the constructor that built the
 * instance. The constructors pair a lock map with an entry pool for releaseLock, a factory with a
 * concurrent cache for getOrCreate, and a base file with its .bak file for openAtomicFile. Other
 * pairs serve the listener and call-adapter methods. Calling a method on an instance built for
 * another role fails with a ClassCastException.
 */
package camera

import androidx.camera.core.impl.R0_2
import androidx.camera.core.impl.c0_2
import app.config.AppLogger
import app.config.ConfigChecks
import app.config.ExecutorProvider
import app.config.ResultMapper
import app.delegate.SurfaceViewHolder
import app.fragments.ErrorHolder
import app.ui.compose.LayoutNode
import app.ui.compose.SdkStartupBlock
import app.ui.compose.StandaloneInitContinuation
import callbacks.SurfaceCloser
import calls.Call
import calls.CallAdapter
import calls.ExecutorCall
import camera2.Camera2Impl
import camera2.CameraSession
import camera2.CameraState
import executor.SerialExecutor
import futures.SnapListener
import legacy.text.FixedItem
import locks.LockEntry
import mediautil.AtomicFileStream
import mediautil.FileLog
import snapping.OffsetCalculator
import snapping.RandomAccessSamples
import snapping.SnapStrategy
import source.ConfigSource
import source.ConfigSources
import tasks.CompletionListener
import tasks.IntentCallbackHolder
import tasks.Task
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

class CallbackHandler(
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?
) : CompletionListener, OffsetCalculator, SnapListener, CallAdapter {
    /**
     * Removes key from the tracker's pendingSources while holding tracker.lock. Removing a key
     * that is absent changes nothing.
     */
    override fun onComplete(task: Task?) {
        val tracker = primary as PendingTaskTracker
        val key = secondary as IntentCallbackHolder
        synchronized(tracker.lock) {
            tracker.pendingSources.remove(key)
        }
    }

    /**
     * Returns how far |velocity| exceeds the average size of the visible items, signed like
     * velocity and floored at zero. Example: velocity -500 with items of size 100 and 200 gives an
     * average of 150 and a result of -350. With no visible items the average is 0, so velocity
     * comes back unchanged.
     */
    override fun computeOverflow(
        viewportSize: Float,
        velocity: Float
    ): Float {
        val distance = abs(velocity)
        val node = primary as LayoutNode
        val v = node.layoutInfo()
        val empty = (v.visibleItems as List<*>).isEmpty()
        var averageItemSize = 0
        if (!empty) {
            val items = v.visibleItems
            val size = (items as List<*>).size
            for (item in items as Iterable<*>) {
                averageItemSize += (item as StandaloneInitContinuation).size
            }
            // Integer division truncates, so sizes 100 and 201 average to 150.
            averageItemSize /= size
        }
        val overscrollDistance = distance - averageItemSize
        return (if (overscrollDistance < 0.0f) 0.0f else overscrollDistance) * Math.signum(velocity)
    }

    override fun computeSnapOffset(
        velocity: Float
    ): Float {
        val node = primary as LayoutNode
        val layoutInfo = node.layoutInfo()
        val strategy = secondary as SnapStrategy
        val offsetItems = layoutInfo.visibleItems as List<*>
        var lastPositiveDistance = Float.NEGATIVE_INFINITY
        var firstNegativeDistance = Float.POSITIVE_INFINITY

        // Each unpinned item yields its offset minus the strategy's target position. The loop
        // keeps the largest value at or below zero and the smallest at or above zero, which are
        // the nearest candidates on either side.
        for (entry in offsetItems) {
            val item = entry as StandaloneInitContinuation
            if (item !is FixedItem || !item.isPinned()) {
                val viewportSize = ResultMapper.viewportSize(layoutInfo)
                val offset = -layoutInfo.startPadding
                val bounds = layoutInfo.endPadding
                val itemSize = item.size
                val start = item.offset
                val gap = layoutInfo.spacing
                val distance = strategy.distance(viewportSize, itemSize, offset, bounds)
                val distance2 = start.toFloat() - distance
                if (distance2 <= 0.0f && distance2 > lastPositiveDistance) lastPositiveDistance = distance2
                if (distance2 >= 0.0f && distance2 < firstNegativeDistance) firstNegativeDistance = distance2
            }
        }

        // A fling slower than minVelocity, converted to pixels with the current density, takes
        // whichever candidate is nearer to zero, and a tie goes to the non-negative one. A faster
        // positive fling takes the non-negative candidate and a faster negative fling the
        // non-positive one. Example: candidates -30 and 50 give -30 when slow and 50 for a fast
        // positive fling.
        val density = (node.layoutInfoState.value as SdkStartupBlock).density
        val threshold = density.toPx(RandomAccessSamples.minVelocity)
        val durationMode = when {
            abs(velocity) < threshold -> 0
            velocity > 0f -> 1
            else -> 2
        }

        val snapDistance = when (durationMode) {
            0 -> if (abs(firstNegativeDistance) <= abs(lastPositiveDistance)) firstNegativeDistance else lastPositiveDistance
            1 -> firstNegativeDistance
            2 -> lastPositiveDistance
            else -> 0f
        }

        // An infinity means no item lay on the chosen side, so no snap offset is applied. In the
        // slow case a missing side loses the comparison, so the other side wins whenever it
        // exists.
        if (snapDistance == Float.POSITIVE_INFINITY) return 0f
        if (snapDistance == Float.NEGATIVE_INFINITY) return 0f
        return snapDistance
    }

    override fun onSuccess(result: Any?) {
        // The camera moves to CONFIGURED only when configState.mode is 2 and the camera is still
        // OPENED. Any other combination leaves it untouched.
        val camera = secondary as Camera2Impl
        if (camera.configState.mode != 2) return

        val camera2 = secondary
        if (camera2.state != CameraState.OPENED) return

        val camera3 = secondary
        camera3.transitionTo(CameraState.CONFIGURED)
    }

    override fun adapt(call: Call<Any?>): Any? {
        // A non-null executor wraps the call in an ExecutorCall; without one the call is returned
        // as is.
        val executor = secondary as Executor?
        if (executor != null) {
            return ExecutorCall(executor, call)
        }
        return call
    }

    override fun responseType(): Type {
        return primary as Type
    }

    /**
     * A cache hit returns the stored object. On a miss the factory runs and putIfAbsent decides
     * which object is kept, so concurrent callers for one key all get the first stored object,
     * even though the factory may run more than once.
     */
    fun getOrCreate(keyClass: Class<*>): Any {
        val cache = secondary as ConcurrentHashMap<Any, Any>
        val existing = cache[keyClass]
        return if (existing != null) {
            existing
        } else {
            val factory = primary as Function1<Class<*>, Any>
            val creator = factory(keyClass)
            val raced = cache.putIfAbsent(keyClass, creator)
            raced ?: creator
        }
    }

    /**
     * An existing base file is first renamed to the backup, unless a backup already exists; in
     * that case the base file is deleted and the backup is kept. A failed rename is only logged.
     * Opening is retried once, after mkdirs succeeds. If mkdirs returns false, which it also does
     * when the directories already exist, the first FileNotFoundException is wrapped in an
     * IOException.
     */
    fun openAtomicFile(): AtomicFileStream {
        val backupFile = secondary as File
        val baseFile = primary as File

        if (baseFile.exists()) {
            if (!backupFile.exists()) {
                if (!baseFile.renameTo(backupFile)) {
                    FileLog.warn("AtomicFile", "Couldn't rename file $baseFile to backup file $backupFile")
                }
            } else {
                baseFile.delete()
            }
        }

        try {
            return AtomicFileStream(baseFile)
        } catch (e: FileNotFoundException) {
            val parent = baseFile.parentFile
            if (parent != null && parent.mkdirs()) {
                try {
                    return AtomicFileStream(baseFile)
                } catch (e2: FileNotFoundException) {
                    throw IOException("Couldn't create ${baseFile}", e2)
                }
            } else {
                throw IOException("Couldn't create ${baseFile}", e)
            }
        }
    }

    override fun onFailure(t: Throwable?) {
        // For a c0_2 failure, the first attached session config whose b() contains t.a is looked
        // up. If none matches, nothing happens. Otherwise a SurfaceCloser is posted to the
        // main-thread executor, but only when that session's f is non-null.
        if (t is c0_2) {
            val camera = secondary as Camera2Impl
            val surface = t.a
            var targetSession: R0_2? = null

            for (session in camera.useCaseAttachState.attachedSessionConfigs() as Collection<R0_2>) {
                if (session.b().contains(surface)) {
                    targetSession = session
                    break
                }
            }

            if (targetSession == null) return

            val executor = ExecutorProvider.mainThreadExecutor()
            val receiver = targetSession.f
            if (receiver != null) {
                (secondary as Camera2Impl).debugLog("Posting surface closed", Throwable())
                executor.execute(SurfaceCloser(12, receiver, targetSession))
            }
            return
        }

        // A cancellation is only logged and changes no state.
        if (t is CancellationException) {
            (secondary as Camera2Impl).debugLog("Unable to configure camera cancelled", null)
            return
        }

        val camera = secondary as Camera2Impl
        // Any other error moves an OPENED camera through transitionWithError, and the error is
        // logged whatever the camera's state.
        if (camera.state == CameraState.OPENED) {
            (secondary as Camera2Impl).transitionWithError(
                CameraState.OPENED,
                ErrorHolder(4, t),
                true
            )
        }

        AppLogger.error("Camera2CameraImpl", "Unable to configure camera ${secondary as Camera2Impl}", t)
        val callback = secondary as Camera2Impl
        // The comparison is by identity, so the capture session is reset only when the failed
        // session is still the camera's current one. A failure from a session that was already
        // replaced leaves the newer session alone.
        if (callback.captureSession === primary as CameraSession?) {
            callback.resetCaptureSession()
        }
    }

    /**
     * Under this instance's monitor, the entry for safeKey must exist and have at least one
     * interested thread. The count is decremented, and at zero the entry leaves the map and goes
     * back to the pool. The mutex is unlocked only after the monitor is released. Example: a count
     * of 2 drops to 1 and the entry stays; a count of 1 drops to 0 and the entry is recycled.
     */
    fun releaseLock(safeKey: String?) {
        val lock: LockEntry
        synchronized(this) {
            val map = primary as HashMap<String?, LockEntry?>
            val existingObj = map[safeKey]
            ConfigChecks.checkNotNull(existingObj, "Argument must not be null")
            lock = existingObj as LockEntry
            val interested = lock.interestedThreads
            if (interested < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: $safeKey, interestedThreads: ${lock.interestedThreads}")
            }
            lock.interestedThreads = interested - 1
            if (lock.interestedThreads == 0) {
                val removed = map.remove(safeKey) as LockEntry
                if (removed != lock) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: $lock, but actually removed: $removed, safeKey: $safeKey")
                }
                val pool = secondary as SurfaceViewHolder
                synchronized(pool.queue) {
                    // The pool holds at most 10 entries; any further entries are not kept.
                    if (pool.queue.size < 10) {
                        pool.queue.offer(removed)
                    }
                }
            }
        }
        lock.mutex.unlock()
    }

    // Stores the two values in reverse order; the flag only selects this overload.
    constructor(
        first: Any?,
        second: Any?,
        reversed: Boolean
    ) : this(
        second,
        first
    )

    /**
     * Lock-map role used by releaseLock: an empty map of entries keyed by safeKey, plus a
     * SurfaceViewHolder pool.
     */
    constructor() : this(HashMap<String?, LockEntry?>(), SurfaceViewHolder(26))

    /**
     * Cache role used by getOrCreate: the factory plus an empty concurrent map keyed by class.
     */
    constructor(
        creator: (Class<*>) -> Any
    ) : this(
        creator,
        ConcurrentHashMap<Any, Any>()
    )

    constructor(
        serialExecutor: SerialExecutor
    ) : this(
        serialExecutor,
        AtomicInteger(0)
    )

    /**
     * AtomicFile role: the backup path is the base path with .bak appended, for example data.json
     * and data.json.bak.
     */
    constructor(
        baseFile: File
    ) : this(
        baseFile,
        File("${baseFile.path}.bak")
    )

    constructor(
        loader: ConfigSource,
        ignoreEntries: IntArray?
    ) : this(
        ConfigSources.load(loader),
        ignoreEntries
    )
}
