/*
 * Backs several unrelated roles with the same five untyped public fields: a string queue restored
 * from preferences, observable key-value state, a navigation deep-link builder, a circular reveal
 * overlay, bidi-aware cursor positioning over a text Layout, audio settings assembly, camera
 * surface linking and a camera registry. A constructor, the factory or a caller assigning the
 * fields directly fills them for one role, and that role's methods cast them back to the types
 * they expect, so a method called on a holder set up for another role fails on the cast. In the
 * text role, getCursorX drives findRunIndex, getRunStart, getBidiForRun and
 * skipWhitespaceBackward, which share the run end offsets in secondary and the per-run caches in
 * extra, flags and cache. In the deep-link role, validateDestinations and createDeepLinkBuilder
 * both resolve ids through findDestination's search of the graph in flags.
 */
package app.ui4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Layout
import android.text.TextUtils
import android.util.Log
import android.util.Range
import android.widget.FrameLayout
import androidx.camera.core.impl.M
import androidx.core.app.TaskStackBuilder
import audio.AudioSettings
import callbacks.LinkResultCallback
import camera.CameraUnavailableException
import camera.CaptureCallback
import camera.InitializationException
import camera.OutputSpec
import cameras.CameraFactory
import app.capture.CaptureNode
import capture.CaptureSurfaces
import capture.SurfaceCloseTask
import collections.ArrayQueue
import collections.IntArrays
import collections.MapCopies
import collections.SortedSearch
import flow.ObservableValue
import flow.ObservableValueImpl
import functions.ContextStep
import futures.FutureUtils
import geometry.Distances
import java.text.Bidi
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.ScheduledThreadPoolExecutor
import navigation.DeepLinkTarget
import navigation.Destination
import navigation.DestinationGraph
import navigation.NavigationController
import navsupport.NavigationContext
import output.OutputPair
import pipeline.CaptureOutputs
import reveal.RevealHost
import reveal.RevealInfo
import sequences.SequenceOps
import state.StateSnapshotProvider
import surface.OutputEdge
import surface.SurfaceOutputFunction
import text.BidiRun
import text.LineLookup
import util.Checks
import util.DebugLog
import util.DestinationNames
import util.ExecutorSource
import util.MainThread

/**
 * Holds five untyped slots whose meaning depends on the constructor or factory used.
 */
class ViewStateHolder {
    companion object {
        @JvmField
        var sharedValue: Int = 0

        /**
         * Rebuilds a string queue from one preference entry: flags becomes the deque, primary the
         * preferences, secondary the preference key, extra the separator and cache the executor.
         * The stored value is split on the separator and blank pieces are dropped, so a stored
         * "a,,b" yields the queue [a, b].
         */
        @JvmStatic
        fun restoreFromPreferences(
            prefs: SharedPreferences,
            executor: ScheduledThreadPoolExecutor
        ): ViewStateHolder {
            return ViewStateHolder().also { holder ->
                holder.flags = ArrayDeque<String>()
                holder.primary = prefs
                holder.secondary = "topic_operation_queue"
                holder.extra = ","
                holder.cache = executor
                // The deque itself is the monitor held while it is reloaded.
                synchronized(holder.flags!!) {
                    (holder.flags as ArrayDeque<String>).clear()
                    // A missing key yields the empty default, which TextUtils.isEmpty rejects,
                    // leaving the queue empty.
                    val contents = (holder.primary as SharedPreferences).getString(holder.secondary as String, "")
                    if (!TextUtils.isEmpty(contents) && contents!!.contains(holder.extra as String)) {
                        // split keeps empty pieces, e.g. ",a," gives ["", "a", ""], which is why
                        // each item is checked for emptiness before it is added.
                        val items = contents.split(holder.extra as String)
                        if (items.isEmpty()) {
                            Log.e(
                                "FirebaseMessaging",
                                "Corrupted queue. Please check the queue contents and item separator provided"
                            )
                        }
                        for (item in items) {
                            if (!TextUtils.isEmpty(item)) {
                                (holder.flags as ArrayDeque<String>).add(item)
                            }
                        }
                    }
                }
            }
        }
    }

    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var extra: Any? = null
    @JvmField
    var flags: Any? = null
    @JvmField
    var cache: Any? = null

