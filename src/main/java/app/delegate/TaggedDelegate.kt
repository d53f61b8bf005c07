/*
 * Gathers many unrelated callback, adapter and helper roles into one class. Each constructor fixes
 * an integer kind and a single delegate object, and most methods cast delegate to the type their
 * role needs. A method therefore works only on an instance built for that role; a delegate of
 * another type makes the cast throw. The roles include DASH manifest load callbacks that update a
 * DashSource, rope balancing on a Stack, byte reading over a ByteBuffer, composition stream
 * parsing with a network cache, RecyclerView appear and disappear animation, consent response
 * storage, analytics-to-breadcrumb forwarding and future completion. After construction, delegate
 * is reassigned only by registerBreadcrumbHandler; all other state lives in the delegate objects
 * themselves.
 */
package app.delegate

import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.core.impl.F0_2
import androidx.camera.core.impl.Y_2
import androidx.camera.core.impl.w0_2
import androidx.core.view.b0
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.l_2
import animated.AnimationHelper
import animated.CacheEventListener
import animated.FrameCacheOwner
import animator.ItemAnimatorImpl
import annotations.AnnotationArgumentVisitor
import annotations.AnnotationArrayArgumentVisitor
import backend.AnimatedBackend
import backend.AnimatedBackendProvider
import bytes.ByteSequence
import bytes.RopeSequence
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.google.android.gms.internal.measurement.K2_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import common.ParseFailure
import composition.CompositionFactory
import composition.CompositionResult
import concurrent.Completer
import consent.PreferenceWriter
import consent.ProfileCheck
import constants.ClassLiteralValue
import crumbs.BreadcrumbSource
import dash.DashSource
import dash.Iso8601Parser
import dash.StaleManifestException
import dash.UtcTimestampCallback
import datasource.DataSpec
import descriptors.ClassDescriptor
import descriptors.PackageFragment
import descriptors.PackageFragmentProvider
import descriptors.PackageFragmentProviders
import deserialization.ClassData
import deserialization.ClassDataFinder
import errors.LoadErrorAction
import events.AnalyticsEventReceiver
import fetchers.AssetPathFetcher
import fetchers.DataFetcher
import fetchers.LocalUriFetcher
import format.StringUtil
import formatting.SeparatorPositions
import fragments.DeserializedPackageFragment
import futures.FutureCallback
import graph.Neighbors
import header.ArrayArgumentCollector
import header.ClassHeaderData
import http.Call
import http.Callback
import http.Response
import imageheader.Reader
import input.PlatformContentInfo
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.Collections
import java.util.Stack
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import loaders.AssetFetcherFactory
import loaders.AssetUriLoader
import loaders.LocalUriFetcherFactory
import loaders.ModelLoader
import loaders.ModelLoaderFactory
import loaders.MultiModelLoaderFactory
import loaders.UriLoader
import logging.Logger
import manifest.DashManifest
import mapping.ClassMapper
import measurement.MeasurementService
import media.LoadEventInfo
import misc.CacheEvent
import misc.TaggedParser
import names.ClassId
import names.Name
import network.HttpClient
import org.json.JSONException
import org.json.JSONObject
import policy.LoadErrorInfo
import quirks.Quirks
import recycler.ItemHolderInfo
import recycler.ItemList
import sdk.BreadcrumbHandler
import sdk.BreadcrumbTask
import sdk.ConsentApiClient
import spans.TextSpan
import support.AnimatedImageResult
import support.TaggedTriple
import text.OffsetMapping
import timing.Clock
import types.KotlinType
import upstream.Loadable
import upstream.Loader
import upstream.LoaderCallback
import upstream.ParsingLoadable
import upstream.UriUtil
import util.Checks
import util.TimeUtil

