/*
 * Packs many unrelated two-argument callbacks into one Function2 type. Each instance keeps a case
 * number and one captured object, and invoke casts the captured object and both arguments to the
 * types that case expects, then runs that case's body. The cases cover grid column sizing, flow
 * context checks, composable content calls, gesture launches, bottom-sheet anchors, snapshot
 * change forwarding, state saving and delimiter search. No state is shared between cases; any
 * change goes through the captured object. A capture or argument of the wrong type fails at its
 * cast with a ClassCastException, and any case number not listed falls to the alignment branch.
 */
package app.dispatch2

import anchors.MapAnchors
import android.content.Context
import android.graphics.RectF
import android.text.TextWatcher
import bounds.BoundsContent
import bounds.BoundsRule
import channels.ProducerChannel
import checks.Preconditions
import collection.MutableHashSet
import com.zalbetia.dxa.core.form.FormEditTextElement
import com.lansano.otpublishers.headless.UI.UIProperty.h_2
import context.ContextElement
import coroutines.Builders
import coroutines.CancellableContinuation
import coroutines.ChildHandle
import coroutines.Job
import coroutines.JobKey
import coroutines.JobSupport
import coroutines.UnexpectedStateError
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.views.ViewDefinitionBuilder
import flow.SafeCollector
import geometry.Offset
import gestures.ScrollByEvent
import gestures.ScrollNode
import graphics.RectConversions
import layout.HorizontalArrangement
import material.DragTarget
import material.MaterialComposables
import material.MaterialContent
import material3.ContentSlot
import material3.QueuedAction
import material3.SheetComposables
import material3.SheetState
import material3.SheetValue
import material3.TapEvent
import material3.TapNode
import runtime.ChangedFlags
import runtime.ComposeErrors
import runtime.Composer
import runtime.MutableValue
import runtime.MutationPolicy
import runtime.ObservableState
import runtime.Recomposer
import runtime.RecomposerState
import runtime.RememberCallback
import runtime.RestartScope
import runtime.SavedState
import runtime.ScopeCallback
import saveable.Saver
import saveable.SaverScope
import scopes.ScopeCoroutine
import screens.ScreenComposables
import screens.ScreenModel
import sets.ObjectList
import sets.ScatterSetWrapper
import snapshots.SnapshotObserver
import snapshots.SnapshotState
import snapshots.StateObjectImpl
import surface.FixedOutline
import surface.SurfaceContent
import ui.Aligner
import ui.UiModifier
import unit.LayoutConstraints
import unit.LayoutDirection
import unit.PixelOffset
import unit.PixelSize
import unit.ScreenDensity
import kotlin.Pair
import kotlin.math.max

/**
 * caseIndex, fixed at construction, picks the branch of invoke that runs; captured is the single
 * value that branch reads, so one class stands for many different callbacks.
 */
