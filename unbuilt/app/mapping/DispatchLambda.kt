/*
 * Packs several one-argument callbacks into one class, with kind choosing what the five fields
 * hold and what the argument is. Kind 0 is the draw block ComposeLambda builds: it draws the
 * content, then a vertical cursor line at the mapped cursor offset using a cached stroke paint.
 * Kind 1 passes each back-stack entry to an EntryHandler together with the run of entries up to
 * it. Kind 2 fills an InputSessionState, kind 3 flips a toggle and launches a SelectTask, and any
 * other kind polls one drag event into running totals kept in Ref objects.
 */
package app.mapping

import android.graphics.Paint
import android.os.Bundle
import async.TaskScope
import async.Tasks
import catalog.ItemSource
import channels.EventChannel
import cursor.CursorAnimation
import cursor.InputSessionState
import cursor.NodeRef
import drawscope.ContentDrawScope
import editing.EditProcessor
import geometry.Rect
import gestures.DragSession
import graphics.Brush
import graphics.Paints
import kotlin.jvm.internal.Ref
import material.MaterialDefaults
import material.SelectTask
import navhost.EntryHandler
import navigation.BackStackEntry
import node.NodeDrawScope
import node.NodeLocals
import pager.PagerState
import platform.KeyboardController
import platform.Locals
import runtime.ToggleState
import scrolling.Deltas
import scrolling.DragDelta
import scrolling.ScrollLogic
import sheet.SheetState
import text.TextRange
import textinput.ImeOptions
import textinput.OffsetMapping
import textinput.TextValue