/** Multi-purpose implementation whose behaviour and [delegate] type are selected by [kind]. */
class TaggedDelegate(@JvmField val kind: Int, @JvmField var delegate: Any?) :
    AnimatedBackendProvider, LoaderCallback, AnalyticsEventReceiver, BreadcrumbSource, FutureCallback,
    CacheEventListener, AnnotationArgumentVisitor, F0_2, OffsetMapping, Callback, ClassDataFinder, b0,
    ModelLoaderFactory, AssetFetcherFactory, LocalUriFetcherFactory, Reader, Neighbors {

    /**
     * Starts with a null delegate. onEvent tolerates this until registerBreadcrumbHandler stores a
     * handler, but every cast of delegate to a non-null type throws on it.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)
    /**
     * Packs both values into one Pair, so the delegate is the Pair and not either argument.
     */
    constructor(kind: Int, tags: Any?, result: Any?) : this(kind, Pair(tags, result))
    /**
     * Uses kind 29 with the measurement service as delegate, which is what isDebugLoggable casts
     * back to.
     */
    constructor(timer: Clock, controller: MeasurementService) : this(29, controller)
    /**
     * Uses kind 0 with the cache as delegate; fromInputStream casts delegate back to NetworkCache
     * to write and rename cache files.
     */
    constructor(cache: NetworkCache, helper: HttpClient) : this(0, cache)
    /**
     * Kind 16 gets an empty Stack, which doBalance uses as its work stack; every other kind gets a
     * counter starting at 0.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            16 -> Stack<Any?>()
            else -> AtomicInteger(0)
        }
    )
    /**
     * Kind 1 holds the quirk that provider returns for that class, or null when it returns none.
     */
    constructor(provider: Quirks) : this(
        1,
        provider.get(CaptureSessionOnClosedNotCalledQuirk::class.java) as CaptureSessionOnClosedNotCalledQuirk?
    )
    /**
     * Kind 22 holds a read-only view of items: later changes to the list show through, but writes
     * through the view throw UnsupportedOperationException.
     */
    constructor(items: ArrayList<*>) : this(22, Collections.unmodifiableList(items))
    /**
     * Kind 8 picks the content holder by platform level: API 25 and above get PlatformContentInfo,
     * and older devices get TaggedTriple with the same three values.
     */
    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) : this(
        8,
        if (Build.VERSION.SDK_INT >= 25) PlatformContentInfo(contentUri, description, linkUri)
        else TaggedTriple(contentUri, description, linkUri, 22)
    )
    /**
     * The same buffer object is stored, so setting big-endian order here also changes the order of
     * the caller's buffer.
     */
    constructor(byteBuffer: ByteBuffer) : this(27, byteBuffer) {
        byteBuffer.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Asks the source's load error policy how long to wait before retrying, given the error and
     * how many times this load has failed. The sentinel delay means give up and maps to
     * Loader.DONT_RETRY. Any other value becomes a retry action with that delay; for example, 2000
     * means retry after 2000 ms. The dispatcher is told the load was canceled exactly when no
     * retry follows.
     */
    override fun onLoadError(
        loadable: Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): LoadErrorAction {
        val parsingLoadable = loadable as ParsingLoadable
        val source = delegate as DashSource
        val idSource = LoadEventInfo.idSource
        val loadTaskId = parsingLoadable.loadTaskId
        val uri = parsingLoadable.dataSource.lastOpenedUri
        val loadEventInfo = LoadEventInfo(loadDurationMs)
        val type = parsingLoadable.type
        val errorInfo = LoadErrorInfo(error, errorCount, 7)
        val retryDelayMs = source.loadErrorPolicy.getRetryDelayMsFor(errorInfo)
        val action = if (retryDelayMs == -9223372036854775807L) {
            Loader.DONT_RETRY
        } else {
            LoadErrorAction(0, retryDelayMs, false)
        }
        val wasCanceled = !action.isRetry()
        source.manifestEventDispatcher.loadError(loadEventInfo, type, error, wasCanceled)
        return action
    }

    /**
     * Kind 25 yields an asset loader over the AssetManager delegate, and every other kind yields a
     * UriLoader. Both are given this instance, which implements AssetFetcherFactory and
     * LocalUriFetcherFactory.
     */
    override fun createProvider(factory: MultiModelLoaderFactory): ModelLoader {
        return when (kind) {
            25 -> AssetUriLoader(0, delegate as AssetManager, this)
            else -> UriLoader(this)
        }
    }

    /**
     * Returns the next byte as a signed value from -128 to 127 and advances the position, or
     * returns -1 once the buffer is exhausted. Callers that need 0 to 255 must mask the result, as
     * readUnsignedShort does.
     */
    override fun readByte(): Int {
        val byteBuffer = delegate as ByteBuffer
        if (byteBuffer.remaining() < 1) {
            return -1
        }
        return byteBuffer.get().toInt()
    }

    /**
     * Lists the graph neighbours of a class descriptor: each direct supertype whose classifier's
     * original is a class, passed through mapper.mapClass and kept unmapped when mapClass returns
     * null. Supertypes whose classifier is missing or is not a class descriptor are dropped. The
     * result can therefore be shorter than the supertype list, and it is empty for a class with
     * none.
     */
    override fun getSupertypesOf(current: Any): Iterable<Any> {
        val mapper = delegate as ClassMapper
        val supertypes = (current as ClassDescriptor).getTypeConstructor().getSupertypes()
        val neighbors = ArrayList<ClassDescriptor>()
        for (supertype in supertypes as Iterable<KotlinType>) {
            val classifier = supertype.getConstructor().getDeclarationDescriptor()
            var neighbor: ClassDescriptor? = null
            val original = classifier?.getOriginal()
            val classDescriptor = original as? ClassDescriptor
            if (classDescriptor != null) {
                neighbor = mapper.mapClass(classDescriptor) ?: classDescriptor
            }
            if (neighbor != null) {
                neighbors.add(neighbor)
            }
        }
        return neighbors
    }

    /**
     * Chooses a collector by argument name: data and filePartClassNames share a collector built
     * with 0, and strings uses one built with 1. Any other array argument returns null and is not
     * visited.
     */
    override fun visitArray(name: Name): AnnotationArrayArgumentVisitor? {
        val asString = name.asString()
        return when (asString) {
            "data", "filePartClassNames" -> ArrayArgumentCollector(this, 0)
            "strings" -> ArrayArgumentCollector(this, 1)
            else -> null
        }
    }

    /**
     * Creates the factory's helper on first use and stores it back on the factory, so every
     * backend built from the same factory shares one helper. factory.d is passed through
     * unchanged.
     */
    override fun createAnimationBackend(result: AnimatedImageResult, rect: Rect): AnimatedBackend {
        val factory = delegate as AnimatedFactoryV2Impl
        if (factory.g == null) {
            factory.g = AnimationHelper(3)
        }
        val helper = factory.g
        val downscale = factory.d
        return AnimatedBackend(helper, result, rect, downscale)
    }

    /**
     * Offsets before firstSeparator are unchanged, those before secondSeparator lose 1, those up
     * to textLength + 1 lose 2, and anything larger clamps to textLength. With firstSeparator 3,
     * secondSeparator 7 and textLength 8, offsets 2, 5, 9 and 12 map to 2, 4, 7 and 8.
     */
    override fun mapIndexForward(offset: Int): Int {
        val positions = delegate as SeparatorPositions
        if (offset <= positions.firstSeparator - 1) {
            return offset
        }
        if (offset <= positions.secondSeparator - 1) {
            return offset - 1
        }
        val length = positions.textLength
        if (offset <= length + 1) {
            return offset - 2
        }
        return length
    }

    override fun onAdded(event: Any) {
        event as CacheEvent
        delegate as FrameCacheOwner
    }

    override fun visitClassLiteral(name: Name, value: ClassLiteralValue) {}

    override fun onReleased(event: Any) {
        event as CacheEvent
        delegate as FrameCacheOwner
    }

    /**
     * Forwards an analytics event as a breadcrumb only after registerBreadcrumbHandler has stored
     * a handler; before that the event is dropped. The message is the event JSON prefixed with the
     * literal $A$: marker. It is stamped with the milliseconds since the core's startTime and
     * submitted to the core's common worker instead of being written on the calling thread.
     */
    override fun onEvent(params: Bundle, name: String) {
        val handler = delegate as BreadcrumbHandler?
        if (handler != null) {
            try {
                val message = "\$A\$:" + toEventJson(params, name)
                val core = handler.core
                val elapsed = System.currentTimeMillis() - core.startTime
                core.workers.common.submit(BreadcrumbTask(core, elapsed, message, 0))
                return
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
                return
            }
        }
    }

    /**
     * Does not depend on kind: every call makes a new asset fetcher for path, built with 1.
     */
    override fun buildFetcher(assetManager: AssetManager, path: String): DataFetcher {
        return AssetPathFetcher(path, 1, assetManager)
    }

    /**
     * Counterpart of mapIndexForward. Offsets before firstSeparator stay the same, those before
     * secondSeparator gain 1, those up to textLength gain 2, and larger ones clamp to textLength +
     * 2. With 3, 7 and 8 again, offsets 2, 5, 8 and 12 map to 2, 6, 10 and 10.
     */
    override fun mapIndexBackward(offset: Int): Int {
        val positions = delegate as SeparatorPositions
        if (offset < positions.firstSeparator) {
            return offset
        }
        if (offset < positions.secondSeparator) {
            return offset + 1
        }
        val length = positions.textLength
        if (offset <= length) {
            return offset + 2
        }
        return length + 2
    }

    // Pushes balanced pieces onto the stack, merging smaller neighbours so the rope depth stays bounded.
    fun doBalance(root: ByteSequence) {
        // A balanced piece is treated as a leaf and goes onto the stack, possibly merged with
        // smaller pieces already there. An unbalanced piece must be a rope and is split into its
        // children further down.
        if (root.isBalanced()) {
            val size = root.size()
            val minLengths = RopeSequence.MIN_LENGTH_BY_DEPTH
            // binarySearch gives the table index on an exact hit, and otherwise -(insertionPoint)
            // - 1; the adjustment turns a miss into insertionPoint - 1. This keeps
            // minLengths[depth] <= size < minLengths[depth + 1]. For example, a result of -4
            // (insertion point 3) gives depth 2.
            var depth = Arrays.binarySearch(minLengths, size)
            if (depth < 0) {
                depth++
                depth = -depth - 1
            }
            val binEnd = minLengths[depth + 1]
            val stack = delegate as Stack<ByteSequence>
            // When the top piece is shorter than the next bin bound, it must be combined with root
            // rather than stacked beside it; otherwise root is pushed unchanged.
            if (!stack.isEmpty() && stack.peek().size() < binEnd) {
                val binStart = minLengths[depth]
                var newTree: ByteSequence = stack.pop()
                // Pieces below this bin's lower bound are folded in from the left, each popped
                // piece becoming the left child, so the bytes keep their order.
                while (!stack.isEmpty() && stack.peek().size() < binStart) {
                    val left = stack.pop()
                    newTree = RopeSequence(left, newTree)
                }
                // root goes on the right because it follows every piece already on the stack.
                var rope = RopeSequence(newTree, root)
                // Keeps absorbing stack pieces while the top is shorter than the bound of the bin
                // above the rope's own depth, and stops once the top reaches that bound.
                while (!stack.isEmpty()) {
                    val depthLengths = RopeSequence.MIN_LENGTH_BY_DEPTH
                    var ropeDepth = Arrays.binarySearch(depthLengths, rope.totalLength)
                    if (ropeDepth < 0) {
                        ropeDepth++
                        ropeDepth = -ropeDepth - 1
                    }
                    // Same index adjustment as above, plus one more step to reach the upper bound
                    // of the rope's bin.
                    ropeDepth++
                    val ropeBinEnd = depthLengths[ropeDepth]
                    if (stack.peek().size() >= ropeBinEnd) {
                        break
                    }
                    val left = stack.pop()
                    rope = RopeSequence(left, rope)
                }
                stack.push(rope)
                return
            }
            stack.push(root)
            return
        }
        // Only ropes can be unbalanced here; any other ByteSequence type fails with
        // IllegalArgumentException naming its class.
        if (root !is RopeSequence) {
            val typeName = root.javaClass.toString()
            // 49 is the length of the fixed message prefix, so the builder is sized for the prefix
            // plus the class name.
            val capacity = typeName.length + 49
            val message = StringUtil.appendAll(
                StringBuilder(capacity),
                "Has a new type of ByteString been created? Found ",
                typeName
            )
            throw IllegalArgumentException(message)
        }
        // Left before right, so leaves reach the stack in byte order.
        doBalance(root.left)
        doBalance(root.right)
    }

    /**
     * Picks a decoder from the content type, or from the URL path with any query removed. Zip
     * types or a .lottie path are read as a zip, gzip types or a .tgs path are gunzipped JSON, and
     * anything else, including a null type, is plain JSON. For example, a.tgs?v=2 with a null type
     * selects GZIP. With a cacheKey, the stream is first written to a temporary cache file and
     * parsed from that file with url passed on; without one, it is parsed straight from the stream
     * with null.
     */
    @Throws(IOException::class)
    fun fromInputStream(
        context: Context,
        url: String,
        stream: InputStream,
        contentType: String?,
        cacheKey: String?
    ): CompositionResult {
        val cache = delegate as NetworkCache
        val type = contentType ?: "application/json"
        val format: FileExtension
        val result: CompositionResult
        if (!type.contains("application/zip") && !type.contains("application/x-zip")
            && !type.contains("application/x-zip-compressed") && !url.split("?")[0].endsWith(".lottie")
        ) {
            if (!type.contains("application/gzip") && !type.contains("application/x-gzip")
                && !url.split("?")[0].endsWith(".tgs")
            ) {
                Logger.trace()
                format = FileExtension.JSON
                if (cacheKey != null) {
                    val file = cache.writeTempCacheFile(url, stream, format)
                    result = CompositionFactory.fromJsonInputStream(FileInputStream(file.absolutePath), url)
                } else {
                    result = CompositionFactory.fromJsonInputStream(stream, null)
                }
            } else {
                Logger.trace()
                format = FileExtension.GZIP
                if (cacheKey != null) {
                    val file = cache.writeTempCacheFile(url, stream, format)
                    result = CompositionFactory.fromJsonInputStream(GZIPInputStream(FileInputStream(file)), url)
                } else {
                    result = CompositionFactory.fromJsonInputStream(GZIPInputStream(stream), null)
                }
            }
        } else {
            Logger.trace()
            format = FileExtension.ZIP
            if (cacheKey != null) {
                val file = cache.writeTempCacheFile(url, stream, format)
                result = CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                result = CompositionFactory.fromZipStream(context, ZipInputStream(stream), null)
            }
        }
        // Only a successful parse with a cacheKey promotes the temporary file, whose final name is
        // its path with .temp removed. A failed rename is only logged, and the parsed result is
        // still returned.
        if (cacheKey != null && result.value != null) {
            val fileName = NetworkCache.filenameForUrl(url, format, true)
            val tempFile = File(cache.parentDir(), fileName)
            val newFileName = tempFile.absolutePath.replace(".temp", "")
            val newFile = File(newFileName)
            val renamed = tempFile.renameTo(newFile)
            newFile.toString()
            Logger.trace()
            if (!renamed) {
                Logger.warning(
                    "Unable to rename cache file " + tempFile.absolutePath + " to " + newFile.absolutePath + "."
                )
            }
        }
        return result
    }

    /**
     * Returns false for negative or out-of-range indexes; otherwise returns true when the item's
     * payload is non-null.
     */
    fun hasPayloadAt(index: Int): Boolean {
        if (index >= 0) {
            val list = delegate as ItemList
            if (index < list.count) {
                val payload = list.itemAt(index).payload as TextSpan?
                return payload != null
            }
        }
        return false
    }

    /**
     * If both positions are known and differ, animateMove decides whether an animation starts.
     * Otherwise the holder is reset, holder.a gets alpha 0 and the holder is queued in
     * pendingAdditions, which always counts as started. A non-null preInfo requires a non-null
     * postInfo, or the !! throws.
     */
    fun processAppeared(holder: l_2, preInfo: ItemHolderInfo?, postInfo: ItemHolderInfo?) {
        val recyclerView = delegate as RecyclerView
        holder.o(false)
        val animator = recyclerView.b1 as ItemAnimatorImpl
        val started: Boolean
        if (preInfo != null && (preInfo.left != postInfo!!.left || preInfo.top != postInfo.top)) {
            started = animator.animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top)
        } else {
            animator.resetAnimation(holder)
            holder.a.setAlpha(0.0f)
            animator.pendingAdditions.add(holder)
            started = true
        }
        // recyclerView.U() runs only when an animation was started or queued.
        if (started) {
            recyclerView.U()
        }
    }

    /**
     * A null postInfo falls back to the view's current left and top, so without post-layout info a
     * move is animated only if the view already sits away from preInfo. A moved holder for which
     * holder.i() is false is laid out at its new position with unchanged size before animateMove.
     * Any other holder is reset and queued in pendingRemovals.
     */
    fun processDisappeared(holder: l_2, preInfo: ItemHolderInfo, postInfo: ItemHolderInfo?) {
        val recyclerView = delegate as RecyclerView
        recyclerView.c.l(holder)
        recyclerView.f(holder)
        holder.o(false)
        val animator = recyclerView.b1 as ItemAnimatorImpl
        val oldLeft = preInfo.left
        val oldTop = preInfo.top
        val itemView = holder.a
        val newLeft = if (postInfo == null) itemView.left else postInfo.left
        val newTop = if (postInfo == null) itemView.top else postInfo.top
        val started: Boolean
        if (!holder.i() && (oldLeft != newLeft || oldTop != newTop)) {
            itemView.layout(newLeft, newTop, itemView.width + newLeft, itemView.height + newTop)
            started = animator.animateMove(holder, oldLeft, oldTop, newLeft, newTop)
        } else {
            animator.resetAnimation(holder)
            animator.pendingRemovals.add(holder)
            started = true
        }
        if (started) {
            recyclerView.U()
        }
    }

    /**
     * Checks that the service's logger is initialized, then reports whether its tag is loggable at
     * level 3, Android's DEBUG.
     */
    fun isDebugLoggable(): Boolean {
        val logger = (delegate as MeasurementService).logger
        MeasurementService.checkInitialized(logger)
        return Log.isLoggable(logger.logTag(), 3)
    }

    override fun visitEnd() {}

    /**
     * The first attempt describes the load from its DataSpec, and retries describe it from the
     * load duration so far. The start is reported with the sentinel value for both times and with
     * the retry count.
     */
    override fun onLoadStarted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int) {
        val parsingLoadable = loadable as ParsingLoadable
        val source = delegate as DashSource
        val loadEventInfo: LoadEventInfo
        if (retryCount == 0) {
            val idSource = LoadEventInfo.idSource
            val loadTaskId = parsingLoadable.loadTaskId
            val dataSpec = parsingLoadable.dataSpec
            loadEventInfo = LoadEventInfo(dataSpec)
        } else {
            val idSource = LoadEventInfo.idSource
            val loadTaskId = parsingLoadable.loadTaskId
            val uri = parsingLoadable.dataSource.lastOpenedUri
            loadEventInfo = LoadEventInfo(loadDurationMs)
        }
        source.manifestEventDispatcher.loadStarted(
            loadEventInfo, parsingLoadable.type, -1, null, 0, null,
            -9223372036854775807L, -9223372036854775807L, retryCount
        )
    }

    override fun visitEnum(name: Name, enumClassId: ClassId, enumEntryName: Name) {}

    override fun l(): Y_2 = delegate as w0_2

    override fun visitAnnotation(classId: ClassId, name: Name): AnnotationArgumentVisitor? = null

    /**
     * Big-endian: the first byte is the high half, so bytes 0x12 and 0xAB give 0x12AB. Masking
     * turns the signed -85 from readByte back into 0xAB. At the end of the buffer each -1 masks to
     * 0xFF, so an exhausted buffer yields 0xFFFF rather than -1.
     */
    override fun readUnsignedShort(): Int {
        return (readByte() shl 8 and 0xff00) or (readByte() and 0xff)
    }

    /**
     * The failure is only logged at level 6, Android's ERROR; no preference is changed.
     */
    override fun onFailure(call: Call, t: Throwable) {
        OTLogger.c("OTCMP", 6, "Save Consent Api failed :" + t.message)
    }

    /**
     * On a successful save, stores the raw body under OT_CMP_CONSENT_API_RESPONSE_DATA, clears the
     * default shared preferences, then copies each storageKeys entry whose key starts with IAB
     * into them. A non-successful response is logged with its error body and changes nothing.
     */
    override fun onResponse(call: Call, response: Response) {
        val responseBody = response.body
        val client = delegate as ConsentApiClient
        if (ConsentApiClient.isSuccessful(response)) {
            OTLogger.c("OTCMP", 3, "Save Consent Api success :  " + (responseBody as String?))
            val context = client.context as Context
            JSONObject()
            JSONObject()
            var sharedPreferences: SharedPreferences =
                context.getSharedPreferences("com.lansano.otpublishers.headless.preference" + "CMP_Prefs", 0)
            // With profiles enabled, sharedPreferences is replaced by what Preferences.b_2 returns
            // for the stored active profile id, which is an empty string when none is stored.
            if (ProfileCheck.isEnabled(context)) {
                val activeProfileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                sharedPreferences = com.lansano.otpublishers.headless.Internal.Preferences.b_2(
                    context,
                    sharedPreferences,
                    activeProfileId
                )
            }

            val consentStatusMap: String? = sharedPreferences.getString("OT_CMP_CONSENT_STATUS_MAP", null)
            val liStatusMap: String? = sharedPreferences.getString("OT_CMP_LI_STATUS_MAP", null)

            if (consentStatusMap != null && consentStatusMap.length != 0) {
                JSONObject(consentStatusMap)
            }

            if (liStatusMap != null && liStatusMap.length != 0) {
                JSONObject(liStatusMap)
            }

            val responseData = responseBody as String
            sharedPreferences.edit().putString("OT_CMP_CONSENT_API_RESPONSE_DATA", responseData).apply()
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // Clearing first removes every key in the default preferences, not only IAB keys, so
            // values from an earlier response that are absent now do not survive.
            defaultSharedPreferences.edit().clear().apply()

            val responseJson = JSONObject(responseData).optJSONObject("storageKeys")
            if (responseJson != null) {
                val keys = responseJson.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Ints are written as they are, booleans as 1 or 0 and strings as strings; any
                    // other value, such as a nested object, is skipped. For example, {"IABFlag":
                    // true, "Other": 1} stores IABFlag as 1 and ignores Other.
                    if (key.startsWith("IAB")) {
                        val obj = responseJson.get(key)
                        when (obj) {
                            is Int -> K2_2.t(defaultSharedPreferences, key, obj)
                            is Boolean -> K2_2.t(defaultSharedPreferences, key, if (obj) 1 else 0)
                            is String -> PreferenceWriter.putString(defaultSharedPreferences, key, obj)
                            else -> {}
                        }
                    }
                }
            }
            return
        }
        OTLogger.c("OTCMP", 6, "Save Consent Api failed :  " + response.errorBody)
    }

    /**
     * Completes the completer with result. If set itself throws, that throwable completes the
     * completer exceptionally instead of reaching the caller.
     */
    override fun onSuccess(result: Any?) {
        val completer = delegate as Completer
        try {
            completer.set(result)
            return
        } catch (e: Throwable) {
            completer.setException(e)
            return
        }
    }

    /**
     * Replaces delegate, so onEvent starts forwarding through this handler; a later call replaces
     * the earlier handler.
     */
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        delegate = handler
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * version is stored only when it is an IntArray and is otherwise ignored. multifileClassName
     * becomes null when the value is not a String, and other names are ignored.
     */
    override fun setMetadata(name: Name, value: Any?) {
        val headerData = delegate as ClassHeaderData
        val asString = name.asString()
        if ("version" == asString) {
            if (value is IntArray) {
                headerData.version = value
                return
            }
        } else if ("multifileClassName" == asString) {
            headerData.multifileClassName = value as? String
        }
    }

    override fun onRemoved(event: Any) {
        event as CacheEvent
        delegate as FrameCacheOwner
    }

    /**
     * Advances by at most the remaining bytes and returns the amount actually skipped: with 10
     * bytes left, skip(25) moves 10 and returns 10. The call goes through Buffer so that it binds
     * to Buffer.position(int).
     */
    override fun skip(total: Long): Long {
        val buffer = delegate as ByteBuffer
        val length = Math.min(buffer.remaining().toLong(), total).toInt()
        (buffer as Buffer).position(buffer.position() + length)
        return length.toLong()
    }

    /**
     * Searches every fragment of the class's package, asking only deserialized fragments. The
     * first non-null ClassData wins, and null means no fragment has the class.
     */
    override fun findClass(classId: ClassId): ClassData? {
        val fragments = PackageFragmentProviders.getPackageFragments(
            delegate as PackageFragmentProvider,
            classId.packageFqName
        ) as ArrayList<PackageFragment>
        for (fragment in fragments) {
            if (fragment is DeserializedPackageFragment) {
                val classData = fragment.classDataFinder.findClass(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    /**
     * Accepts or rejects a newly parsed manifest, then updates the source's state and resolves the
     * clock offset before processing.
     */
    override fun onLoadCompleted(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val parsingLoadable = loadable as ParsingLoadable
        val source = delegate as DashSource
        val idSource = LoadEventInfo.idSource
        val loadTaskId = parsingLoadable.loadTaskId
        val uri = parsingLoadable.dataSource.lastOpenedUri
        val loadEventInfo = LoadEventInfo(loadDurationMs)
        source.manifestEventDispatcher.loadCompleted(loadEventInfo, parsingLoadable.type)

        val manifest = parsingLoadable.result as DashManifest
        val oldManifest = source.manifest
        val oldPeriodCount = if (oldManifest == null) 0 else oldManifest.periods.size
        val newFirstPeriodStartMs = manifest.getPeriod(0).startMs
        // Counts the leading old periods that start before the new manifest's first period. For
        // example, old starts of 0, 10000 and 20000 against a new first start of 10000 give 1.
        // With no old manifest the count stays 0 and source.manifest is never read.
        var removedPeriodCount = 0
        while (removedPeriodCount < oldPeriodCount &&
            source.manifest.getPeriod(removedPeriodCount).startMs < newFirstPeriodStartMs
        ) {
            removedPeriodCount++
        }

        // A dynamic manifest is stale when it has fewer periods than the old ones still kept (out
        // of sync), or when its publish time, converted from ms to µs, is not after
        // expiredManifestPublishTimeUs. The sentinel value in that field accepts any publish time.
        if (manifest.dynamic) {
            var isStale = true
            if (oldPeriodCount - removedPeriodCount <= manifest.periods.size) {
                val expiredPublishTimeUs = source.expiredManifestPublishTimeUs
                if (expiredPublishTimeUs == -9223372036854775807L ||
                    manifest.publishTimeMs * 1000L > expiredPublishTimeUs
                ) {
                    source.staleManifestReloadAttempt = 0
                    isStale = false
                } else {
                    Checks.warn(
                        "DashMediaSource",
                        "Loaded stale dynamic manifest: ${manifest.publishTimeMs}, ${source.expiredManifestPublishTimeUs}"
                    )
                }
            } else {
                Checks.warn("DashMediaSource", "Loaded out of sync manifest")
            }
            if (isStale) {
                // The counter is compared before it is incremented, so reload delays run 0, 1000,
                // 2000 ms and so on, capped at 5000, until the policy's minimum retry count is
                // used up. After that the stale-manifest error is stored and the old manifest is
                // kept.
                if (source.staleManifestReloadAttempt++ <
                    source.loadErrorPolicy.getMinimumLoadableRetryCount(parsingLoadable.type)
                ) {
                    val delayMs = minOf((source.staleManifestReloadAttempt - 1) * 1000, 5000).toLong()
                    source.handler.postDelayed(source.refreshManifestRunnable, delayMs)
                    return
                }
                source.manifestFatalError = StaleManifestException()
                return
            }
        }

        // From here on the manifest is accepted. A pending-load flag survives only for dynamic
        // manifests, and firstPeriodId advances by the number of removed periods.
        source.manifest = manifest
        val loadPending = source.manifestLoadPending
        source.manifestLoadPending = manifest.dynamic and loadPending
        source.manifestLoadStartTimestampMs = elapsedRealtimeMs - loadDurationMs
        source.manifestLoadEndTimestampMs = elapsedRealtimeMs
        source.firstPeriodId += removedPeriodCount

        // Under manifestUriLock, the manifest URI is moved only when this load was for the current
        // URI (or for its normalized form, when localConfiguration is set). It moves to the
        // manifest's location if present, and otherwise to the normalized URI actually opened.
        synchronized(source.manifestUriLock) {
            if (parsingLoadable.dataSpec.uri == source.manifestUri ||
                source.localConfiguration != null && UriUtil.normalize(parsingLoadable.dataSpec.uri) == source.manifestUri
            ) {
                val location = source.manifest.location
                source.manifestUri = location ?: UriUtil.normalize(parsingLoadable.dataSource.lastOpenedUri)
            }
        }

        val currentManifest = source.manifest
        // The clock offset is resolved only for dynamic manifests whose offset is still the
        // sentinel. Direct schemes parse the value in place, the two HTTP schemes start a timing
        // load, and both the ntp schemes and a missing timing element use NTP. An unknown scheme
        // reports an error. The HTTP, NTP and error paths all return before processManifest.
        if (currentManifest.dynamic && source.elapsedRealtimeOffsetMs == -9223372036854775807L) {
            val utcTiming = currentManifest.utcTiming
            if (utcTiming != null) {
                val scheme = utcTiming.schemeIdUri as String?
                if (scheme == "urn:mpeg:dash:utc:direct:2014" || scheme == "urn:mpeg:dash:utc:direct:2012") {
                    try {
                        source.elapsedRealtimeOffsetMs =
                            TimeUtil.parseXsDateTime(utcTiming.value as String?) - source.manifestLoadEndTimestampMs
                        // A parse failure is reported to the source, and the manifest is not
                        // processed.
                        source.processManifest(true)
                    } catch (e: ParseFailure) {
                        source.onUtcTimestampResolutionError(e)
                    }
                    return
                }
                if (scheme == "urn:mpeg:dash:utc:http-iso:2014" || scheme == "urn:mpeg:dash:utc:http-iso:2012") {
                    val parser = Iso8601Parser()
                    val dataSource = source.dataSource
                    val timingUri = Uri.parse(utcTiming.value as String?)
                    val headers = Collections.emptyMap<String, String>()
                    Checks.checkNotNull(timingUri, "The uri must be set.")
                    val dataSpec = DataSpec(timingUri, 0L, 1, null, headers, 0L, -1L, null, 1)
                    val timingLoadable = ParsingLoadable(dataSource, dataSpec, 5, parser)
                    val callback = UtcTimestampCallback(0, source)
                    source.loader.startLoading(timingLoadable, callback, 1)
                    return
                }
                if (scheme == "urn:mpeg:dash:utc:http-xsdate:2014" || scheme == "urn:mpeg:dash:utc:http-xsdate:2012") {
                    val parser = TaggedParser(1)
                    val dataSource = source.dataSource
                    val timingUri = Uri.parse(utcTiming.value as String?)
                    val headers = Collections.emptyMap<String, String>()
                    Checks.checkNotNull(timingUri, "The uri must be set.")
                    val dataSpec = DataSpec(timingUri, 0L, 1, null, headers, 0L, -1L, null, 1)
                    val timingLoadable = ParsingLoadable(dataSource, dataSpec, 5, parser)
                    val callback = UtcTimestampCallback(0, source)
                    source.loader.startLoading(timingLoadable, callback, 1)
                    return
                }
                if (scheme == "urn:mpeg:dash:utc:ntp:2014" || scheme == "urn:mpeg:dash:utc:ntp:2012") {
                    source.loadNtpTimeOffset()
                    return
                }
                source.onUtcTimestampResolutionError(IOException("Unsupported UTC timing scheme"))
                return
            }
            source.loadNtpTimeOffset()
            return
        }
        // Static manifests, and dynamic ones whose offset is already known, are processed
        // immediately.
        source.processManifest(true)
    }

    /**
     * Each call makes a fetcher that reads uri through the ContentResolver delegate.
     */
    override fun openContent(uri: Uri): DataFetcher =
        LocalUriFetcher(delegate as ContentResolver, uri, 0)

    /**
     * Cancellation is handed to the source along with the load duration.
     */
    override fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val parsingLoadable = loadable as ParsingLoadable
        (delegate as DashSource).onLoadCanceled(parsingLoadable, loadDurationMs)
    }

    /**
     * Fails the completer with t.
     */
    override fun onFailure(t: Throwable) {
        (delegate as Completer).setException(t)
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(params: Bundle, name: String): String {
            val jsonObject = JSONObject()
            val paramsJson = JSONObject()
            for (key in params.keySet()) {
                paramsJson.put(key, params.get(key))
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", paramsJson)
            return jsonObject.toString()
        }
    }
}
