/*
 * Bundles many unrelated helpers into one class. Each constructor sets kind and fills the untyped
 * slots first, second and third plus flag, and every method casts those slots back to the types
 * its matching constructor stored, so a method only works on an instance built for its role. The
 * roles shown include text recognition through a dynamically loaded vision module,
 * preference-backed values, a serial task queue, file and disk cache editors, a work request
 * builder, animated frame compositing, subtitle track wrapping, a spatializer listener, messaging
 * auto-init state, a key-value store with deferred persistence and a mutex-guarded job slot.
 * releaseResources is the only method that branches on kind: kind 5 runs the next queued task, and
 * any other kind takes the recognizer-release path.
 */
package legacy.text

import actions.PersistTask
import anim.BlendOp
import anim.DisposalMode
import anim.FrameInfo
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.media.AudioManager
import android.opengl.Matrix
import android.os.Handler
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.util.SparseArray
import animback.AnimatedBackend
import animback.FrameNeed
import audioutil.AudioManagers
import bandwidth.BandwidthEstimator
import cachewrap.CacheWrapper
import callbacks.ResultCallback
import collect.ArrayBackedList
import collect.SmallList
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.K2_2
import com.google.android.gms.internal.measurement.P1_2
import com.google.android.gms.internal.measurement.y_2
import com.google.firebase.messaging.FirebaseMessaging
import diskcache.CacheEntry
import diskcache.DiskCache
import errors.RecognitionException
import eventbus.EventDispatcher
import events.EventSubscriber
import exec.HandlerExecutor
import extract.ExtractorSink
import extract.SeekIndex
import extract.TrackSink
import filecache.FileCache
import filecache.FileEntry
import framecache.FrameStore
import frames.FrameCacheHolder
import imaging.ImageConvert
import imaging.RotationCodes
import input.InputFrame
import java.io.File
import java.io.IOException
import java.util.AbstractList
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import jobs.ReplacedJobCancellation
import keys.ScopeKey
import keyvalue.KeyValueStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import mapping.BlockTextMapper
import mapping.LineMapper
import mlsupport.LineTextMapper
import mlsupport.OptionalModules
import mlsupport.QueuedTask
import modules.DynamicModule
import modules.ModuleLoadException
import org.json.JSONArray
import org.json.JSONException
import paths.FilePath
import playback.NoisyReceiver
import playback.PlaybackListener
import pooling.PoolConfig
import posting.DelegateRunnable
import queue.DrainRunnable
import recognition.BoxMath
import recognition.TextDelegate
import rendering.TimedQueue
import results.RecognizedBlock
import results.RecognizedLine
import results.RecognizedText
import selection.SpatializerStateListener
import selection.TrackSelectorCore
import spec.JobSpec
import store.PrefsOwner
import streams.StreamUtil
import subtitles.SubtitleParserFactory
import subtitles.SubtitleTrackSink
import supply.ValueSupplier
import tasks.TaskListener
import ui.StateHolder
import util.Checks
import util.Clock
import util.HandlerWrapper
import vision.ArrayChecks
import vision.FrameInfoParcel
import vision.ListMapping
import vision.NativeTextRecognizer
import vision.ParcelWriter
import vision.ProfileSupport
import vision.ReadOnlyCollections
import vision.RecognizerCreator
import vision.RecognizerCreatorProxy
import vision.RecognizerOptions
import vision.RecognizerVersion
import vision.StringChecks
import vision.TextJoiner
import vision.TextLineParcel
import workers.WorkerPool
import workreq.BuiltRequest
import workreq.JobConstraints
import workreq.WorkData

/**
 * The overrides of the recognizer, listener and extractor contracts only make sense for the kind
 * whose constructor filled the slots they read; track and trim, for example, need the kind 17
 * output and SparseArray.
 */
public open class LegacyTextDelegate : TextDelegate, TaskListener, ExtractorSink {
    // Selects which of the roles below this instance plays
    @JvmField
    public val kind: Int
    /**
     * First slot, typed by role: the Context for recognition, the preference key for kind 18, the
     * lock object for the task queue, or the cache entry for the editors.
     */
    @JvmField
    public var first: Any? = null
    /**
     * Second slot, typed by role: recognizer options, the cached preference value, a Mutex, the
     * JobSpec being built, the pending persist task reference, or the editors' written-slot flags.
     */
    @JvmField
    public var second: Any? = null
    /**
     * Third slot. For recognition it holds the native recognizer, which is null until loadModule
     * succeeds and null again after releaseResources.
     */
    @JvmField
    public var third: Any? = null
    /**
     * Per-role state bit: value already loaded (kind 18), editor closed (kind 1), download already
     * requested (recognition), queue busy (task queue), or changes pending (kind 11).
     */
    @JvmField
    public var flag: Boolean = false

    /**
     * first is assigned before buildTimeouts runs because that method reads the application
     * context from first.
     */
    public constructor(context: ReactApplicationContext) {
        kind = 14
        first = context
        second = null
        third = buildTimeouts(null)
    }

    /**
     * Mode 8 keeps two 4x4 float matrices and a timed queue. Mode 10 starts with flag set and two
     * lists. Every other mode, including 5 used by the task queue, gets a lock object, a FIFO
     * deque and an atomic reference.
     */
    public constructor(mode: Int, marker: Byte) {
        kind = mode
        when (mode) {
            8 -> {
                first = FloatArray(16)
                second = FloatArray(16)
                third = TimedQueue(8, 0.toByte())
            }
            10 -> {
                first = Any()
                second = ArrayList<Any>()
                third = ArrayList<Any>()
                flag = true
            }
            else -> {
                first = Any()
                second = ArrayDeque<Any>()
                third = AtomicReference<Any>()
            }
        }
    }