class LambdaDispatcher(val caseIndex: Int, val captured: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Builds a column-sizing callback for case 0; only the arrangement is kept, as the captured
     * value, and cells is not stored.
     */
    constructor(cells: CellsSpec, arrangement: HorizontalArrangement) : this(0, arrangement)

    /**
     * The argument order differs from the primary constructor; marker is not stored, so instances
     * that differ only in marker behave alike.
     */
    constructor(captured: Any?, marker: Int, caseIndex: Int) : this(caseIndex, captured)

    /**
     * Both parameters are untyped and each case casts them, so the caller must pass exactly the
     * pair its case expects; the result is that case's last expression, often Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val spacing = captured as HorizontalArrangement
                val density = p1 as ScreenDensity
                val constraints = p2 as LayoutConstraints
                // An unbounded width cannot be split into columns, so it is reported through
                // Preconditions.fail before any division.
                if (LayoutConstraints.maxWidth(constraints.bits) == Int.MAX_VALUE) {
                    Preconditions.fail("LazyVerticalGrid's width should be bound by parent.")
                }
                val gridWidth = LayoutConstraints.maxWidth(constraints.bits)
                // Spacing is counted once per side, so two spacings are removed from the width
                // before it is split.
                val insideHorizontalPadding = density.roundToPx(spacing.getSpacing_D9Ej5fM()) * 2
                val totalHorizontalPadding = insideHorizontalPadding
                val availableWidth = gridWidth - totalHorizontalPadding
                val columns = 3
                // The width is split into three columns and the leftover pixels go one each to the
                // first columns: 980 px gives a base of 326 with 2 left over, so the sizes become
                // 327, 327 and 326.
                val baseSize = availableWidth / columns
                val remaining = availableWidth % columns
                val columnSizes = List(columns) { i ->
                    baseSize + if (i < remaining) 1 else 0
                }
                val sizes = columnSizes.toIntArray()
                val positions = IntArray(sizes.size)
                // arrange writes each column's start offset into positions and is given the full
                // grid width.
                spacing.arrange(density, gridWidth, sizes, LayoutDirection.Ltr, positions)
                // The result pairs sizes and offsets index by index.
                CellSizes(sizes, positions)
            }

            1 -> {
                val collector = captured as SafeCollector
                var accumulator = p1 as Int
                val element = p2 as ContextElement
                val key = element.getKey()
                // emitChild is the collecting context's element for the same key, so each element
                // of the emitting context is compared with its counterpart.
                val emitChild = collector.collectContext.get(key)

                // Job elements are not compared by identity: a job counts as the same if walking
                // up through scope coroutines reaches the collecting job.
                if (key === JobKey.instance) {
                    val collectJob = emitChild as Job?
                    var job = element as Job?
                    var emissionParent: Job? = null
                    // Walk up through scope coroutines until the collecting job or a non-scope job is reached
                    while (job != null) {
                        if (job === collectJob || job !is ScopeCoroutine) {
                            emissionParent = job
                            break
                        }
                        // A missing parent handle ends the walk with job null, and that result
                        // matches only a null collectJob.
                        val handle = JobSupport.parentHandle.get(job) as ChildHandle?
                        job = handle?.getParent()
                    }
                    // Any other parent means the emission came from a different coroutine, which
                    // the thrown message reports.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString())
                    }
                    // A Job element adds to the count only when the collecting context also has a
                    // job.
                    if (collectJob != null) accumulator++
                } else if (element !== emitChild) {
                    // A mismatching non-Job element drives the accumulator to Int.MIN_VALUE, so a
                    // few further increments still leave it far below zero.
                    accumulator = Int.MIN_VALUE
                } else {
                    // Identical elements count as a match.
                    accumulator++
                }
                // The updated count is returned as the next accumulator value.
                accumulator
            }

            2 -> {
                val content = captured as ScreenModel
                val composer = p1 as Composer
                // Cases 2, 3, 5, 9 and 19 each forward to one piece of content, with changed flags
                // built by ChangedFlags.update(1); p2 is ignored.
                val changed = ChangedFlags.update(1)
                ScreenComposables.screenContent(content, composer, changed)
                Unit
            }

            3 -> {
                val content = captured as BoundsContent
                val composer = p1 as Composer
                val changed = ChangedFlags.update(1)
                MaterialComposables.materialContent(content, composer, changed)
                Unit
            }

            4 -> {
                val actualPadding = captured as DragTarget
                // Only the packed offset in p2 is used; p1 is ignored.
                actualPadding.dispatchDelta((p2 as Offset).packedValue)
                Unit
            }

            5 -> {
                val actualPadding = captured as MaterialContent
                val composer = p1 as Composer
                val changed = ChangedFlags.update(1)
                actualPadding.invokeContent(composer, changed)
                Unit
            }

            6 -> {
                val actualContentSize = captured as BoundsRule
                val contentRect = p1 as RectF
                val layoutRect = p2 as RectF
                val contentBounds = RectConversions.toRect(contentRect)
                val containerBounds = RectConversions.toRect(layoutRect)
                // Mode 3 accepts any overlap between the two rectangles; every other mode requires
                // the container to hold the content's centre. The Boolean is returned as it is.
                val rectAdjustment = when (actualContentSize.mode) {
                    3 -> contentBounds.overlaps(containerBounds)
                    else -> containerBounds.contains(contentBounds.center())
                }
                rectAdjustment
            }

            7 -> {
                val actualPadding = captured as TapNode
                val offset = p2 as Offset
                val layoutTaskScope = actualPadding.tapScope()
                val autoCancelEvent = TapEvent(actualPadding, offset, null)
                // The tap is handled asynchronously: a TapEvent is launched in the node's tap
                // scope, and invoke returns Unit without waiting for it.
                Builders.launch(layoutTaskScope, null, null, autoCancelEvent, 3)
                Unit
            }

            8 -> {
                val actualPadding = captured as FixedOutline
                // Both arguments are ignored; the same captured outline is returned on every call.
                actualPadding
            }

            9 -> {
                val actualPadding = captured as ContentSlot
                val composer = p1 as Composer
                val changed = ChangedFlags.update(1)
                actualPadding.Content(composer, changed)
                Unit
            }

            10 -> {
                val sheetState = captured as SheetState
                val sheetBodySize = p1 as PixelSize
                // The maximum height in p2 is taken as the full height; each anchor is an offset,
                // and Hidden always maps to that full height.
                val sheetFullHeight = LayoutConstraints.maxHeight((p2 as LayoutConstraints).bits).toFloat()

                // Compute the anchors and the intended initial value
                var calculatedInitialValue = SheetValue.Hidden
                val anchorMap = linkedMapOf<SheetValue, Float>()
                anchorMap[SheetValue.Hidden] = sheetFullHeight

                // The low 32 bits of the packed body size are read as the sheet's height.
                val sheetHeight = (sheetBodySize.packedSize and 0xffffffffL).toInt()
                val halfSheetHeight = sheetFullHeight / 2f
                // With a full height of 2000, a 1200 px sheet yields Hidden 2000,
                // PartiallyExpanded 1000 and Expanded 800; a 600 px sheet is not taller than half,
                // so only Hidden and Expanded at 1400 are set.
                val isSheetTallerThanHalfScreen = sheetHeight > sheetFullHeight / 2

                if (isSheetTallerThanHalfScreen && !sheetState.skipPartiallyExpanded) {
                    anchorMap[SheetValue.PartiallyExpanded] = halfSheetHeight
                }
                // A zero-height sheet gets no Expanded anchor, which leaves Hidden as the only
                // anchor.
                if (sheetHeight != 0) {
                    // max keeps the Expanded offset at 0 or above when the sheet is taller than
                    // the full height.
                    val fullyExpanded = max(0f, sheetFullHeight - sheetHeight)
                    anchorMap[SheetValue.Expanded] = fullyExpanded
                }

                // We might need to reset the sheet value if the current value is excluded from anchors
                val previousValOrInitialValue =
                    (sheetState.draggable.currentValueState as ObservableState).getValue() as SheetValue
                // The current value is kept while its anchor still exists; otherwise
                // PartiallyExpanded falls back to Expanded and then to Hidden, and Expanded falls
                // back to Hidden.
                calculatedInitialValue = when (previousValOrInitialValue) {
                    SheetValue.Hidden -> calculatedInitialValue

                    SheetValue.PartiallyExpanded -> {
                        val isPeek = anchorMap.containsKey(SheetValue.PartiallyExpanded)
                        when {
                            isPeek -> SheetValue.PartiallyExpanded
                            anchorMap.containsKey(SheetValue.Expanded) -> SheetValue.Expanded
                            else -> calculatedInitialValue
                        }
                    }

                    SheetValue.Expanded -> {
                        val isExpanded = anchorMap.containsKey(SheetValue.Expanded)
                        when {
                            isExpanded -> SheetValue.Expanded
                            else -> calculatedInitialValue
                        }
                    }
                }

                // Returns the anchors together with the value the sheet should settle on.
                MapAnchors(anchorMap) to calculatedInitialValue
            }

            11 -> {
                val content = captured as UiModifier
                val composer = p1 as Composer
                // Follows the same pattern as the other content cases, but uses changed flags
                // built from 7 and hands the captured modifier to sheetContent.
                val changed = ChangedFlags.update(7)
                SheetComposables.sheetContent(content, composer, changed)
                kotlin.Unit
            }

            12 -> {
                val v = captured as h_2
                // One value may implement several callback interfaces, so each check runs
                // independently instead of as an else chain.
                if (p2 is RememberCallback) {
                    val item = p2
                    // The set in v.h is created on first use and stored back, so later calls reuse
                    // it; each remember callback is also appended to v.f.
                    var updaters = v.h as MutableHashSet?
                    if (updaters == null) {
                        updaters = MutableHashSet()
                        v.h = updaters
                    }
                    updaters.insert(item)
                    (v.f as ObjectList).append(item)
                }
                if (p2 is ScopeCallback) v.e(p2)
                if (p2 is RestartScope) p2.release()
                Unit
            }

            13 -> {
                val channel = captured as Recomposer
                val changedValues = p1 as Set<*>
                var continuation: Any? = null
                // The pending changes are copied and the continuation is chosen together under
                // stateLock; the continuation is resumed only after the lock is released.
                synchronized(channel.stateLock) {
                    // If the recomposer state is below Idle, the changes are dropped and nothing
                    // is resumed.
                    if ((channel.stateFlow.getValue() as RecomposerState).compareTo(RecomposerState.Idle) >= 0) {
                        val crossed = channel.pendingChanges

                        // A ScatterSetWrapper is scanned through its backing arrays directly: each
                        // metadata long packs eight slot bytes, and a byte below 128 marks an
                        // occupied slot whose element sits at index * 8 + j.
                        if (changedValues is ScatterSetWrapper) {
                            val backing = changedValues.backing
                            val elements = backing.elements
                            val controlBytes = backing.metadata
                            val lastIndex = controlBytes.size - 2
                            if (lastIndex >= 0) {
                                var index = 0
                                while (true) {
                                    var slotMask = controlBytes[index]
                                    if ((slotMask.inv() shl 7 and slotMask and -9187201950435737472L) != -9187201950435737472L) {
                                        // The last group may hold fewer than eight slots
                                        val numSlots = 8 - ((index - lastIndex).inv() ushr 31)
                                        for (j in 0 until numSlots) {
                                            if ((slotMask and 255L) < 128L) {
                                                val element = elements[(index shl 3) + j]
                                                // Elements that are not StateObjectImpl are always
                                                // forwarded; state objects are forwarded only when
                                                // isReadIn(1) is true.
                                                if (element !is StateObjectImpl || element.isReadIn(1)) {
                                                    crossed.add(element)
                                                }
                                            }
                                            // Shifting by 8 brings the next slot's byte into the
                                            // low bits.
                                            slotMask = slotMask shr 8
                                        }
                                        if (numSlots != 8) break
                                    }
                                    if (index == lastIndex) break
                                    index++
                                }
                            }
                        } else {
                            // Any other set goes through its plain iterator with the same filter.
                            for (element in changedValues) {
                                if (element is StateObjectImpl && !element.isReadIn(1)) continue
                                crossed.add(element)
                            }
                        }
                        // The continuation may be null, in which case nothing is resumed once the
                        // lock is released.
                        continuation = channel.nextContinuation()
                    }
                }
                (continuation as CancellableContinuation?)?.resumeWith(Result.success(Unit))
                Unit
            }

            14 -> {
                val channelMutation = captured as ProducerChannel
                val set = p1 as Set<*>
                // Unlike case 13, no elements are copied: the whole set is offered once, as soon
                // as one element passes the isReadIn(4) filter.
                if (set is ScatterSetWrapper) {
                    val backing = set.backing
                    val elements = backing.elements
                    val controlBytes = backing.metadata
                    val lastIndex = controlBytes.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slotMask = controlBytes[index]
                            if ((slotMask.inv() shl 7 and slotMask and -9187201950435737472L) != -9187201950435737472L) {
                                val numSlots = 8 - ((index - lastIndex).inv() ushr 31)
                                for (j in 0 until numSlots) {
                                    if ((slotMask and 255L) < 128L) {
                                        val element = elements[(index shl 3) + j]
                                        if (element !is StateObjectImpl || element.isReadIn(4)) {
                                            channelMutation.offer(set)
                                            // Returning here stops the scan, so the set is offered
                                            // at most once.
                                            return Unit
                                        }
                                    }
                                    slotMask = slotMask shr 8
                                }
                                if (numSlots != 8) break
                            }
                            if (index == lastIndex) break
                            index++
                        }
                    }
                    Unit
                } else if (set.isEmpty()) {
                    // An empty plain set offers nothing.
                    Unit
                } else {
                    val e = set.iterator()
                    while (e.hasNext()) {
                        val element = e.next()
                        // State objects not read in 4 are skipped; the first other element
                        // triggers the offer and ends the loop.
                        if (element is StateObjectImpl && !element.isReadIn(4)) continue
                        channelMutation.offer(set)
                        break
                    }
                    Unit
                }
            }

            15 -> {
                val moduleDefinitionBuilder = captured as ViewDefinitionBuilder
                val context = p1 as Context
                val appContext = p2 as AppContext
                // The result of the call is returned unchanged.
                ViewDefinitionBuilder.a(moduleDefinitionBuilder, context, appContext)
            }

            16 -> {
                val listSaver = captured as Saver
                val scope = p1 as SaverScope
                val value = p2 as MutableValue
                val composableViewModel = value

                // Only snapshot-backed state can be saved here, because its mutation policy is
                // carried into the SavedState; any other MutableValue is rejected.
                if (composableViewModel !is SnapshotState) {
                    throw IllegalArgumentException("If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()")
                }
                val saved = listSaver.save(scope, composableViewModel.getValue())
                // When the inner saver returns null, nothing is saved and null is returned.
                if (saved != null) {
                    val snapshotMutationPolicy = composableViewModel.policy() as MutationPolicy
                    // The saved value is paired with the state's own policy.
                    SavedState(saved, snapshotMutationPolicy)
                } else {
                    null
                }
            }

            17 -> {
                val changedValues = p1 as Set<*>
                val immCommutables = captured as SnapshotObserver
                // pendingChanges is an atomic slot updated without locks; it holds null, one Set
                // or a List of Sets.
                val obj = immCommutables.pendingChanges
                while (true) {
                    val commutables: Any? = obj.get()
                    // With nothing pending, a new set S1 is stored as it is; a second set S2 turns
                    // it into listOf(S1, S2), and a third gives listOf(S1, S2, S3).
                    val updated: Collection<*> = when {
                        commutables == null -> {
                            changedValues
                        }

                        commutables is Set<*> -> {
                            listOf(commutables, changedValues)
                        }

                        commutables is List<*> -> {
                            commutables + listOf(changedValues)
                        }

                        else -> {
                            ComposeErrors.reportError("Unexpected notification")
                            // Any other value in the slot is reported and then thrown as
                            // UnexpectedStateError.
                            throw UnexpectedStateError(0)
                        }
                    }
                    // compareAndSet is retried while the slot still holds the value read above;
                    // once another thread changes it, the outer loop reads the slot again and
                    // rebuilds the update.
                    do {
                        if (obj.compareAndSet(commutables, updated)) {
                            // Work is posted to onChangedExecutor only if hasPendingWork is true
                            // after the update, and the posted QueuedAction carries this observer.
                            if (immCommutables.hasPendingWork()) {
                                immCommutables.onChangedExecutor.invoke(QueuedAction(19, immCommutables))
                            }
                            return Unit
                        }
                    } while (obj.get() === commutables)
                }
            }

            18 -> {
                val formEditTextElement = captured as FormEditTextElement

                val text = p1 as String
                val textWatcher = p2 as TextWatcher

                // The call's result is returned unchanged.
                FormEditTextElement.a(formEditTextElement, text, textWatcher)
            }

            19 -> {
                val actualPadding = captured as SurfaceContent
                val composer = p1 as Composer
                val changed = ChangedFlags.update(1)
                actualPadding.renderContent(composer, changed)
                Unit
            }

            20 -> {
                val wrapper = captured as ScrollNode
                val x = p1 as Float
                val y = p2 as Float
                // The scroll is launched in the node's scroll scope, and true is returned at once,
                // before the scroll has run.
                Builders.launch(wrapper.scrollScope(), null, null, ScrollByEvent(wrapper, x, y, null), 3)
                true
            }

            21 -> {
                val delimiterChars = captured as CharArray
                val sequence = p1 as CharSequence
                val startIndex = p2 as Int

                // The search is case-sensitive and starts at startIndex; a hit always reports a
                // delimiter length of 1, so ',' found at 4 gives (4, 1).
                val indexOfAny = sequence.indexOfAny(delimiterChars, startIndex, false)
                if (indexOfAny < 0) {
                    null
                } else {
                    Pair(indexOfAny, 1)
                }
            }

            22 -> {
                val delimiters = captured as List<*>
                val sequence = p1 as CharSequence
                val startIndex = p2 as Int

                // A single delimiter uses indexOf directly; with more, every position from the
                // clamped start up to the sequence length is tried.
                val indexOfAny: Pair<Int, String>? = if (delimiters.size == 1) {
                    val delimiter = delimiters.single() as String
                    val indexOf = sequence.indexOf(delimiter, startIndex, false)
                    if (indexOf >= 0) {
                        Pair(indexOf, delimiter)
                    } else {
                        null
                    }
                } else run {
                    // A negative startIndex is clamped to 0; a startIndex past the length leaves
                    // the range empty, so the result is null.
                    var index = if (startIndex >= 0) startIndex else 0
                    val indices = IntRange(index, sequence.length)
                    val step = indices.step
                    val last = indices.last
                    // String and other CharSequence inputs are scanned with the same loop.
                    if (sequence is String) {
                        if (step > 0 && index <= last || step < 0 && last <= index) {
                            while (true) {
                                var element: String? = null
                                val it = delimiters.iterator()
                                while (it.hasNext()) {
                                    // At each position the delimiters are tried in list order and
                                    // the first match wins, so with delimiters ab then a in xab
                                    // the scan returns (1, ab), not (1, a).
                                    val candidate = it.next() as String
                                    if (candidate.regionMatches(0, sequence, index, candidate.length, false)) {
                                        element = candidate
                                        break
                                    }
                                }
                                if (element != null) {
                                    return@run Pair(index, element)
                                }

                                if (index == last) {
                                    break
                                }
                                index += step
                            }
                            null
                        } else null
                    } else if (step > 0 && index <= last || step < 0 && last <= index) {
                        while (true) {
                            var element: String? = null
                            val it = delimiters.iterator()
                            while (it.hasNext()) {
                                val candidate = it.next() as String
                                if (candidate.regionMatches(0, sequence, index, candidate.length, false)) {
                                    element = candidate
                                    break
                                }
                            }
                            if (element != null) {
                                return@run Pair(index, element)
                            }

                            if (index == last) {
                                break
                            }
                            index += step
                        }
                        null
                    } else null
                }

                // The found delimiter is reduced to its length, giving the same (index, length)
                // shape as case 21.
                if (indexOfAny != null) {
                    Pair(
                        indexOfAny.first,
                        indexOfAny.second.length
                    )
                } else {
                    null
                }
            }

            else -> {
                val alignment = captured as Aligner
                val size = p1 as PixelSize
                val layoutDirection = p2 as LayoutDirection
                // Any case number not listed above lands here: the captured Aligner is called with
                // 0L as its first argument and the given packed size as its second, and the packed
                // result is returned as a PixelOffset.
                val offset = alignment.align(0L, size.packedSize, layoutDirection)
                PixelOffset(offset)
            }
        }
    }
}