class DispatchLambda(
    @JvmField val layoutInfo: Any?,
    @JvmField val textField: Any?,
    @JvmField val selection: Any?,
    @JvmField val density: Any?,
    @JvmField val onChange: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * Kind-2 constructor: value lands in selection and the rest go into layoutInfo, textField,
     * density and onChange, which is where kind 2 reads them.
     */
    constructor(
        value: TextValue,
        nodeRef: NodeRef,
        imeOptions: ImeOptions,
        processor: EditProcessor,
        onImeAction: Function1<*, *>
    ) : this(nodeRef, imeOptions, value, processor, onImeAction, 2)

    override fun invoke(event: Any?): Any? {
        when (kind) {
            0 -> {
                val animation = layoutInfo as CursorAnimation
                val offsetMapping = textField as OffsetMapping
                val value = selection as TextValue
                val state = density as TextFieldState
                val brush = onChange as Brush?
                val drawScope = event as ContentDrawScope as NodeDrawScope
                drawScope.drawContent()
                val canvasScope = drawScope.canvasScope
                val alpha = animation.alpha.floatValue()
                // Content is drawn first, so the cursor lies on top of it; at alpha 0 nothing else
                // is drawn.
                if (alpha != 0.0f) {
                    val selectionRange = value.selection
                    val stability = TextRange.stability
                    // The high 32 bits of the packed selection are mapped into transformed text
                    // before the layout is asked for the cursor rect.
                    val offset = offsetMapping.originalToTransformed((selectionRange shr 32).toInt())
                    val layout = state.layoutResult()
                    val rect: Rect
                    if (layout != null) {
                        rect = layout.layout.cursorRect(offset)
                    } else {
                        rect = Rect(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // Pixels are floored with a minimum of 1: 2.6 px draws 2, and 0.4 px floors to
                    // 0 and is raised to 1.
                    var strokeWidth = Math.floor(drawScope.toPx(CursorMetrics.thickness).toDouble()).toFloat()
                    if (strokeWidth < 1.0f) {
                        strokeWidth = 1.0f
                    }
                    val left = rect.left
                    var centerX = strokeWidth / 2
                    val size = canvasScope.size()
                    val start = left + centerX
                    // keep the cursor line inside the drawing bounds
                    var clamped = Float.fromBits((size shr 32).toInt()) - centerX
                    if (!(start > clamped)) {
                        clamped = start
                    }
                    if (!(clamped < centerX)) {
                        centerX = clamped
                    }
                    // odd widths are centered on a half pixel, even widths on a whole one
                    val x: Float
                    // Stroke 1 at centerX 10.3 gives 10.5; stroke 2 at 10.6 gives 11.
                    if (strokeWidth.toInt() % 2 == 1) {
                        x = Math.floor(centerX.toDouble()).toFloat() + 0.5f
                    } else {
                        x = Math.rint(centerX.toDouble()).toFloat()
                    }
                    val top = rect.top
                    // Each endpoint packs x's float bits high and y's low; both share x, so the
                    // line is vertical from rect top to rect bottom.
                    val lineStart = (x.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                    val bottom = rect.bottom
                    val lineEnd = (x.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = canvasScope.drawParams.canvas
                    // The paint is created once with style 1 and kept on canvasScope; because it
                    // may carry earlier settings, each property below is compared and set only
                    // when it differs.
                    var paint = canvasScope.strokePaint
                    if (paint == null) {
                        paint = Paints.create()
                        paint.setStyle(1)
                        canvasScope.strokePaint = paint
                    }
                    val nativePaint: Paint = paint.paint
                    // A brush applies the alpha itself; without one, native alpha 255 reads as
                    // 1.0, so an animation alpha of 0.5 triggers setAlpha.
                    if (brush != null) {
                        brush.applyTo(alpha, canvasScope.size(), paint)
                    } else if (nativePaint.alpha / 255.0f != alpha) {
                        paint.setAlpha(alpha)
                    }
                    if (paint.effect != null) {
                        paint.setEffect(null)
                    }
                    if (paint.blendMode != 3) {
                        paint.setBlendMode(3)
                    }
                    if (nativePaint.strokeWidth != strokeWidth) {
                        paint.setStrokeWidth(strokeWidth)
                    }
                    if (nativePaint.strokeMiter != 4.0f) {
                        paint.paint.strokeMiter = 4.0f
                    }
                    if (paint.strokeCap() != 0) {
                        paint.setStrokeCap(0)
                    }
                    if (paint.strokeJoin() != 0) {
                        paint.setStrokeJoin(0)
                    }
                    if (!nativePaint.isFilterBitmap) {
                        paint.setFilterQuality(1)
                    }
                    canvas.drawLine(lineStart, lineEnd, paint)
                }
                return Unit
            }

            1 -> {
                val handled = layoutInfo as Ref.BooleanRef
                val entries = textField as ArrayList<Any?>
                val consumedCount = selection as Ref.IntRef
                val handler = density as EntryHandler
                val args = onChange as Bundle?
                val entry = event as BackStackEntry
                handled.element = true
                val index = entries.indexOf(entry)
                val consumed: List<Any?>
                // Entries go out in runs: with the count at 0 and the entry at index 2, entries 0
                // to 2 are passed and the count becomes 3; an entry at index 4 then gets entries 3
                // and 4. An index below the count makes from exceed end, which subList rejects, so
                // entries must arrive in list order.
                if (index != -1) {
                    val from = consumedCount.element
                    val end = index + 1
                    consumed = entries.subList(from, end)
                    consumedCount.element = end
                } else {
                    // An unknown entry gets an empty run and leaves the count alone, though
                    // handled is still set.
                    consumed = emptyList()
                }
                handler.handle(entry.destination, args, entry, consumed)
                return Unit
            }

            2 -> {
                val value = selection as TextValue
                val nodeRef = layoutInfo as NodeRef
                val imeOptions = textField as ImeOptions
                val processor = density as EditProcessor
                val onImeAction = onChange as Function1<*, *>
                val session = event as InputSessionState
                val node = nodeRef.node
                session.value = value
                session.imeOptions = imeOptions
                session.editProcessor = processor
                session.onImeAction = onImeAction
                // With no attached node these three become null, while the value, options,
                // processor and action are still written.
                session.layoutState = if (node != null) node.layoutState else null
                session.selectionState = if (node != null) node.selectionState else null
                session.keyboardController = if (node != null) {
                    NodeLocals.currentValueOf(node, Locals.keyboardController) as KeyboardController?
                } else {
                    null
                }
                return Unit
            }

            3 -> {
                val scope = layoutInfo as TaskScope
                val expanded = textField as ToggleState
                val pagerState = selection as PagerState
                val items = density as ItemSource
                val sheetState = onChange as SheetState
                val index = event as Int
                val baseSize = MaterialDefaults.baseSize
                // The toggle flips right away; the SelectTask with the index, pager, items and
                // sheet is launched in scope.
                expanded.value = !(expanded.value as Boolean)
                Tasks.launch(scope, null, null, SelectTask(pagerState, index, items, sheetState, null), 3)
                return Unit
            }

            else -> {
                val session = layoutInfo as DragSession
                val total = textField as Ref.ObjectRef<Any?>
                val consumedDelta = selection as Ref.FloatRef
                val logic = density as ScrollLogic
                val moved = onChange as Ref.BooleanRef
                val target = event as Float
                // This polls one event without waiting; total.element must already hold a
                // DragDelta, since it is cast before the sum.
                val delta = DragSession.poll(session.events as EventChannel)
                if (delta != null) {
                    session.consume(delta)
                    val sum = (total.element as DragDelta).plus(delta)
                    total.element = sum
                    consumedDelta.element = logic.toDelta(logic.applyDirection(sum.offset))
                    // moved becomes true once the directed running offset is not nearly equal to
                    // target.
                    moved.element = !Deltas.nearlyZero(consumedDelta.element - target)
                }
                // The Boolean says whether an event was taken; with an empty channel, no Ref
                // changes.
                return delta != null
            }
        }
    }
}