    public constructor(context: Context, mode: Int) {
        kind = mode
        when (mode) {
            13 -> {
                third = context
                // The file name is the shared prefix plus a fixed suffix, so the (context, suffix)
                // constructor opens the same file when given that suffix.
                val preferences = context.getSharedPreferences("com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", Context.MODE_PRIVATE)
                first = preferences
                // With profiles enabled, flag becomes true. getPreferences then returns the
                // profile-scoped object built here instead of the raw file, and clearAll also
                // removes every profile's files.
                if (ProfileSupport.isEnabled(context)) {
                    flag = true
                    val profileId = preferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    second = com.lansano.otpublishers.headless.Internal.Preferences.b_2(context, preferences, profileId)
                }
            }
            else -> {
                // Any other mode sets up text recognition. loadModule uses the context, the
                // options are passed to the recognizer creator, and third stays null until a
                // recognizer exists.
                second = RecognizerOptions(null)
                first = context
            }
        }
    }

    public constructor(owner: PrefsOwner, key: String) {
        kind = 18
        third = owner
        // An empty key is rejected before it is stored, so every later lookup uses a non-empty
        // key.
        Preconditions.checkNotEmpty(key)
        first = key
    }

    /**
     * flag stays false here, so getPreferences returns this file and clearAll skips the profile
     * cleanup.
     */
    public constructor(context: Context, suffix: String) {
        kind = 13
        third = context
        first = context.getSharedPreferences("com.lansano.otpublishers.headless.preference" + suffix, Context.MODE_PRIVATE)
    }

    /**
     * Kind 6 keeps a pool configuration built with 5, plus three values taken from the source; two
     * of them are cast to the supplier and callback types.
     */
    public constructor(source: P1_2) {
        kind = 6
        first = PoolConfig(5)
        second = source.c as ValueSupplier
        third = source.d as ResultCallback
        flag = source.b
    }

    /**
     * Kind 17 wraps an extractor output. track() creates subtitle sinks lazily and keeps them in
     * the SparseArray keyed by track id.
     */
    public constructor(output: ExtractorSink, parserFactory: SubtitleParserFactory) {
        kind = 17
        first = output
        second = parserFactory
        third = SparseArray<SubtitleTrackSink>()
    }

    /**
     * Both handlers come from the clock. The one on looper stays in third for dispatchPending, and
     * the one on eventLooper goes to the NoisyReceiver together with the listener.
     */
    public constructor(context: Context, looper: Looper, eventLooper: Looper, listener: PlaybackListener, clock: Clock) {
        kind = 19
        first = context.applicationContext
        third = clock.createHandler(looper, null)
        second = NoisyReceiver(this, clock.createHandler(eventLooper, null), listener)
    }

    /**
     * Kind 16 builds work requests. It starts with a random id, a spec carrying that id and the
     * worker class name, and a tag set that holds only the class name.
     */
    public constructor(cls: Class<*>) {
        kind = 16
        val id = UUID.randomUUID()
        first = id
        val idString = (first as UUID).toString()
        val name = cls.name
        second = JobSpec(idString, workerClassName = name)
        third = mutableSetOf(cls.name)
    }

