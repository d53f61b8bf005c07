/*
 * Packs many small callbacks into one function type: the integer tag given at construction picks
 * the branch that invoke runs, and the captured predicate value and the single argument are cast
 * to whatever that branch works on. The branches cover drawing an indicator line and shape borders
 * from a draw cache scope, layer scaling, dialog and effect disposal, semantics and snapshot read
 * tracking, recomposer shutdown, edit-command descriptions, preference pruning, type-argument
 * text, and plain forwards to static members. Instances keep no mutable state of their own. The
 * border branch reuses a path and an image stored in the node's BorderCache.
 */
package app.intercom.compose

import android.app.Dialog
import android.view.ViewGroup
import border.BorderCache
import border.BorderNode
import border.RectBorderDraw
import border.RoundedBorderDraw
import collection.ObjectIntTable
import collection.ReadSink
import com.brentvatne.react.VideoManagerModule
import com.facebook.react.animated.NativeAnimatedModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArrayBuilder
import com.facebook.react.views.scroll.ReactScrollViewHelper
import com.zalbetia.dxa.common.enums.DXAConfigurationMask
import com.zalbetia.dxa.core.ext.ViewGroupExtKt
import com.zalbetia.dxa.core.form.FormSeekBarElement
import com.zalbetia.dxa.core.screen.stores.AutoMaskingStore
import content.CachedBorderDraw
import content.ContentHolder
import content.ContentOwner
import content.LabeledContent
import content.TitledContent
import coroutines.Cancellation
import corners.CornerMath
import drawcache.DrawCacheScope
import drawcache.DrawOutcome
import drawing.DrawLambda
import drawscope.CanvasScope
import drawscope.DrawArea
import drawscope.FillStyle
import drawscope.PaintStyle
import drawscope.StrokeStyle
import editing.CommitTextOperation
import editing.ComposingRegionOperation
import editing.ComposingTextOperation
import editing.DeleteAllOperation
import editing.DeleteCodePointsOperation
import editing.DeleteSurroundingOperation
import editing.EditOperation
import editing.FinishComposingOperation
import editing.SelectionOperation
import effects.DisposeAction
import expo.modules.kotlin.classcomponent.ClassComponentBuilder
import filtering.FilterHolder
import fonts.FontResolver
import fonts.TypefaceQuery
import geometry.Bounds
import geometry.RoundedBounds
import geometry.SizeOps
import graphics.BitmapImage
import graphics.CanvasImpl
import graphics.ColorOps
import graphics.DrawTransform
import graphics.GenericOutline
import graphics.GraphicsUtil
import graphics.ImageConfig
import graphics.LayerScope
import graphics.PathOps
import graphics.Paths
import graphics.RectOutline
import graphics.RoundedOutline
import graphics.SolidBrush
import graphics.TintFilter
import helpers.RoundRectChecks
import helpers.SizeConvert
import io.intercom.android.sdk.blocks.messengercard.CardWebView
import io.intercom.android.sdk.m5.data.IntercomEvent
import io.intercom.android.sdk.m5.push.IntercomNotificationHandler
import io.intercom.android.sdk.m5.push.ui.IntercomPushConversation
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import kotlin.math.ceil
import kotlin.math.min
import material.NodeLambda
import material.ParentSemanticsNode
import motion.AnimationConverters
import motion.AnimationFrame
import motion.FloatSource
import motion.MotionLambda
import nodes.NodeOps
import prefs.EditablePrefs
import prefs.PrefKey
import reflection.ClassRef
import reflection.TypeArgument
import reflection.Variance
import runtime.ReadRecorder
import runtime.RecomposerCore
import runtime.RecomposerPhase
import semantics.SemanticsConfig
import snapshots.StateObserver
import snapshots.StateRecordHolder
import storage.DayStampStore
import strings.StringHelpers
import textinput.EditSource
import tokens.ShapeKey
import units.DpValue
import video.PlayerView
import views.ViewRef

/**
 * Each tag expects one fixed pair of types for predicate and argument. Pairing a tag with other
 * types fails with ClassCastException at the cast. Any tag other than 0 through 28 falls to the
 * border-drawing branch at the end.
 */