    /**
     * Key-value role used by putAndNotify: primary holds the mutable map built from initialState,
     * extra and flags map keys to observable values, secondary is a further empty map, and cache
     * is a StateSnapshotProvider bound to this holder.
     */
    constructor(initialState: Map<*, *>) {
        primary = MapCopies.toMutableMap(initialState)
        secondary = LinkedHashMap<Any, Any>()
        extra = LinkedHashMap<Any, Any>()
        flags = LinkedHashMap<Any, Any>()
        cache = StateSnapshotProvider(2, this)
    }

    /**
     * Leaves every slot null; restoreFromPreferences and callers that assign the public fields
     * themselves start from here.
     */
    constructor()

    /**
     * Kind 9 gives the layout getCameras and addCameras expect: primary is a bare lock object,
     * secondary a LinkedHashMap from camera id to camera, extra an empty set. Any other kind fills
     * all five slots with HashMaps.
     */
    constructor(kind: Int) {
        when (kind) {
            9 -> {
                primary = Any()
                secondary = LinkedHashMap<String, Any?>()
                extra = HashSet<Any>()
            }
            else -> {
                primary = HashMap<Any?, Any?>()
                secondary = HashMap<Any?, Any?>()
                extra = HashMap<Any?, Any?>()
                flags = HashMap<Any?, Any?>()
                cache = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Deep-link role: primary is the controller's context, secondary a NavigationContext used to
     * name destinations in error messages, extra the launch intent, cache the DeepLinkTarget list,
     * flags the controller's graph. The intent targets the first Activity produced by the
     * SequenceOps walk from the context, else the package's launch intent, else an empty Intent.
     */
    constructor(navController: NavigationController) {
        val context = navController.context
        primary = context
        secondary = NavigationContext(context, false)
        val activity = SequenceOps.firstOrNull(
            SequenceOps.mapNotNull(
                SequenceOps.generate(ContextStep(15), context),
                ContextStep(16)
            )
        ) as Activity?
        val launchIntent = if (activity != null) {
            Intent(context, activity.javaClass)
        } else {
            context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        }
        launchIntent.addFlags(268468224)
        extra = launchIntent
        cache = ArrayList<DeepLinkTarget>()
        // The graph is read once here; a graph set on the controller later is not seen unless
        // flags is reassigned.
        flags = navController.impl.getGraph()
    }

    /**
     * Reveal role: primary and secondary both point at the host view, whose setWillNotDraw(false)
     * keeps its draw pass from being skipped; extra is an anti-aliased paint that starts
     * transparent, so drawOverlay paints no full-size rectangle until its color changes.
     */
    constructor(view: RevealHost) {
        primary = view as FrameLayout
        secondary = (view as FrameLayout).apply { setWillNotDraw(false) }
        // Instances created but not kept
        Path()
        Paint(7)
        val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        extra = circlePaint.apply { color = Color.TRANSPARENT }
    }

    /**
     * Breadth-first search starting at the graph in flags, comparing descriptor.id; the root
     * itself can match, and each nested DestinationGraph has its children appended to the queue.
     * Returns the first match in level order, or null when no node has targetId.
     */
    fun findDestination(targetId: Int): Destination? {
        val queue = ArrayQueue<Destination>()
        queue.addLast(flags as DestinationGraph)
        while (queue.isNotEmpty()) {
            val current = queue.removeFirst()
            if (current.descriptor.id == targetId) {
                return current
            }
            if (current is DestinationGraph) {
                queue.addAll(current)
            }
        }
        return null
    }

    /**
     * Lazily computes the Bidi for one text run, where run i spans [ranges[i-1], ranges[i]) and
     * run 0 starts at 0; e.g. ranges [5, 12] and runIndex 1 give p 5, q 12, len 7. flags marks
     * runs already computed and extra stores their results by run index, so both need at least as
     * many entries as secondary. A null result means the run needs no reordering: requiresBidi was
     * false or the analysis found a single run.
     */
    fun getBidiForRun(runIndex: Int): Bidi? {
        val textLayout = primary as Layout
        val ranges = secondary as ArrayList<Int>
        val bidiCache = extra as ArrayList<Bidi?>
        val flags = flags as BooleanArray
        if (flags[runIndex]) {
            return bidiCache[runIndex]
        }
        
        val p = if (runIndex == 0) 0 else ranges[runIndex - 1]
        val q = ranges[runIndex]
        val len = q - p
        
        // cache holds a spare char buffer that is reused when it is at least len long; otherwise a
        // buffer of exactly len is allocated.
        var chars = cache as CharArray?
        var charBuffer: CharArray? = if (chars != null && chars.size >= len) chars else CharArray(len)
        TextUtils.getChars(textLayout.text, p, q, charBuffer, 0)
        
        var bidi: Bidi? = null
        if (Bidi.requiresBidi(charBuffer, 0, len)) {
            // The base direction follows the paragraph direction of the line containing the run's
            // start offset.
            bidi = Bidi(charBuffer, 0, null, 0, len, if (textLayout.getParagraphDirection(
                textLayout.getLineForOffset(getRunStart(runIndex))) == Layout.DIR_RIGHT_TO_LEFT
            ) Bidi.DIRECTION_RIGHT_TO_LEFT else Bidi.DIRECTION_LEFT_TO_RIGHT)
            if (bidi.runCount == 1) {
                bidi = null
            }
        }
        
        bidiCache[runIndex] = bidi
        flags[runIndex] = true
        // When a Bidi was created, the buffer it was built from is not kept as the spare: cache
        // becomes null if that buffer was the old spare, otherwise the old spare stays. When none
        // was created, the buffer just used becomes the spare.
        if (bidi != null) {
            charBuffer = if (charBuffer === chars) null else chars
        }
        cache = charBuffer
        return bidi
    }

    /**
     * Assembles AudioSettings from primary (bitrate range), secondary and extra (optional ints),
     * flags (sample-rate range) and cache (optional int). Only primary and flags are required;
     * with both null the message reads "Missing required properties: bitrate sampleRate".
     */
    fun buildConfig(): AudioSettings {
        val missing = buildString {
            if (primary == null) append(" bitrate")
            if (flags == null) append(" sampleRate")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return AudioSettings(
            (primary as Range<*>),
            (secondary as Int?),
            (extra as Int?),
            (flags as Range<*>),
            (cache as Int?)
        )
    }

    /**
     * Requires the main thread and a CaptureOutputs in extra. Calls a() on the main surface and,
     * when present, on the secondary and extra surfaces, then attaches a SurfaceCloseTask to each
     * surface's e future after wrapping it with nonCancellable; indexes 0, 1 and 2 pair main,
     * secondary and extra surfaces with the main, secondary and extra callbacks. The main surface
     * and main callback must be non-null; the other two callbacks may be null.
     */
    fun startObservers() {
        MainThread.check()
        val holder = extra as CaptureOutputs
        MainThread.check()
        val viewModelProvider = holder.surfaces as CaptureSurfaces
        Objects.requireNonNull(viewModelProvider)
        val handler = holder.mainCallback as CaptureCallback
        Objects.requireNonNull(handler)
        val observer2 = holder.extraCallback as CaptureCallback?
        val observer3 = holder.secondaryCallback as CaptureCallback?
        val viewModelOwner = viewModelProvider.mainSurface
        Objects.requireNonNull(viewModelOwner)
        viewModelOwner.a()
        val viewModelRef = viewModelProvider.mainSurface
        Objects.requireNonNull(viewModelRef)
        FutureUtils.nonCancellable(viewModelRef.e).addListener(SurfaceCloseTask(handler, 0), ExecutorSource.defaultExecutor())
        if (viewModelProvider.secondarySurface != null) {
            viewModelProvider.secondarySurface.a()
            FutureUtils.nonCancellable(viewModelProvider.secondarySurface.e)
                .addListener(SurfaceCloseTask(observer3, 1), ExecutorSource.defaultExecutor())
        }
        // The extra surface is handled only when more than one output config exists.
        if (viewModelProvider.outputConfigs.size > 1 && viewModelProvider.extraSurface != null) {
            viewModelProvider.extraSurface.a()
            FutureUtils.nonCancellable(viewModelProvider.extraSurface.e)
                .addListener(SurfaceCloseTask(observer2, 2), ExecutorSource.defaultExecutor())
        }
        // Throws when flags holds no CaptureNode.
        Objects.requireNonNull(flags as CaptureNode?)
    }

    /**
     * Builds two OutputSpec values: one from existingConsumer's resolution and the input side of
     * the entry's OutputPair, one from pendingConsumer's resolution and the output side; each
     * carries its M only when that consumer has a transform. The edge in entry.value is then
     * marked linked, and when its output's surface future completes, SurfaceOutputFunction maps it
     * asynchronously and LinkResultCallback receives the result on the default executor.
     */
    fun linkConsumer(
        removeCallback: M,
        addCallback: M,
        existingConsumer: OutputEdge,
        pendingConsumer: OutputEdge,
        entry: Map.Entry<*, *>
    ) {
        val pendingConsumerValue = entry.value as OutputEdge
        val resolution1 = existingConsumer.streamSpec.resolution
        val cropRect1 = (entry.key as OutputPair).input.cropRect
        val transform1 = if (existingConsumer.hasTransform) removeCallback else null
        val rotation1 = (entry.key as OutputPair).input.rotationDegrees
        val mirroring1 = (entry.key as OutputPair).input.mirroring
        val shaderParams = OutputSpec(resolution1, cropRect1, transform1, rotation1, mirroring1)
        val resolution2 = pendingConsumer.streamSpec.resolution
        val cropRect2 = (entry.key as OutputPair).output.cropRect
        val transform2 = if (pendingConsumer.hasTransform) addCallback else null
        val rotation2 = (entry.key as OutputPair).output.rotationDegrees
        val mirroring2 = (entry.key as OutputPair).output.mirroring
        val shaderParams2 = OutputSpec(resolution2, cropRect2, transform2, rotation2, mirroring2)
        val surface = (entry.key as OutputPair).input.format

        MainThread.check()
        pendingConsumerValue.checkNotClosed()
        // linked is set before the asynchronous work starts, so a second call while the surface
        // future is still pending also fails this check.
        Checks.checkState("Consumer can only be linked once.", !pendingConsumerValue.linked)
        pendingConsumerValue.linked = true
        val output = pendingConsumerValue.output
        FutureUtils.addCallback(
            FutureUtils.transformAsync(
                output.getSurfaceFuture(),
                SurfaceOutputFunction(pendingConsumerValue, output, surface, shaderParams, shaderParams2),
                ExecutorSource.defaultExecutor()
            ),
            LinkResultCallback(this, pendingConsumerValue, false, 12),
            ExecutorSource.defaultExecutor()
        )
    }

    /**
     * Turns the DeepLinkTarget list in cache into a task stack. Each target is resolved in the
     * graph, the ids from its buildDeepLinkIds relative to the previous target's destination are
     * appended, and the target's arguments are repeated once per id so ids and arguments stay
     * index-aligned: targets A with ids [1, 3] then B with ids [5] give ids [1, 3, 5] and
     * arguments [a, a, b].
     */
    fun createDeepLinkBuilder(): TaskStackBuilder {
        val destinations = this.cache as ArrayList<DeepLinkTarget>
        val launchIntent = extra as Intent
        val graph = this.flags as DestinationGraph? ?: throw IllegalStateException(
            "You must call setGraph() before constructing the deep link"
        )
        check(destinations.isNotEmpty()) { 
            "You must call setDestination() or addDestination() before constructing the deep link" 
        }

        val deepLinkIds = ArrayList<Int>()
        val deepLinkArgs = ArrayList<Bundle?>()
        var previousDestination: Destination? = null

        for (target in destinations) {
            val destId = target.destinationId
            val args = target.arguments
            val destination = findDestination(destId) ?: throw IllegalArgumentException(
                "Navigation destination ${DestinationNames.displayName(secondary as NavigationContext, destId)} cannot be found in the navigation graph $graph"
            )

            destination.buildDeepLinkIds(previousDestination).forEach { id ->
                deepLinkIds.add(id)
                deepLinkArgs.add(args)
            }
            previousDestination = destination
        }

        // These extras are written into the intent held in extra, so repeated calls overwrite them
        // on the same Intent object.
        launchIntent.putExtra("android-support-nav:controller:deepLinkIds", IntArrays.toIntArray(deepLinkIds))
        launchIntent.putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", deepLinkArgs)

        // The stack is built from a copy of the launch intent: its component, or the activity it
        // resolves to, supplies the parent stack, then each intent in the builder gets the launch
        // intent attached as an extra.
        val taskBuilder = TaskStackBuilder(primary as Context).apply {
            val targetIntent = Intent(launchIntent)
            val targetComponent = targetIntent.component 
                ?: targetIntent.resolveActivity(mSourceContext.packageManager)
            targetComponent?.let { addParentStack(it) }
            mIntents.add(targetIntent)
            mIntents.forEach { intent -> intent?.putExtra("android-support-nav:controller:deepLinkIntent", launchIntent) }
        }
        return taskBuilder
    }

    /**
     * Draws the host content, then a full-size rectangle in the paint from extra when its alpha is
     * non-zero, then, when both a drawable in cache and reveal state in flags exist, the drawable
     * centered on the reveal center. updateCenter sets the radius to Float.MAX_VALUE once the
     * reveal covers the view.
     */
    fun drawOverlay(canvas: Canvas) {
        val brush = extra as Paint
        val contentView = primary as FrameLayout
        val hostView = secondary as FrameLayout
        val state = flags as RevealInfo?

        if (state != null && state.radius != Float.MAX_VALUE) {
            (contentView as RevealHost).drawContent(canvas)
            if (Color.alpha(brush.color) != 0) {
                canvas.drawRect(0f, 0f, hostView.width.toFloat(), hostView.height.toFloat(), brush)
            }
        } else {
            (contentView as RevealHost).drawContent(canvas)
            if (Color.alpha(brush.color) != 0) {
                canvas.drawRect(0f, 0f, hostView.width.toFloat(), hostView.height.toFloat(), brush)
            }
        }

        val drawable = cache as Drawable?
        if (drawable != null && (flags as RevealInfo?) != null) {
            val bounds = drawable.bounds
            // A 40x20 drawable centered at (100, 50) is drawn at offset (80, 40); translating back
            // afterwards keeps later drawing on this canvas unshifted.
            val offsetX = (flags as RevealInfo).centerX - bounds.width() / 2f
            val offsetY = (flags as RevealInfo).centerY - bounds.height() / 2f
            canvas.translate(offsetX, offsetY)
            (cache as Drawable).draw(canvas)
            canvas.translate(-offsetX, -offsetY)
        }
    }

    /**
     * Returns the horizontal position of the cursor at [cursorOffset]. When [bidirectional] is set
     * and the offset sits at a line start or end, the bidi runs of that line decide which edge is used.
     */
    fun getCursorX(cursorOffset: Int, isLeadingEdge: Boolean, bidirectional: Boolean): Float {
        val layout = primary as Layout
        if (!bidirectional) {
            // No bidi boundary handling requested
            return getOffsetHorizontal(cursorOffset, isLeadingEdge)
        }

        // Check if cursor at start/end of visual line (potential bidi boundary)
        val lineIndex = LineLookup.lineForOffset(layout, cursorOffset, bidirectional)
        val lineStart = layout.getLineStart(lineIndex)
        val lineEnd = layout.getLineEnd(lineIndex)

        if (!(cursorOffset != lineStart && cursorOffset != lineEnd)) {
            // At line boundary: perform full bidi run analysis
            if (cursorOffset != 0 && cursorOffset != layout.text.length) {
                // bidirectional is true on this path, so a cursor exactly on a run boundary is
                // assigned to the run ending there.
                val runIndex = findRunIndex(cursorOffset, bidirectional)
                val baseLineIndex = layout.getLineForOffset(getRunStart(runIndex))
                var isRtl = layout.getParagraphDirection(baseLineIndex) == Layout.DIR_RIGHT_TO_LEFT
                // Trailing whitespace is excluded so the line's Bidi covers only the visible end
                // of the line.
                val rightLimit = skipWhitespaceBackward(lineEnd, lineStart)
                val runStartOffset = getRunStart(runIndex)
                val lineStartInRun = lineStart - runStartOffset
                val lineEndInRun = rightLimit - runStartOffset
                val bidiAlgorithm = getBidiForRun(runIndex)
                val lineBidi = bidiAlgorithm?.createLineBidi(lineStartInRun, lineEndInRun)
                if (lineBidi == null || lineBidi.runCount == 1) {
                    // Single direction within line
                    val atRtlBoundary = layout.isRtlCharAt(lineStart)
                    if (isLeadingEdge || isRtl == atRtlBoundary) {
                        isRtl = !isRtl
                    }
                    // With one direction the cursor sits at a line edge: at the line start a
                    // resolved RTL direction picks the left edge, at the line end it picks the
                    // right edge.
                    val useLineLeft = if (cursorOffset == lineStart) isRtl else !isRtl
                    return if (useLineLeft) layout.getLineLeft(lineIndex) else layout.getLineRight(lineIndex)
                }

                // Multiple directions: collect all run ranges
                val directionRuns = Array(lineBidi.runCount) { runNum ->
                    val runStart = lineBidi.getRunStart(runNum) + lineStart
                    // Run bounds are turned back into absolute text offsets by adding lineStart.
                    val runEnd = lineBidi.getRunLimit(runNum) + lineStart
                    val isRunRtl = (lineBidi.getRunLevel(runNum) % 2) == 1
                    BidiRun(runStart, runEnd, isRunRtl)
                }
                
                // Reorder runs into visual display order
                val runLevels = ByteArray(lineBidi.runCount) { runNum ->
                    lineBidi.getRunLevel(runNum).toByte()
                }
                // reorderVisually sorts directionRuns in place into visual order by their levels,
                // so index 0 is the leftmost run.
                Bidi.reorderVisually(runLevels, 0, directionRuns, 0, directionRuns.size)
                
                // Find the run containing cursor position
                if (cursorOffset == lineStart) {
                    // At line start: find run starting here
                    val runIndex = directionRuns.indexOfFirst { it.start == cursorOffset }
                    // At the line start the cursor lies on the run beginning there; the leftmost
                    // or rightmost run maps to the line edge, otherwise the x of the visual
                    // neighbour's start is used.
                    val run = directionRuns[runIndex]
                    if (isLeadingEdge || isRtl == run.isRtl) {
                        isRtl = !isRtl
                    }
                    if (runIndex == 0 && isRtl) {
                        return layout.getLineLeft(lineIndex)
                    }
                    if (runIndex == directionRuns.size - 1 && !isRtl) {
                        return layout.getLineRight(lineIndex)
                    }
                    // For runs in visual order [R0, R1, R2] with the cursor on R1, RTL uses R0's
                    // start and LTR uses R2's start.
                    val neighborOffset = if (isRtl) directionRuns[runIndex - 1].start else directionRuns[runIndex + 1].start
                    return layout.getPrimaryHorizontal(neighborOffset)
                }
                
                // Adjust cursor offset to skip trailing whitespace
                val adjustedOffset = if (cursorOffset <= rightLimit) cursorOffset else skipWhitespaceBackward(cursorOffset, lineStart)
                val runIndex = directionRuns.indexOfFirst { it.end == adjustedOffset }
                val run = directionRuns[runIndex]
                if (!isLeadingEdge && isRtl != run.isRtl) {
                    isRtl = !isRtl
                }
                if (runIndex == 0 && isRtl) {
                    return layout.getLineLeft(lineIndex)
                }
                if (runIndex == directionRuns.size - 1 && !isRtl) {
                    return layout.getLineRight(lineIndex)
                }
                val neighborOffset = if (isRtl) directionRuns[runIndex - 1].end else directionRuns[runIndex + 1].end
                return layout.getPrimaryHorizontal(neighborOffset)
            }
            return getOffsetHorizontal(cursorOffset, isLeadingEdge)
        }

        // Not at line boundary: simple case
        return getOffsetHorizontal(cursorOffset, isLeadingEdge)
    }


    fun skipWhitespaceBackward(hangingIndent: Int, lineStart: Int): Int {
        var currentIndex = hangingIndent
        while (currentIndex > lineStart) {
            val char = (primary as Layout).text[currentIndex - 1]
            val isWhitespace = char == ' ' || 
                               char == '\n' || 
                               char == '\u1680' || 
                               (char in '\u2000'..'\u200a' && char != '\u2007') || 
                               char == '\u205f' || 
                               char == '\u3000'
            if (!isWhitespace) {
                break
            }
            currentIndex--
        }
        return currentIndex
    }

    /**
     * Offsets past their line's end are clamped to it; isLeft selects the primary rather than the
     * secondary horizontal position.
     */
    fun getOffsetHorizontal(offset: Int, isLeft: Boolean): Float {
        val layout = primary as Layout
        val lineIndex = layout.getLineForOffset(offset)
        val lineEnd = layout.getLineEnd(lineIndex)
        val adjustedOffset = if (offset > lineEnd) lineEnd else offset
        return if (isLeft) {
            layout.getPrimaryHorizontal(adjustedOffset)
        } else {
            layout.getSecondaryHorizontal(adjustedOffset)
        }
    }

    /**
     * secondary holds ascending run end offsets. With the usual negative insertion-point result
     * for a miss, ranges [5, 12] and offset 7 give -2, mapped to run 1; offset 5 is found at 0,
     * giving the following run 1, or run 0 when isLeadingEdge steps back to the run ending there.
     */
    fun findRunIndex(offset: Int, isLeadingEdge: Boolean): Int {
        val ranges = secondary as ArrayList<Int>
        var binarySearchResult = SortedSearch.binarySearch(ranges, offset)
        binarySearchResult = if (binarySearchResult < 0) {
            -(binarySearchResult + 1)
        } else {
            binarySearchResult + 1
        }
        if (isLeadingEdge && binarySearchResult > 0 && offset == ranges[binarySearchResult - 1]) {
            binarySearchResult--
        }
        return binarySearchResult
    }

    fun getRunStart(index: Int): Int {
        // Run 0 starts at offset 0; run i starts where run i-1 ends.
        return if (index == 0) 0 else secondary.let { (it as ArrayList<Int>)[index - 1] }
    }

    fun getCameras(): LinkedHashSet<Any?> {
        // Returns a new set of the registered cameras built under the lock, so later addCameras
        // calls do not change a set already returned.
        synchronized(primary!!) {
            return LinkedHashSet((secondary as LinkedHashMap<*, *>).values)
        }
    }

    @Throws(InitializationException::class)
    fun addCameras(cameraFactory: CameraFactory) {
        // Registers each id the factory reports, holding the same lock as getCameras; a repeated
        // id replaces its earlier entry. A CameraUnavailableException is rethrown wrapped in
        // InitializationException, and cameras added before the failure stay registered.
        synchronized(primary!!) {
            try {
                val availableCameras = LinkedHashSet(cameraFactory.availableCameraIds)

                for (id in availableCameras) {
                    DebugLog.debug("CameraRepository", "Added camera: $id")
                    secondary.let { 
                        @Suppress("UNCHECKED_CAST")
                        (it as LinkedHashMap<Any?, Any?>)[id] = cameraFactory.getCamera(id)
                    }
                }
            } catch (e: CameraUnavailableException) {
                throw InitializationException(e)
            }
        }
    }

    /**
     * Stores the value in primary, then pushes it to the observables registered for key in extra
     * and in flags; a key with no observable is only stored.
     */
    fun putAndNotify(value: Any?, key: String) {
        (primary as LinkedHashMap<String, Any?>)[key] = value
        val callback1 = (extra as LinkedHashMap<*, *>)[key] as ObservableValue?
        callback1?.let { (it as ObservableValueImpl).setValue(value) }
        val callback2 = (flags as LinkedHashMap<*, *>)[key] as ObservableValue?
        callback2?.let { (it as ObservableValueImpl).setValue(value) }
    }

    /**
     * null clears the reveal state; otherwise the center and radius are copied into the existing
     * RevealInfo or a new one. When the radius plus 1e-4 reaches toFarthestCorner's value for the
     * view size, the radius becomes Float.MAX_VALUE. The view is invalidated in every case so it
     * redraws.
     */
    fun updateCenter(centerPoint: RevealInfo?) {
        val contentView = secondary as FrameLayout
        if (centerPoint == null) {
            flags = null
        } else if (flags == null) {
            flags = RevealInfo(centerPoint)
        } else {
            (flags as RevealInfo).centerX = centerPoint.centerX
            (flags as RevealInfo).centerY = centerPoint.centerY
            (flags as RevealInfo).radius = centerPoint.radius
        }
        
        centerPoint?.let {
            if (it.radius + 1.0E-4f >= 
                Distances.toFarthestCorner(it.centerX, it.centerY, contentView.width, contentView.height)
            ) {
                (flags as RevealInfo).radius = Float.MAX_VALUE
            }
        }
        contentView.invalidate()
    }

    /**
     * Checks that every DeepLinkTarget in cache resolves in the graph; the first id not found
     * raises IllegalArgumentException naming it and the graph.
     */
    fun validateDestinations() {
        for (target in cache as ArrayList<DeepLinkTarget>) {
            val destinationId = target.destinationId
            requireNotNull(findDestination(destinationId)) {
                "Navigation destination ${DestinationNames.displayName(
                    secondary as NavigationContext,
                    destinationId
                )} cannot be found in the navigation graph ${flags as DestinationGraph}"
            }
        }
    }
}