    /**
     * The paint writes transparent pixels in SRC mode, so fillRect erases a frame's rectangle
     * instead of blending over it.
     */
    public constructor(backend: AnimatedBackend, direct: Boolean, holder: FrameCacheHolder) {
        kind = 2
        first = backend
        second = holder
        flag = direct
        val paint = Paint()
        paint.setColor(Color.TRANSPARENT)
        paint.setStyle(Paint.Style.FILL)
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC))
        third = paint
    }

    /**
     * Kind 3 is a single job slot guarded by the Mutex. flag decides whether isJobActive replaces
     * a job that is still running.
     */
    public constructor(key: ScopeKey, replaceActive: Boolean) {
        kind = 3
        first = key
        flag = replaceActive
        second = Mutex()
    }

    /**
     * The store's capacity is 8192 entries when large and 1024 otherwise. The mark bit of the
     * AtomicMarkableReference records unsaved changes, and second holds the persist task that is
     * pending, if any.
     */
    public constructor(metadata: com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2, large: Boolean) {
        kind = 4
        third = metadata
        second = AtomicReference<Any?>(null)
        flag = large
        val store = KeyValueStore(if (large) 8192 else 1024)
        first = AtomicMarkableReference(store, false)
    }

    public constructor(host: LegacyHost, state: StateHolder, callback: LegacyCallback) {
        kind = 0
        first = host
        second = state
        third = callback
        flag = true
    }

    /**
     * Three parallel arrays of the same length: counters, the last state reported for each
     * counter, and the change codes that getChangedFlags returns.
     */
    public constructor(capacity: Int) {
        kind = 11
        first = LongArray(capacity)
        second = BooleanArray(capacity)
        third = IntArray(capacity)
    }

    /**
     * Kind 1 edits a file-cache entry. The two booleans record which of slots 0 and 1 retainFrame
     * has touched, so any other index throws ArrayIndexOutOfBoundsException.
     */
    public constructor(cache: FileCache, entry: FileEntry) {
        kind = 1
        third = cache
        first = entry
        second = BooleanArray(2)
    }

    public constructor(messaging: FirebaseMessaging, subscriber: EventSubscriber) {
        kind = 12
        third = messaging
        first = subscriber
    }

    /**
     * The written-slot array exists only for an entry that is not yet readable and is sized to the
     * cache's value count; for a readable entry second is null.
     */
    public constructor(cache: DiskCache, entry: CacheEntry) {
        kind = 15
        third = cache
        first = entry
        second = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    /**
     * The listener is registered only when an AudioManager is found and disabled is not true; a
     * null disabled counts as enabled. Otherwise all slots are null and flag is false.
     */
    public constructor(context: Context?, selector: TrackSelectorCore, disabled: Boolean?) {
        kind = 7
        val manager: AudioManager? = if (context == null) null else AudioManagers.get(context)
        if (manager != null && (disabled == null || !disabled)) {
            val spatializer = manager.spatializer
            first = spatializer
            // flag records whether the spatializer reports any immersive audio level other than 0.
            flag = spatializer.immersiveAudioLevel != 0
            val listener = SpatializerStateListener(selector)
            third = listener
            val looper = Looper.myLooper()
            // The callbacks run on a Handler for the calling thread's looper, so this constructor
            // must run on a thread that has one.
            Checks.checkNotNull(looper)
            val handler = Handler(looper!!)
            second = handler
            spatializer.addOnSpatializerStateChangedListener(HandlerExecutor(0, handler), listener)
        } else {
            first = null
            flag = false
            second = null
            third = null
        }
    }

    public companion object {
        // Rotation about the Y axis taken from entries 8 and 10 of the source matrix
        @JvmStatic
        public fun setRotationMatrix(matrix: FloatArray, gravity: FloatArray) {
            // Starting from identity leaves every entry except the four written below as in the
            // identity matrix.
            Matrix.setIdentityM(matrix, 0)
            val ax = gravity[8]
            val ay = gravity[10]
            // The length normalizes the two source entries into a cosine and sine. For example,
            // entries 3 and 4 give length 5, cos 0.8 and sin 0.6. If both entries are zero, the
            // float division yields NaN.
            val len = Math.sqrt((ax * ax + ay * ay).toDouble()).toFloat()
            val cos_theta = gravity[10] / len
            val sin_theta = gravity[8] / len
            // In the column-major layout, indices 0, 2, 8 and 10 are the x/z block, so the result
            // rotates about Y and leaves Y unchanged.
            matrix[0] = cos_theta
            matrix[2] = sin_theta
            matrix[8] = -sin_theta
            matrix[10] = cos_theta
        }
    }

    /**
     * Reads preferences on the first call only and caches the result in second. A missing value is
     * cached as null too, so later calls return null without reading again.
     */
    public fun getStoredValue(): String? {
        if (!flag) {
            // read once, then serve the cached value
            flag = true
            val owner = third as PrefsOwner
            second = owner.preferences().getString(first as String, null)
        }
        return second as String?
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later. second is
     * updated as well, so a getStoredValue that has already loaded returns the new value.
     */
    public fun setStoredValue(value: String?) {
        val editor = (third as PrefsOwner).preferences().edit()
        editor.putString(first as String, value)
        editor.apply()
        second = value
    }

    /**
     * The runnable is wrapped with this instance before execution. If the executor rejects it,
     * releaseResources is called, which for the queue role starts the next queued task or marks
     * the queue idle.
     */
    public fun executeSafely(runnable: Runnable, executor: Executor) {
        val task = DrainRunnable(6, this, runnable)
        try {
            executor.execute(task)
        } catch (e: RejectedExecutionException) {
            releaseResources()
        }
    }

    /**
     * Makes sure a recognizer is loaded, turns the frame into a bitmap, sends it across the binder
     * and gets text lines back. It then groups the lines into blocks, computes each block's
     * rotated box and majority language, and joins the texts.
     */
    @Throws(RecognitionException::class)
    override fun detect(image: InputFrame): RecognizedText {
        // The check repeats after loadModule because that call can return with third still null
        // after it only requested the module download; the caller then gets error code 14.
        if (third as NativeTextRecognizer? == null) {
            loadModule()
        }
        if (third as NativeTextRecognizer? == null) {
            throw RecognitionException("Waiting for the text recognition module to be downloaded. Please wait.", 14)
        }
        val format = image.format
        val bitmap: Bitmap
        val rotation: Int
        // Bitmap input (-1) is passed as it is, with its rotation encoded in the metadata. Every
        // other format is converted into an upright bitmap, which is why rotation is 0 for them.
        if (format == -1) {
            bitmap = image.bitmap
            rotation = RotationCodes.toRotationCode(image.rotationDegrees)
        } else {
            bitmap = when (format) {
                -1 -> ImageConvert.rotateBitmap(Preconditions.checkNotNull(image.bitmap), image.rotationDegrees, image.width, image.height)
                // Format 17 is handled as NV21 bytes, format 35 as planes that are first repacked
                // into NV21, and 842094169 as YV12.
                17 -> ImageConvert.nv21ToBitmap(Preconditions.checkNotNull(image.byteBuffer), image.width, image.height, image.rotationDegrees)
                35 -> ImageConvert.nv21ToBitmap(
                        ImageConvert.planesToNv21(Preconditions.checkNotNull(image.planes()), image.width, image.height),
                        image.width, image.height, image.rotationDegrees)
                // The YV12 path converts to NV21, encodes a JPEG, decodes it back into a bitmap
                // and only then rotates it.
                842094169 -> {
                    val buffer = Preconditions.checkNotNull(image.byteBuffer)
                    val width = image.width
                    val height = image.height
                    val rotationDegrees = image.rotationDegrees
                    val jpeg = ImageConvert.nv21ToJpeg(ImageConvert.yv12ToNv21(buffer, true).array(), width, height)
                    val decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
                    ImageConvert.rotateBitmap(decoded, rotationDegrees, decoded.width, decoded.height)
                }
                else -> throw RecognitionException("Unsupported image format", 13)
            }
            rotation = 0
        }
        val wrapped = Wrapped(bitmap)
        // The metadata carries the input frame's width and height and the rotation code.
        val metadata = FrameInfoParcel(image.width, image.height, 0, rotation, 0L)
        val lines: Array<TextLineParcel>?
        try {
            val proxy: y_2 = Preconditions.checkNotNull(third as NativeTextRecognizer?)
            val request = proxy.H()
            ParcelWriter.writeBinder(request, wrapped)
            // The 1 written before the metadata follows the AIDL convention of marking a non-null
            // parcelable.
            request.writeInt(1)
            metadata.writeToParcel(request, 0)
            val reply = proxy.I(1, request)
            lines = reply.createTypedArray(TextLineParcel.CREATOR)
            reply.recycle()
        } catch (e: RemoteException) {
            throw RecognitionException("Failed to run legacy text recognizer.", e)
        }
        // group lines by block index, then by line index
        val blocks = SparseArray<SparseArray<TextLineParcel>>()
        // SparseArray keeps keys sorted, so the valueAt loops below visit blocks and lines in
        // ascending index order, whatever order the recognizer returned them in. A repeated line
        // index within a block replaces the earlier line.
        for (line in lines!!) {
            var group = blocks.get(line.blockIndex)
            if (group == null) {
                group = SparseArray()
                blocks.append(line.blockIndex, group)
            }
            group.append(line.lineIndex, line)
        }
        // A growable array that starts with room for 4 items.
        var blockItems = arrayOfNulls<Any>(4)
        var i = 0
        var blockCount = 0
        while (i < blocks.size()) {
            val group = blocks.valueAt(i)
            var lineItems = arrayOfNulls<Any>(4)
            var j = 0
            var lineCount = 0
            while (j < group.size()) {
                val line = group.valueAt(j)
                java.util.Objects.requireNonNull(line)
                val needed = lineCount + 1
                val length = lineItems.size
                if (length < needed) {
                    // Grows by half plus one: adding a fifth item to 4 slots resizes to 7, then to
                    // 11. An overflowed negative size is clamped to Int.MAX_VALUE.
                    var newSize = length + (length shr 1) + 1
                    if (newSize < needed) {
                        val highestOneBit = Integer.highestOneBit(lineCount)
                        newSize = highestOneBit + highestOneBit
                    }
                    lineItems = Arrays.copyOf(lineItems, if (newSize < 0) Int.MAX_VALUE else newSize)
                }
                lineItems[lineCount] = line
                j++
                lineCount = needed
            }
            // A read-only view of the first lineCount items. Every group holds at least one line,
            // so the get(0) below always finds one.
            val groupLines = ReadOnlyCollections.fromArray(lineCount, lineItems)
            val lineResults: AbstractList<*> = ListMapping.map(groupLines, LineMapper(9))
            // The first line's box sets the origin and angle for the block's geometry.
            val anchor = (groupLines.get(0) as TextLineParcel).box
            val iterator = groupLines.listIterator(0)
            // The extremes start at the opposite limits so the first corner sets them.
            var maxX = Int.MIN_VALUE
            var maxY = Int.MIN_VALUE
            var minX = Int.MAX_VALUE
            var minY = Int.MAX_VALUE
            // corners of every line, rotated into the frame of the first line
            while (iterator.hasNext()) {
                // Each line's top-left corner is shifted so the anchor's corner is the origin,
                // then rotated by minus the anchor's angle. Width and height are added in that
                // frame. With angle 0, an anchor at (10,20) and a line at (10,50) of size 100x30
                // give corners (0,30), (100,30), (100,60) and (0,60).
                val box = (iterator.next() as TextLineParcel).box
                val originX = anchor.left
                val angle = anchor.angle
                val negatedTop = -anchor.top
                val angleDegrees = angle.toDouble()
                val sin = Math.sin(Math.toRadians(angleDegrees))
                val cos = Math.cos(Math.toRadians(angleDegrees))
                val points = arrayOfNulls<Point>(4)
                val left = box.left
                val height = box.height
                val width = box.width
                val top = box.top
                points[0] = Point(left, top)
                points[0]!!.offset(-originX, negatedTop)
                val point = points[0]!!
                val x = point.x
                val y = point.y.toDouble()
                // toInt truncates toward zero, so rotated coordinates can lose up to one pixel.
                val rotatedX = (x * cos + y * sin).toInt()
                point.x = rotatedX
                val rotatedY = (-x * sin + y * cos).toInt()
                point.y = rotatedY
                val right = width + rotatedX
                points[1] = Point(right, rotatedY)
                val bottom = rotatedY + height
                points[2] = Point(right, bottom)
                points[3] = Point(rotatedX, bottom)
                for (k in 0 until 4) {
                    val corner = points[k]!!
                    minX = Math.min(minX, corner.x)
                    maxX = Math.max(maxX, corner.x)
                    minY = Math.min(minY, corner.y)
                    maxY = Math.max(maxY, corner.y)
                }
            }
            val originX = anchor.left
            val angle = anchor.angle
            val originY = anchor.top
            val angleDegrees = angle.toDouble()
            val sin = Math.sin(Math.toRadians(angleDegrees))
            val cos = Math.cos(Math.toRadians(angleDegrees))
            // The min/max rectangle in the anchor's frame. It is rotated by plus the angle, the
            // inverse of the step above, and then moved back to the anchor's corner. In the
            // example the corners return to (10,20)..(110,80).
            val corners = arrayOf(Point(minX, minY), Point(maxX, minY), Point(maxX, maxY), Point(minX, maxY))
            // rotate the enclosing box back and move it to the first line's origin
            for (k in 0 until 4) {
                val corner = corners[k]
                val px = corner.x.toDouble()
                val py = corner.y.toDouble()
                corner.x = (px * cos - py * sin).toInt()
                corner.y = (px * sin + py * cos).toInt()
                corner.offset(originX, originY)
            }
            val cornerList = Arrays.asList(*corners)
            val text = TextJoiner.join(ListMapping.map(lineResults, LineTextMapper(9)))
            // An axis-aligned rectangle around the four rotated corners.
            val rect = BoxMath.boundingRect(cornerList)
            // the block's language is the one used by most of its lines
            val counts = HashMap<String?, Int>()
            val lineIterator = lineResults.iterator()
            while (lineIterator.hasNext()) {
                val language = (lineIterator.next() as RecognizedLine).language
                // A null language counts under its own key.
                var count = if (counts.containsKey(language)) counts.get(language)!! else 0
                count++
                counts.put(language, count)
            }
            val entries = counts.entries
            var blockLanguage: String?
            if (entries.isEmpty()) {
                blockLanguage = "und"
            } else {
                // The entry ranked highest by ENTRY_VALUE_ORDER wins. A null or empty winner
                // becomes "und", as does an empty map.
                blockLanguage = Collections.max(entries, BoxMath.ENTRY_VALUE_ORDER).key
                if (StringChecks.isEmptyOrNull(blockLanguage)) {
                    blockLanguage = "und"
                }
            }
            val block = RecognizedBlock(text, rect, cornerList, blockLanguage, lineResults)
            // The same growth rule as for the lines, applied to the block array.
            val needed = blockCount + 1
            val length = blockItems.size
            if (length < needed) {
                var newSize = length + (length shr 1) + 1
                if (newSize < needed) {
                    val highestOneBit = Integer.highestOneBit(blockCount)
                    newSize = highestOneBit + highestOneBit
                }
                blockItems = Arrays.copyOf(blockItems, if (newSize < 0) Int.MAX_VALUE else newSize)
            }
            blockItems[blockCount] = block
            i++
            blockCount = needed
        }
        val blockList = ReadOnlyCollections.fromArray(blockCount, blockItems)
        // The full text joins the per-block texts in ascending block index order.
        val fullText = TextJoiner.join(ListMapping.map(blockList, BlockTextMapper(9)))
        return RecognizedText(fullText, blockList)
    }

    /**
     * In profile mode, first hands each profile id stored in the JSON map to the helper created
     * below. Only then is the base preferences file cleared.
     */
    public fun clearAll() {
        if (flag) {
            // remove the stored files of every known profile
            try {
                val profile = com.lansano.otpublishers.headless.Internal.profile.a_2(third as Context)
                val idsJsonString = profile.a.d().getString("OT_MULTI_PROFILE_ID_MAP", null)
                if (!com.lansano.otpublishers.headless.Internal.a_2.m(idsJsonString)) {
                    val jsonObject = JSONArray(idsJsonString)
                    for (i in 0 until jsonObject.length()) {
                        profile.i(jsonObject.getString(i))
                    }
                }
            } catch (e: JSONException) {
                K2_2.x("Error on clearing multi-profile files. Error = ", e, "OneTrust", 6)
            }
        }
        (first as SharedPreferences).edit().clear().apply()
    }

    @Throws(IOException::class)
    public fun commit() {
        // Completes this editor's disk-cache edit as successful; I/O failures propagate to the
        // caller.
        DiskCache.completeEdit(third as DiskCache, this, true)
    }

    public fun getPreferences(): SharedPreferences {
        // The profile-scoped object is returned only when the kind 13 constructor found profiles
        // enabled.
        return if (flag) second as com.lansano.otpublishers.headless.Internal.Preferences.b_2 else first as SharedPreferences
    }

    /**
     * Validates and returns a request built from the current id, spec and tags, then moves the
     * builder onto a new id and a copy of the spec. Later edits and a second build therefore do
     * not share an id with the returned request.
     */
    public fun createWorkRequest(): BuiltRequest {
        // With flag set, a job that requires idle mode is refused.
        if (flag && (second as JobSpec).constraints.needsIdle) {
            throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
        }
        val request = BuiltRequest(first as UUID, second as JobSpec, third as Set<*>)
        val constraints = (second as JobSpec).constraints
        // Any constraint other than network or storage makes an expedited job invalid.
        val hasOtherConstraints = constraints.hasUriTriggers() || constraints.needsBatteryNotLow ||
                constraints.needsCharging || constraints.needsIdle
        val spec = second as JobSpec
        if (spec.expedited) {
            if (hasOtherConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            // A zero delay is allowed for expedited jobs; only a positive one throws.
            if (spec.initialDelay > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }
        // the builder continues with a fresh id and a copy of the spec
        val id = UUID.randomUUID()
        first = id
        val idString = id.toString()
        val other = second as JobSpec
        val workerClassName = other.workerClassName
        val state = other.state
        val inputMergerClassName = other.inputMergerClassName
        val emptyData = WorkData.EMPTY
        // The data and constraints are copied, so changes to the new spec leave the returned
        // request's spec alone.
        val input = WorkData(other.input)
        val output = WorkData(other.output)
        val initialDelay = other.initialDelay
        val intervalDuration = other.intervalDuration
        val flexDuration = other.flexDuration
        val noConstraints = JobConstraints.NONE
        val constraintsCopy = JobConstraints(other.constraints)
        val runAttemptCount = other.runAttemptCount
        val backoffPolicy = other.backoffPolicy
        val backoffDelay = other.backoffDelayDuration
        val lastEnqueueTime = other.lastEnqueueTime
        val minimumRetention = other.minimumRetentionDuration
        val scheduleRequestedAt = other.scheduleRequestedAt
        val expedited = other.expedited
        val outOfQuotaPolicy = other.outOfQuotaPolicy
        val periodCount = other.periodCount
        val nextScheduleOverride = other.nextScheduleOverride
        val overrideGeneration = other.overrideGeneration
        val stopReason = other.stopReason
        second = JobSpec(idString, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                intervalDuration, flexDuration, constraintsCopy, runAttemptCount, backoffPolicy, backoffDelay,
                lastEnqueueTime, minimumRetention, scheduleRequestedAt, expedited, outOfQuotaPolicy, periodCount,
                nextScheduleOverride = nextScheduleOverride, overrideGeneration = overrideGeneration,
                stopReason = stopReason)
        return request
    }

    /**
     * Runs under the cache's lock. A second call throws because flag marks the editor closed. The
     * edit is completed only while this is still the entry's current editor, and the editor counts
     * as closed either way.
     */
    public fun close(success: Boolean) {
        val cache = third as FileCache
        synchronized(cache) {
            if (flag) throw IllegalStateException("editor is closed")
            if ((first as FileEntry).currentEditor == this) {
                FileCache.completeEdit(cache, this, success)
            }
            flag = true
        }
    }

    /**
     * The loop overwrites every entry, so all 8 keys end up with the same value: 1,000,000 by
     * default, or globalTimeoutMs when given (passing 5000 maps every key to 5000). The context is
     * null when first is null.
     */
    public fun buildTimeouts(globalTimeoutMs: Long?): BandwidthEstimator {
        val ctx = (first as Context?)?.applicationContext
        val map = HashMap<Int, Long>(8)
        var defaultMs = 1_000_000L
        map[0] = 1_000_000L
        map[2] = -Long.MAX_VALUE
        map[3] = -Long.MAX_VALUE
        map[4] = -Long.MAX_VALUE
        map[5] = -Long.MAX_VALUE
        map[10] = -Long.MAX_VALUE
        map[9] = -Long.MAX_VALUE
        map[7] = -Long.MAX_VALUE
        if (globalTimeoutMs != null) {
            defaultMs = globalTimeoutMs
        }
        for (key in map.keys) {
            map[key] = defaultMs
        }
        return BandwidthEstimator(ctx, map)
    }

    public fun fillRect(canvas: Canvas, frame: FrameInfo) {
        val x = frame.xOffset
        val y = frame.yOffset
        // Right and bottom are offset plus size. The clearing paint erases exactly the frame's
        // area.
        canvas.drawRect(x.toFloat(), y.toFloat(), (x + frame.width).toFloat(), (y + frame.height).toFloat(), third as Paint)
    }

    /**
     * Under the cache lock, marks slot index as written and creates its dirty file empty if it
     * does not exist yet, then returns the path. It throws once the editor is closed.
     */
    public fun retainFrame(index: Int): FilePath {
        val cache = third as FileCache
        return synchronized(cache) {
            if (flag) throw IllegalStateException("editor is closed")
            (second as BooleanArray)[index] = true
            val file = (first as FileEntry).dirtyFiles.get(index)
            val fileSystem = cache.fileSystem
            val candidate = file as FilePath
            // create the file if it does not exist yet
            if (!fileSystem.exists(candidate)) {
                StreamUtil.closeQuietly(fileSystem.sink(candidate))
            }
            file as FilePath
        }
    }

    override fun seekMap(index: SeekIndex) {
        (first as ExtractorSink).seekMap(index)
    }

    /**
     * Requires this to be the entry's current editor. For a new entry it marks slot 0 as written
     * and creates the cache directory if it is missing. It returns the entry's first dirty file.
     */
    public fun getDirectory(): File {
        return synchronized(third as DiskCache) {
            val entry = first as CacheEntry
            if (entry.currentEditor !== this) throw IllegalStateException()
            if (!entry.readable) {
                (second as BooleanArray)[0] = true
            }
            val file = entry.dirtyFiles[0]
            if (!(third as DiskCache).directory.exists()) {
                (third as DiskCache).directory.mkdirs()
            }
            file
        }
    }

    /**
     * Returns null while flag is false. Otherwise each slot gets 1 if its counter became positive,
     * 2 if it dropped to zero, and 0 if unchanged. For counters [2,0,0] with previous states
     * [false,true,false] the result is [1,2,0]. A clone is returned so callers cannot change the
     * internal array.
     */
    public fun getChangedFlags(): IntArray? {
        synchronized(this) {
            if (!flag) return null
            val arrA = first as LongArray
            val arrB = second as BooleanArray
            for (i in arrA.indices) {
                val current = arrA[i] > 0
                val prev = arrB[i]
                if (current != prev) {
                    (third as IntArray)[i] = if (current) 1 else 2
                } else {
                    (third as IntArray)[i] = 0
                }
                arrB[i] = current
            }
            flag = false
            return (third as IntArray).clone()
        }
    }

    @Synchronized
    public fun ensureInitialized() {
        // Runs once per instance. A stored or manifest setting is cached in second; with neither,
        // a subscriber is registered instead.
        if (flag) return
        second = readAutoInitFlag()
        if (second == null) {
            // no stored or manifest value: follow the app's data collection default
            val handler = com.google.firebase.messaging.m_2(this)
            val dispatcher = first as EventSubscriber as EventDispatcher
            dispatcher.subscribe(dispatcher.defaultExecutor, handler)
        }
        flag = true
    }

    @Synchronized
    public fun isAutoInitEnabled(): Boolean {
        ensureInitialized()
        val enabled = second as Boolean?
        return enabled ?: (third as FirebaseMessaging).a.isDataCollectionDefaultEnabled()
    }

    /**
     * True only for a frame placed at the origin that covers the rendered bounds exactly.
     */
    public fun isFullFrame(frame: FrameInfo): Boolean {
        val backend = first as AnimatedBackend
        return frame.xOffset == 0 && frame.yOffset == 0 && frame.width == backend.renderedBounds.width() &&
                frame.height == backend.renderedBounds.height()
    }

    /**
     * A frame can be drawn without its predecessors when it is the first frame, when it fully
     * replaces the canvas without blending, or when the previous frame clears the whole canvas to
     * background.
     */
    public fun canReuseFrame(index: Int): Boolean {
        if (index == 0) return true
        val infos = (first as AnimatedBackend).frameInfos
        val info = infos[index]
        val previous = infos[index - 1]
        if (info.blendOperation as BlendOp == BlendOp.NO_BLEND && isFullFrame(info)) return true
        return previous.disposalMethod as DisposalMode == DisposalMode.DISPOSE_TO_BACKGROUND && isFullFrame(previous)
    }

    override fun trim() {
        val arr = third as SparseArray<*>
        (first as ExtractorSink).trim()
        if (flag) {
            for (i in 0 until arr.size()) {
                (arr.valueAt(i) as SubtitleTrackSink).tracksEnded = true
            }
        }
    }

    // Clears the stored job if it is still the given one
    public suspend fun cancelActiveJob(job: Job) {
        val mutex = second as Mutex
        mutex.lock(null)
        try {
            // Uses an identity check, so a newer job stored by isJobActive is left in place.
            if (job === third as Job?) {
                third = null
            }
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Looks for the auto_init key in preferences first, then the manifest meta-data, and returns
     * null when neither is set or the package lookup fails.
     */
    public fun readAutoInitFlag(): Boolean? {
        val firebase = (third as FirebaseMessaging).a
        firebase.checkNotDeleted()
        val context = firebase.applicationContext
        val prefs = context.getSharedPreferences("com.google.firebase.messaging", 0)
        if (prefs.contains("auto_init")) {
            return prefs.getBoolean("auto_init", false)
        }
        // fallback: check meta-data
        try {
            val info = context.packageManager?.getApplicationInfo(
                    context.packageName, PackageManager.GET_META_DATA)
            if (info != null && info.metaData?.containsKey("firebase_messaging_auto_init_enabled") == true) {
                return info.metaData.getBoolean("firebase_messaging_auto_init_enabled")
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // ignore
        }
        return null
    }

    public fun renderFrame(index: Int, bitmap: Bitmap) {
        val holder = second as FrameCacheHolder
        val backend = first as AnimatedBackend
        val direct = flag
        var previousInfo: FrameInfo? = null
        // The direct mode draws the frame with the backend's own routine, using the previous
        // frame's info. The finally block runs on every exit from the try, including the early
        // return.
        if (direct) {
            val canvas = Canvas(bitmap)
            val image = backend.image
            val frame = image.d(index)
            val info = image.g(index)
            if (index != 0) {
                previousInfo = image.g(index - 1)
            }
            try {
                if (frame.d() <= 0 || frame.c() <= 0) {
                    return
                }
                backend.renderFrameDirect(canvas, frame, info, previousInfo)
            } finally {
                frame.a()
            }
            return
        }
        val canvas = Canvas(bitmap)
        // Clearing in SRC mode makes every pixel transparent before composition starts.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC)
        var start = 0
        // When the frame cannot stand alone, the loop walks back to find where replay must start.
        // If no break happens, start stays 0 and every earlier frame is replayed.
        if (!canReuseFrame(index)) {
            // walk back to the latest frame the composition can start from
            scan@ for (i in index - 1 downTo 0) {
                val info = backend.frameInfos[i]
                val disposal = info.disposalMethod as DisposalMode
                // A frame that keeps its content is required. One that disposes to background is
                // unneeded only when it clears the full canvas. Frames that restore the previous
                // state are skipped. Any other disposal aborts the walk.
                val need = if (disposal == DisposalMode.DISPOSE_DO_NOT) FrameNeed.REQUIRED
                else if (disposal == DisposalMode.DISPOSE_TO_BACKGROUND) (if (isFullFrame(info)) FrameNeed.NOT_REQUIRED else FrameNeed.REQUIRED)
                else if (disposal == DisposalMode.DISPOSE_TO_PREVIOUS) FrameNeed.SKIP
                else FrameNeed.ABORT
                when (need) {
                    FrameNeed.REQUIRED -> {
                        val requiredInfo = backend.frameInfos[i]
                        // A cached bitmap of the required frame replaces replaying it. If that
                        // frame disposes to background, its area is erased afterwards, and replay
                        // starts at the next frame.
                        val ref = ((holder.cache as CacheWrapper).delegate as FrameStore).getCachedFrame(i)
                        if (ref != null) {
                            try {
                                canvas.drawBitmap(ref.get() as Bitmap, 0.0f, 0.0f, null)
                                if (requiredInfo.disposalMethod as DisposalMode == DisposalMode.DISPOSE_TO_BACKGROUND) {
                                    fillRect(canvas, requiredInfo)
                                }
                            } catch (e: Throwable) {
                                if (!direct) {
                                    ref.close()
                                }
                                throw e
                            }
                            start = i + 1
                            if (!direct) {
                                ref.close()
                            }
                            break@scan
                        }
                        // With no cached bitmap, the walk continues past a frame that cannot stand
                        // alone. Otherwise it falls through and replay starts at that frame.
                        if (!canReuseFrame(i)) {
                            continue@scan
                        }
                    }
                    FrameNeed.NOT_REQUIRED -> {
                        start = i + 1
                        break@scan
                    }
                    FrameNeed.ABORT -> {
                    }
                    else -> continue@scan
                }
                // Reached on ABORT or for an uncached standalone frame. For example, with target 3
                // and frame 2 keeping its content, standalone and uncached, replay draws frames 2
                // and 3.
                start = i
                break@scan
            }
        } else {
            start = index
        }
        while (start < index) {
            val info = backend.frameInfos[start]
            val disposal = info.disposalMethod as DisposalMode
            // Frames that restore the previous state leave no trace, so they are not drawn. A
            // non-blending frame clears its area first, and a frame that disposes to background
            // clears it after being drawn.
            if (disposal != DisposalMode.DISPOSE_TO_PREVIOUS) {
                if (info.blendOperation as BlendOp == BlendOp.NO_BLEND) {
                    fillRect(canvas, info)
                }
                backend.renderFrame(canvas, start)
                if (disposal == DisposalMode.DISPOSE_TO_BACKGROUND) {
                    fillRect(canvas, info)
                }
            }
            start++
        }
        val info = backend.frameInfos[index]
        // The target frame also clears its area first when it does not blend, so it replaces the
        // pixels beneath it.
        if (info.blendOperation as BlendOp == BlendOp.NO_BLEND) {
            fillRect(canvas, info)
        }
        backend.renderFrame(canvas, index)
    }

    /**
     * Non-text tracks pass straight to the output and set flag, which makes a later trim mark the
     * subtitle sinks as ended. Each text track id is wrapped once and the same sink is returned
     * afterwards.
     */
    override fun track(id: Int, type: Int): TrackSink {
        val tracks = third as SparseArray<SubtitleTrackSink>
        val output = first as ExtractorSink
        // only text tracks (type 3) are wrapped
        if (type != 3) {
            flag = true
            return output.track(id, type)
        }
        val existing = tracks.get(id)
        if (existing != null) {
            return existing
        }
        val created = SubtitleTrackSink(output.track(id, type), second as SubtitleParserFactory)
        tracks.put(id, created)
        return created
    }

    /**
     * Posts at most once per pending period: flag is cleared after posting, so repeated calls do
     * nothing until flag is set again.
     */
    public fun dispatchPending() {
        val handler = third as HandlerWrapper
        if (!flag) {
            return
        }
        handler.post(DelegateRunnable(3, this))
        flag = false
    }

    /**
     * Returns false when the store reports no change. Otherwise it marks the store dirty under the
     * lock and makes sure one persist task is pending.
     */
    public fun insertEntry(key: String, value: String): Boolean {
        synchronized(this) {
            if (!(first as AtomicMarkableReference<KeyValueStore>).reference.put(key, value)) {
                return false
            }
            val ref = first as AtomicMarkableReference<KeyValueStore>
            ref.set(ref.reference, true)
        }
        // schedule one persist task unless one is already pending
        val task = PersistTask(27, this)
        val pending = second as AtomicReference<Any?>
        do {
            // Only the thread that swaps null for its task submits it. If another task is already
            // pending, the loop exits and returns true. If the slot empties between the failed
            // swap and the check, the loop retries.
            if (pending.compareAndSet(null, task)) {
                ((third as com.lansano.otpublishers.headless.UI.TVUI.datautils.d_2).c as WorkerPool).diskWriter.submit(task)
                return true
            }
        } while (pending.get() == null)
        return true
    }

    /**
     * Runs tasks one at a time. While flag shows a task running, new work goes into the deque
     * under the lock. Otherwise flag is set and the task starts at once, and releaseResources
     * later pulls the next queued task.
     */
    public fun enqueue(runnable: Runnable, executor: Executor) {
        synchronized(first!!) {
            if (flag) {
                (second as ArrayDeque<QueuedTask>).add(QueuedTask(runnable, executor))
                return
            }
            flag = true
        }
        executeSafely(runnable, executor)
    }

    // Replaces the stored job; returns false when an active job is kept instead
    public suspend fun isJobActive(job: Job): Boolean {
        var replaced = true
        val mutex = second as Mutex
        mutex.lock(null)
        try {
            val active = third as Job?
            if (active != null && (active.isActive && !flag)) {
                replaced = false
            } else {
                if (active != null) {
                    // The old job is cancelled and joined while the mutex is held, so it has
                    // finished before the new job is stored. For an already finished job both
                    // calls return at once.
                    active.cancel(ReplacedJobCancellation(first as ScopeKey))
                }
                if (active != null) {
                    active.join()
                }
                third = job
            }
        } finally {
            mutex.unlock(null)
        }
        return replaced
    }

    /**
     * Does nothing while a recognizer exists. Otherwise it loads the vision module, preferring the
     * remote copy, gets the creator interface either locally or through a proxy, and asks it for a
     * recognizer with the context and options.
     */
    @Throws(RecognitionException::class)
    override fun loadModule() {
        val context = first as Context
        if (third as NativeTextRecognizer? == null) {
            try {
                val binder: IBinder? = DynamicModule.load(context, DynamicModule.preferRemote, "com.google.android.gms.vision.dynamite")
                        .instantiate("com.google.android.gms.vision.text.ChimeraNativeTextRecognizerCreator")
                val moduleVersion = RecognizerVersion.value
                val creator: RecognizerCreator?
                if (binder == null) {
                    creator = null
                } else {
                    val local: IInterface? = binder.queryLocalInterface("com.google.android.gms.vision.text.internal.client.INativeTextRecognizerCreator")
                    creator = if (local is RecognizerCreator) local
                    else RecognizerCreatorProxy(binder,
                            "com.google.android.gms.vision.text.internal.client.INativeTextRecognizerCreator", 3)
                }
                val wrapped = Wrapped(context)
                val options = second as RecognizerOptions
                third = (creator as RecognizerCreatorProxy).newTextRecognizer(wrapped, options)
                // A null recognizer triggers a one-time request to download the "ocr" optional
                // module. flag stops the request from repeating on later calls.
                if (third == null && !flag) {
                    Log.d("LegacyTextDelegate", "Request OCR optional module download.")
                    val features = OptionalModules.features
                    val emptyIterator = SmallList.EMPTY_ITERATOR
                    val names = arrayOf<Any>("ocr")
                    ArrayChecks.checkElementsNotNull(1, names)
                    OptionalModules.requestDownload(context, ArrayBackedList(1, names))
                    flag = true
                    return
                }
            } catch (e: RemoteException) {
                // Both failure types are rethrown as RecognitionException with the cause attached.
                throw RecognitionException("Failed to create legacy text recognizer.", e)
            } catch (e: ModuleLoadException) {
                throw RecognitionException("Failed to load deprecated vision dynamite module.", e)
            }
        }
    }

    override fun releaseResources() {
        when (kind) {
            5 -> {
                // run the next queued task, or mark the queue idle
                val lock = first!!
                // The lock is held only while taking the next task. Returning inside synchronized
                // leaves the whole method with the queue marked idle. The task itself runs outside
                // the lock.
                val task = synchronized(lock) {
                    if ((second as ArrayDeque<*>).isEmpty()) {
                        flag = false
                        return
                    }
                    (second as ArrayDeque<*>).remove() as QueuedTask
                }
                val executor = task.executor
                executeSafely(task.runnable, executor)
            }
            else -> {
                // Any failure while releasing is logged, and third is cleared regardless, so a
                // later detect loads a fresh recognizer.
                val recognizer: y_2? = third as NativeTextRecognizer?
                if (recognizer != null) {
                    try {
                        recognizer.J(2, recognizer.H())
                    } catch (e: RemoteException) {
                        Log.e("LegacyTextDelegate", "Failed to release legacy text recognizer.", e)
                    }
                    third = null
                }
            }
        }
    }
}