class DispatchLambda(
    @JvmField val interfaceTagMask: Int,
    @JvmField val predicate: Any?
) : (Any?) -> Any? {

    /**
     * Builds the edit-operation describer: tag 12, with the given operation kept as the one to
     * mark as current when a list of operations is printed.
     */
    constructor(command: EditOperation, source: EditSource) : this(12, command)

    /**
     * The return type depends on the branch: a draw outcome, a disposal object, a Boolean, a
     * Float, a String, null or Unit, so callers must know which tag they built.
     */
    override fun invoke(obj: Any?): Any? {
        return when (interfaceTagMask) {
            0 -> {
                // Builds the cached drawing for an indicator line across the bottom edge of the
                // node's shape, then hands the drawing to the scope.
                val node = predicate as IndicatorLineNode
                val scope = obj as DrawCacheScope
                // The thickness is in dp and is multiplied by the scope's density to get pixels,
                // e.g. 1 dp at density 2.0 gives 2 px.
                val thickness = (node.thickness.read() as DpValue).value
                val thicknessPx = scope.density() * thickness
                val outlinePath = Paths.create()
                // If the node has no shape of its own, the shape comes from the current shape
                // scheme at the indicator shape key, so a node shape always takes precedence.
                val shape = node.shape
                GraphicsUtil.addOutline(
                    outlinePath,
                    (shape ?: ShapeResolver.resolve(
                        NodeOps.currentValueOf(node, ShapeResolver.LOCAL_SHAPES) as ShapeScheme,
                        ShapeKey.INDICATOR_SHAPE
                    )).createOutline_Pq9zytI(scope.cacheParams.size(), scope.cacheParams.getLayoutDirection(), scope)
                )
                // The packed size holds the width in the high 32 bits and the height in the low 32 bits.
                val linePath = Paths.create()
                // A full-width rectangle covering the last thicknessPx pixels of the height. For a
                // 200x56 size with thicknessPx 2 it spans (0, 54) to (200, 56).
                PathOps.addRect(
                    linePath,
                    Bounds(
                        0.0f,
                        Float.fromBits((scope.cacheParams.size() and 0xffffffffL).toInt()) - thicknessPx,
                        Float.fromBits((scope.cacheParams.size() shr 32).toInt()),
                        Float.fromBits((scope.cacheParams.size() and 0xffffffffL).toInt())
                    )
                )
                val indicatorPath = Paths.create()
                // The bottom strip and the shape outline are joined into one path with the path
                // operation given by the constant, so the drawn line follows the shape.
                indicatorPath.combine(linePath, outlinePath, 1)
                // The draw lambda captures the combined path and the node, and draws that path
                // each time the cached drawing is replayed.
                scope.drawWith(DrawLambda(22, indicatorPath, node))
            }
            1 -> {
                // Scales the layer by the ratio of the current extent to the full extent, both
                // computed from the source's current float.
                val source = predicate as FloatSource
                val layer = obj as LayerScope
                val floatValue = (source.current() as Number).toFloat()
                val current = ScaleMath.currentExtent(layer, floatValue)
                val full = ScaleMath.fullExtent(layer, floatValue)
                // A zero full extent would divide by zero, so the scale falls back to 1. Otherwise
                // current 30 with full 120 gives a scale of 0.25.
                layer.setScale(if (full == 0.0f) 1.0f else current / full)
                layer.setTransformOrigin(ScaleMath.TRANSFORM_ORIGIN)
                Unit
            }
            2 -> {
                // Shows the dialog as soon as this runs and returns a DisposeAction that holds the
                // same dialog.
                val dialog: Dialog = predicate as ModalDialog
                dialog.show()
                DisposeAction(8, dialog)
            }
            3 -> {
                // Matches items by equality of their anchor with the captured anchor, so equal but
                // distinct anchor objects also match.
                val anchor = predicate as Anchor
                (obj as AnchorItem).anchor == anchor
            }
            4 -> {
                // Gives content that has no owner the captured owner. Content that already has an
                // owner, or is neither labeled nor titled, comes back unchanged.
                val owner = predicate as ContentOwner
                var holder = obj as ContentHolder
                val content = holder.content
                // A labeled content without an owner returns its copy at once, so the titled check
                // below is never reached for it.
                if (content is LabeledContent) {
                    if (content.owner == null) {
                        val label = content.label
                        val block = content.block
                        return ContentHolder.copy(holder, LabeledContent(label, owner, block), 0, 14)
                    }
                }
                // The holder is replaced only when the titled content lacks an owner. Label and
                // block are carried over to the new content as they were.
                if (content is TitledContent) {
                    if (content.owner == null) {
                        val label = content.label
                        val block = content.block
                        holder = ContentHolder.copy(holder, TitledContent(label, owner, block), 0, 14)
                    }
                }
                // This is the original holder, unless the titled case above swapped in a copy.
                holder
            }
            5 -> {
                val viewRef = predicate as ViewRef
                // Reads the view's current height at call time and returns it as a Float, so the
                // value follows later layout changes.
                viewRef.view.height.toFloat()
            }
            6 -> {
                // Ignores the argument and returns a DisposeAction built around the captured
                // owner.
                val owner = predicate as EffectOwner
                DisposeAction(9, owner)
            }
            7 -> {
                // Applies the captured semantics config to a parent semantics node, then
                // invalidates the node's semantics. It always returns false.
                val config = predicate as SemanticsConfig
                val parentNode = obj as ParentSemanticsNode
                // The node is flagged as consumed before its onSemantics callback runs, so the
                // flag is already set while the callback executes.
                parentNode.consumed = true
                parentNode.onSemantics.invoke(config)
                NodeOps.invalidateSemantics(parentNode)
                false
            }
            // Passes every argument, null included, to the captured read recorder and returns
            // Unit.
            8 -> {
                (predicate as ReadRecorder).recordRead(obj)
                Unit
            }
            9 -> {
                // Completion handler for the recomposer's effect job. A null cause means the job
                // finished without an exception.
                val recomposer = predicate as RecomposerCore
                val cause = obj as Throwable?
                val cancellation = Cancellation.create("Recomposer effect job completed", cause)
                // Holding the state lock makes the phase change and the field updates a single
                // step for any other code that takes the same lock.
                synchronized(recomposer.stateLock) {
                    val job = recomposer.runnerJob
                    // With a runner job still present, shutdown happens in two steps. The phase
                    // becomes ShuttingDown, the job is cancelled, pending work is dropped, and a
                    // completion callback capturing the recomposer and the cause runs once the job
                    // ends.
                    if (job != null) {
                        recomposer.state.update(RecomposerPhase.ShuttingDown)
                        job.cancel(cancellation)
                        recomposer.workContinuation = null
                        job.onCompletion(NodeLambda(3, recomposer, cause))
                    } else {
                        // With no runner job, there is nothing to wait for, so the close cause is
                        // stored and the phase goes straight to ShutDown.
                        recomposer.closeCause = cancellation
                        recomposer.state.update(RecomposerPhase.ShutDown)
                    }
                }
                Unit
            }
            10 -> {
                // Adds each argument to the sink. State record holders are flagged with bit value
                // 4 first, and other objects are added as they are.
                val sink = predicate as ReadSink
                if (obj is StateRecordHolder) {
                    obj.addFlags(4)
                }
                sink.add(obj)
                Unit
            }
            11 -> {
                // Resolves the typeface again with the query's first field set to null. Weight,
                // style, synthesis and cache key are kept, and the value of the resolved result is
                // returned.
                val resolver = predicate as FontResolver
                val query = obj as TypefaceQuery
                val weight = query.weight
                val style = query.style
                val synthesis = query.synthesis
                val cacheKey = query.cacheKey
                resolver.resolve(TypefaceQuery(null, weight, style, synthesis, cacheKey)).value
            }
            12 -> {
                // Formats one edit operation as a line of text, marking the captured current
                // operation.
                val current = predicate as EditOperation
                val command = obj as EditOperation
                // The current operation is matched by identity (===), not equality, and gets " >
                // ". Every other operation gets three spaces, so all lines stay aligned.
                val builder = StringHelpers.builderOf(if (current === command) " > " else "   ")
                // Commit and composing commands print only the text length, not the text itself.
                // Other known commands use their own toString or a fixed name.
                val description: String = when (command) {
                    is CommitTextOperation -> {
                        val text = StringBuilder("CommitTextCommand(text.length=")
                        text.append(command.text.text.length)
                        text.append(", newCursorPosition=")
                        val cursor = command.newCursorPosition
                        StringHelpers.appendAndClose(text, cursor, ')')
                    }
                    is ComposingTextOperation -> {
                        val text = StringBuilder("SetComposingTextCommand(text.length=")
                        text.append(command.text.text.length)
                        text.append(", newCursorPosition=")
                        val cursor = command.newCursorPosition
                        StringHelpers.appendAndClose(text, cursor, ')')
                    }
                    is ComposingRegionOperation -> command.toString()
                    is DeleteSurroundingOperation -> command.toString()
                    is DeleteCodePointsOperation -> command.toString()
                    is SelectionOperation -> command.toString()
                    is FinishComposingOperation -> "FinishComposingTextCommand()"
                    is DeleteAllOperation -> "DeleteAllCommand()"
                    else -> {
                        // A class with no simple name, such as an anonymous object, is shown as
                        // "{anonymous EditCommand}" instead of null.
                        val name = command::class.simpleName
                        "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
                    }
                }
                builder.append(description).toString()
            }
            13 -> {
                // Prunes every set-valued preference down to today's stamp and stores how many
                // sets still contain it.
                val store = predicate as DayStampStore
                val prefs = obj as EditablePrefs
                val countKey = DayStampStore.COUNT_KEY
                var count = 0L
                // Only Set values are examined. Other entries, including a non-set count entry,
                // are left untouched.
                for (entry in prefs.asMap().entries) {
                    if (entry.value is Set<*>) {
                        val key = entry.key as PrefKey
                        val value = entry.value as Set<*>
                        // The day stamp is computed from the clock separately for each entry.
                        val stamp = store.dayStamp(System.currentTimeMillis())
                        // A set containing today's stamp is replaced by an unmodifiable
                        // one-element set holding only that stamp and is counted. A set without it
                        // has its key removed.
                        if (value.contains(stamp)) {
                            // Keep only today's stamp for this key.
                            val elements = arrayOf<Any?>(stamp)
                            // Objects.requireNonNull throws NullPointerException if the stamp is
                            // null, so a null stamp aborts the pruning partway through.
                            val set = HashSet<Any>(1)
                            val element = elements[0]
                            if (!set.add(Objects.requireNonNull(element))) {
                                throw IllegalArgumentException(StringHelpers.withPrefix(element, "duplicate element: "))
                            }
                            prefs.set(key, Collections.unmodifiableSet(set))
                            count += 1L
                            continue
                        }
                        prefs.remove(key)
                    }
                }
                // Example: A={today, yesterday}, B={yesterday}, C=5 leaves A={today}, removes B,
                // keeps C, and stores count 1. With zero matches, the count key is removed instead
                // of being stored as 0.
                if (count == 0L) {
                    prefs.remove(countKey)
                } else {
                    prefs.set(countKey, count)
                }
                null
            }
            // Tags 14 to 19 pass the captured value and the argument, cast to the listed types,
            // straight to a static member of the named class and return its result unchanged.
            14 -> NativeAnimatedModule.d(predicate as Set<*>, obj as ReadableArrayBuilder)
            15 -> ReactScrollViewHelper.b(predicate as ReactScrollViewHelper.ScrollListener, obj as WeakReference<*>)
            16 -> ReactScrollViewHelper.c(predicate as ReactScrollViewHelper.LayoutChangeListener, obj as WeakReference<*>)
            17 -> ClassComponentBuilder.d(predicate as ClassRef, obj as Array<Any?>)
            18 -> VideoManagerModule.g(predicate as Promise, obj as PlayerView)
            19 -> VideoManagerModule.a(predicate as Boolean, obj as PlayerView)
            // A holder whose filter is null accepts every argument. Otherwise the filter's test
            // decides.
            20 -> {
                val filter = (predicate as FilterHolder).filter
                // Returns true for a missing filter, so an unset filter never excludes anything.
                if (filter != null) filter.test(obj) else true
            }
            21 -> {
                // Records a read of the argument against the observer's current scope while
                // holding the observer's lock.
                val observer = predicate as StateObserver
                synchronized(observer.lock) {
                    // Both !! assertions require an observation to be in progress. Calling this
                    // outside one throws NullPointerException.
                    val scopeMap = observer.current!!
                    val scope = scopeMap.currentScope!!
                    val token = scopeMap.currentToken
                    var reads = scopeMap.currentReads
                    // The per-scope read table is created lazily on the first read. It is stored
                    // as the current table and also under the scope in scopeReads, so later reads
                    // in the same scope reuse it.
                    if (reads == null) {
                        reads = ObjectIntTable()
                        scopeMap.currentReads = reads
                        scopeMap.scopeReads.set(scope, reads)
                    }
                    // The read is recorded with the current token, scope and table, all taken
                    // while the lock is held.
                    scopeMap.recordRead(obj, token, scope, reads)
                }
                Unit
            }
            // Tags 22, 23, 24, 26 and 27 also forward the casted captured value and argument to a
            // static member and return whatever it returns.
            22 -> CardWebView.a(predicate as CardWebView, obj as IntercomEvent)
            23 -> IntercomNotificationHandler.b(predicate as IntercomPushConversation, obj as IntercomPushConversation)
            24 -> ViewGroupExtKt.a(predicate as ViewGroup, obj as Int)
            25 -> {
                // Renders one type argument as text. The captured value is only cast, which still
                // throws if it has another type.
                predicate as kotlin.jvm.internal.I_2
                val argument = obj as TypeArgument
                val variance = argument.variance
                val type = argument.type
                // A null variance stands for a star projection and prints "*". The type is not
                // looked at in that case.
                if (variance == null) {
                    "*"
                } else {
                    val reference = type as? kotlin.jvm.internal.I_2
                    val text = reference?.a(true) ?: type.toString()
                    // An invariant argument prints the bare type text. Otherwise "in " or "out "
                    // is prefixed, e.g. OUT with text "String" gives "out String".
                    when (variance) {
                        Variance.INVARIANT -> text
                        Variance.IN -> "in " + text
                        Variance.OUT -> "out " + text
                    }
                }
            }
            26 -> FormSeekBarElement.a(predicate as FormSeekBarElement, obj as Int)
            27 -> AutoMaskingStore.a(predicate as List<*>, obj as DXAConfigurationMask)
            // Reports an animation frame to the captured two-argument callback.
            28 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = predicate as (Any?, Any?) -> Any?
                val converter = AnimationConverters.DEFAULT
                val frame = obj as AnimationFrame
                // The callback receives the frame's current state value first, then the velocity
                // converted from vector form by the default converter.
                callback(frame.state.value, converter.fromVector.invoke(frame.velocity))
                Unit
            }
            else -> {
                // Builds the cached drawing of a border with the node's width, brush and shape,
                // choosing a strategy by outline kind.
                val node = predicate as BorderNode
                val scope = obj as DrawCacheScope
                val width = node.width
                val result: DrawOutcome
                // A border is drawn only if the pixel width is not negative and the smaller side
                // of the size is positive. Otherwise the fallback lambda below is used.
                if (scope.density() * width >= 0.0f && SizeOps.minDimension(scope.cacheParams.size()) > 0.0f) {
                    val strokePx: Float
                    // A width of exactly 0 dp becomes a 1 px hairline. Any other width is density
                    // times dp, rounded up, e.g. 1.5 dp at density 2 gives 3 px.
                    if (DpValue.areEqual(node.width, 0.0f)) {
                        strokePx = 1.0f
                    } else {
                        val currentWidth = node.width
                        strokePx = ceil(scope.density() * currentWidth)
                    }
                    val minDimension = SizeOps.minDimension(scope.cacheParams.size())
                    val two = 2.toFloat()
                    // The stroke never exceeds half the smaller side, rounded up. For a 100x3 size
                    // the cap is ceil(1.5) = 2, so a 3 px request becomes 2.
                    val strokeWidth = min(strokePx, ceil(minDimension / two))
                    // Half the stroke is the inset for the stroke's centre line, so a stroke
                    // centred there stays inside the bounds.
                    val halfStroke = strokeWidth / two
                    // Offset packed as x in the high 32 bits and y in the low 32 bits.
                    val topLeft = (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    // The inset size is the full size minus one stroke width on each axis, e.g.
                    // 100x40 with stroke 2 gives 98x38 at offset (1, 1).
                    val insetWidth = Float.fromBits((scope.cacheParams.size() shr 32).toInt()) - strokeWidth
                    val insetHeight = Float.fromBits((scope.cacheParams.size() and 0xffffffffL).toInt()) - strokeWidth
                    val insetWidthBits = insetWidth.toRawBits().toLong()
                    val insetSize = (insetHeight.toRawBits().toLong() and 0xffffffffL) or (insetWidthBits shl 32)
                    val doubleStroke = strokeWidth * two
                    // When two strokes are wider than the smaller side, the stroke would cover the
                    // whole shape, so it is filled instead. With 100x3 and stroke 2, 4 > 3 selects
                    // fill. With 100x4, 4 > 4 is false.
                    val fillArea: Boolean = doubleStroke > SizeOps.minDimension(scope.cacheParams.size())
                    val outline = node.shape.createOutline_Pq9zytI(
                        scope.cacheParams.size(), scope.cacheParams.getLayoutDirection(), scope
                    )
                    // Arbitrary path outlines: filled outright when fillArea holds, otherwise
                    // rendered once into a cached mask image that is replayed later.
                    if (outline is GenericOutline) {
                        val brush = node.brush
                        if (fillArea) {
                            result = scope.drawWith(NodeLambda(18, outline, brush))
                        } else {
                            // A solid brush gets a tint filter of its colour at full alpha and a
                            // different image config. Any other brush keeps config 0 and no tint.
                            val config: Int
                            val tint: TintFilter?
                            if (brush is SolidBrush) {
                                val color = ColorOps.withAlpha(brush.color, 1.0f)
                                tint = TintFilter(color, 5)
                                config = 1
                            } else {
                                config = 0
                                tint = null
                            }
                            // Path bounds set the image size and origin. Top and left are later
                            // used to shift the path so it starts at the image origin.
                            val pathBounds = (outline.path as graphics.PathImpl).getBounds()
                            val top = pathBounds.top
                            val left = pathBounds.left
                            // The node's BorderCache and its path are created once and then
                            // reused. The path is reset on every build, so an earlier drawing that
                            // holds it sees the new contents.
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val cache = node.cache!!
                            var borderPath = cache.path
                            if (borderPath == null) {
                                borderPath = Paths.create()
                                cache.path = borderPath
                            }
                            borderPath.reset()
                            PathOps.addRect(borderPath, pathBounds)
                            // The bounds rectangle is combined with the outline using the path
                            // operation given by the constant. The result is drawn with the
                            // expanded scale below.
                            borderPath.combine(borderPath, outline.path, 0)
                            val imageRef = kotlin.jvm.internal.B_2(0)
                            // Image dimensions are the bounds rounded up, packed with width high
                            // and height low, e.g. bounds 10.2 by 4.5 give 11x5.
                            val boundsWidth = ceil(pathBounds.right - left).toInt()
                            val imageSize = (ceil(pathBounds.bottom - top).toInt().toLong() and 0xffffffffL) or (boundsWidth.toLong() shl 32)
                            val imageCache = node.cache!!
                            val image = imageCache.image
                            val canvas = imageCache.canvas
                            val currentConfig = if (image != null) ImageConfig(image.config()) else null
                            val configMatches: Boolean
                            // A cached image whose config value is 0 counts as a match for any
                            // requested config. Otherwise the configs must be equal, and a missing
                            // image never matches.
                            if (currentConfig == null || currentConfig.value != 0) {
                                val sameConfig = if (image != null) ImageConfig(image.config()) else null
                                configMatches = !(sameConfig == null || config != sameConfig.value)
                            } else {
                                configMatches = true
                            }
                            val drawImage: BitmapImage
                            val drawCanvas: CanvasImpl
                            // The cached image and canvas are reused only if both exist, the scope
                            // size fits the bitmap in each dimension, and the config matches.
                            // Otherwise a new image and canvas replace them in the cache.
                            if (image != null && canvas != null &&
                                !(Float.fromBits((scope.cacheParams.size() shr 32).toInt()) > image.bitmap.width) &&
                                !(Float.fromBits((scope.cacheParams.size() and 0xffffffffL).toInt()) > image.bitmap.height) &&
                                configMatches
                            ) {
                                drawImage = image
                                drawCanvas = canvas
                            } else {
                                drawImage = GraphicsUtil.createImage((imageSize shr 32).toInt(), (imageSize and 0xffffffffL).toInt(), config)
                                imageCache.image = drawImage
                                drawCanvas = GraphicsUtil.canvasFor(drawImage)
                                imageCache.canvas = drawCanvas
                            }
                            // One CanvasScope is kept per cache. Its draw params are temporarily
                            // pointed at the cache canvas and restored after drawing.
                            var canvasScope = imageCache.drawScope
                            if (canvasScope == null) {
                                canvasScope = CanvasScope()
                                imageCache.drawScope = canvasScope
                            }
                            val drawContext = canvasScope.drawContext
                            val params = canvasScope.drawParams
                            val scaledSize = SizeConvert.toSize(imageSize)
                            val area: DrawArea = canvasScope
                            val layoutDirection = scope.cacheParams.getLayoutDirection()
                            // The previous density, direction, canvas and size are saved here so
                            // the shared scope can be put back exactly as it was.
                            val savedDensity = params.density
                            val savedDirection = params.layoutDirection
                            val savedCanvas = params.canvas
                            val savedSize = params.size
                            params.density = scope
                            params.layoutDirection = layoutDirection
                            params.canvas = drawCanvas
                            params.size = scaledSize
                            drawCanvas.save()
                            // The whole image area is painted first with black and the constant
                            // draw flags.
                            DrawArea.drawRectDefault(area, ColorOps.BLACK, 0L, scaledSize, 0.0f, 58)
                            // Translating by minus the bounds' top-left maps the path's bounding
                            // box onto the image origin.
                            val offsetX = -left
                            val offsetY = -top
                            (drawContext.b as DrawTransform).translate(offsetX, offsetY)
                            try {
                                // The stroke is twice the border width. A stroke is centred on its
                                // path, so a full border width falls on each side of the outline.
                                DrawArea.drawPathDefault(area, outline.path, brush, 0.0f, StrokeStyle(doubleStroke, 0.0f, 0, 0, 30), 52)
                                val areaWidth = Float.fromBits((area.size() shr 32).toInt())
                                val one = 1.toFloat()
                                // The scale grows each axis by one pixel about the centre, e.g. a
                                // 100x50 area gives 1.01 and 1.02, so the edges of the combined
                                // path also reach the image edges.
                                val scaleX = (areaWidth + one) / Float.fromBits((area.size() shr 32).toInt())
                                val scaleY = (Float.fromBits((area.size() and 0xffffffffL).toInt()) + one) /
                                    Float.fromBits((area.size() and 0xffffffffL).toInt())
                                val center = area.center()
                                val previousSize = drawContext.A()
                                drawContext.y().save()
                                // Save/restore and the finally blocks undo the scale and the
                                // translation even if drawing throws, keeping the cached canvas
                                // transform clean for reuse.
                                try {
                                    (drawContext.b as DrawTransform).scale(scaleX, scaleY, center)
                                    DrawArea.drawPathDefault(area, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    drawContext.y().restore()
                                    drawContext.H(previousSize)
                                }
                            } finally {
                                (drawContext.b as DrawTransform).translate(-offsetX, -offsetY)
                            }
                            // The canvas save and the draw params are restored here, in reverse
                            // order of their setup.
                            drawCanvas.restore()
                            params.density = savedDensity
                            params.layoutDirection = savedDirection
                            params.canvas = savedCanvas
                            params.size = savedSize
                            // The finished bitmap is prepared for drawing and placed in the holder
                            // that the cached draw reads, along with bounds, size and tint.
                            drawImage.bitmap.prepareToDraw()
                            imageRef.a = drawImage
                            result = scope.drawWith(CachedBorderDraw(pathBounds, imageRef, imageSize, tint))
                        }
                    } else if (outline is RoundedOutline) {
                        val brush = node.brush
                        val roundRect = outline.roundRect
                        // A round rect with a simple shape is drawn directly using its top-left
                        // radius and the precomputed inset, size and stroke. No path is built.
                        if (RoundRectChecks.isSimple(roundRect)) {
                            val cornerRadius = roundRect.topLeftRadius
                            val stroke = StrokeStyle(strokeWidth, 0.0f, 0, 0, 30)
                            result = scope.drawWith(
                                RoundedBorderDraw(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, insetSize, stroke)
                            )
                        } else {
                            // Other round rects reuse the node's cached path and rebuild it as the
                            // outer round rect.
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val cache = node.cache!!
                            var borderPath = cache.path
                            if (borderPath == null) {
                                borderPath = Paths.create()
                                cache.path = borderPath
                            }
                            borderPath.reset()
                            PathOps.addRoundRect(borderPath, roundRect)
                            // For a stroke, an inner round rect inset by the stroke width is
                            // combined with the outer one using the constant path operation. When
                            // fillArea is set, the outer shape alone is drawn.
                            if (!fillArea) {
                                val innerPath = Paths.create()
                                // Inner right and bottom are the width and height minus the
                                // stroke. For a 100x40 rect at the origin with stroke 2 the inner
                                // rect is (2, 2, 98, 38).
                                val innerRight = roundRect.width() - strokeWidth
                                val innerBottom = roundRect.height() - strokeWidth
                                // Each corner radius is shrunk by the stroke width, so the inner
                                // corners follow the outer ones.
                                val topLeftRadius = CornerMath.shrink(roundRect.topLeftRadius, strokeWidth)
                                val topRightRadius = CornerMath.shrink(roundRect.topRightRadius, strokeWidth)
                                val bottomLeftRadius = CornerMath.shrink(roundRect.bottomLeftRadius, strokeWidth)
                                val bottomRightRadius = CornerMath.shrink(roundRect.bottomRightRadius, strokeWidth)
                                PathOps.addRoundRect(
                                    innerPath,
                                    RoundedBounds(
                                        strokeWidth, strokeWidth, innerRight, innerBottom,
                                        topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius
                                    )
                                )
                                borderPath.combine(borderPath, innerPath, 0)
                            }
                            // The draw lambda keeps a reference to the shared cached path, not a
                            // copy of it.
                            result = scope.drawWith(NodeLambda(17, borderPath, brush))
                        }
                    } else {
                        // The only remaining outline kind handled is a plain rectangle. Anything
                        // else throws NoWhenBranchMatchedException.
                        if (outline !is RectOutline) {
                            throw NoWhenBranchMatchedException()
                        }
                        val brush = node.brush
                        // Fill draws over the full size from the origin. A stroke draws over the
                        // inset size from the half-stroke offset.
                        val offset = if (fillArea) 0L else topLeft
                        val drawSize = if (fillArea) scope.cacheParams.size() else insetSize
                        val style: PaintStyle = if (fillArea) FillStyle.INSTANCE else StrokeStyle(strokeWidth, 0.0f, 0, 0, 30)
                        result = scope.drawWith(RectBorderDraw(brush, offset, drawSize, style))
                    }
                } else {
                    // Used when the width is negative or a side is zero. The draw then comes from
                    // this fixed motion lambda instead of any border geometry.
                    result = scope.drawWith(MotionLambda(15))
                }
                result
            }
        }
    }
}
