/*
 * Turns scrolling of list, recycler, pager and plain views into TouchEvents on one shared flow.
 * Each detect method builds a callbackFlow of scroll deltas from the view's scroll callback and a
 * callbackFlow of touch events from its touch listener. It combines them into (scroll, touch)
 * pairs, wraps them in a per-view-type flow and launches collection on the Main dispatcher,
 * emitting each result into scrollFlow. Cancelling the returned Job ends collection, and
 * awaitClose then detaches the listeners. The scan launched by enable fills scrollJobs per screen
 * id, and disable cancels those jobs.
 */
package com.zalbetia.dxa.core.observers

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.AbsListView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.zalbetia.dxa.common.entity.TouchEvent
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.ext.isScrollableView
import com.zalbetia.dxa.core.ext.toTouchEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Listener responsible for detecting scroll movements of [RecyclerView], [AbsListView], [ViewPager] and other views.
 */
class ScrollableItemsListener {

    /**
     * Replay and buffer are both 0, so emit suspends until every current subscriber has taken the
     * value, and a value emitted with no subscribers is lost.
     */
    private val scrollFlow = MutableSharedFlow<TouchEvent>(0)

    /**
     * Most recent down event, stored by [onDownEventReceived].
     */
    var lastDownEvent: TouchEvent? = null

    /**
     * Stores [event] as the most recent down event.
     */
    fun onDownEventReceived(event: MotionEvent) {
        // Stored with zero distances, so a down event only records timing, action and position.
        lastDownEvent = event.toTouchEvent(0f, 0f)
    }

    /**
     * Emitted scrolls, as [TouchEvent]s.
     */
    val onScrollSharedFlow: SharedFlow<TouchEvent> = scrollFlow

    /**
     * Keyed by screen id; cancelling the jobs in disable leaves the entry in the map.
     */
    internal val scrollJobs = mutableMapOf<Long, List<Job?>>()

    /**
     * The map entry is written from a Main-dispatcher coroutine, so the jobs are only present
     * once the launched coroutine has finished.
     */
    fun enable(activity: Activity, screenId: Long) {
        // A fresh scope with no lifecycle owner, so the work stops only through the jobs stored in
        // scrollJobs.
        CoroutineScope(Dispatchers.Main).launch {
            scanScrollableViewsCoroutine(screenId, activity)
        }
    }

    fun disable(screenId: Long) {
        // An unknown screen id does nothing, and cancelling already-cancelled jobs again is a
        // no-op.
        scrollJobs[screenId]?.forEach { it?.cancel() }
    }

    fun resetScrolls() {
        scrollFlow.resetReplayCache()
    }

    fun detectScrollAbsListView(view: AbsListView): Job {
        // Read once, before collection starts; touch offsets for this view are measured from this
        // value.
        val initialOffsetY = computeVerticalScrollOffset(view, view.firstVisiblePosition)
        DXALogger.default.log("\u267b\ufe0f ScrollableItemsListener::detectScroll for AbsListView $view initialOffsetY $initialOffsetY")

        val scrollEventsFlow = callbackFlow<ScrollData> {
            // Recomputed when collection starts, so the first delta is measured from the position
            // at that moment rather than from initialOffsetY.
            var lastOffsetY = computeVerticalScrollOffset(view, view.firstVisiblePosition)
            view.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) = Unit

                override fun onScroll(
                    absListView: AbsListView,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
                ) {
                    val offsetY = computeVerticalScrollOffset(absListView, firstVisibleItem)
                    // The delta is in the units of computeVerticalScrollOffset: going from 200 to
                    // 250 sends ScrollData(0, 50, now), and the horizontal delta is always 0.
                    trySend(ScrollData(0, offsetY - lastOffsetY, System.currentTimeMillis()))
                    lastOffsetY = offsetY
                }
            })
            awaitClose { view.setOnScrollListener(null) }
        }
        // Callbacks with no position change yield zero deltas, which are dropped here.
        val nonEmptyScrollFlow = CombineFilterNot1Flow(scrollEventsFlow)
            .onEach { DXALogger.default.log("\u267b\ufe0f ScrollableItemsListener::detectScroll AbsListView scroll $it") }

        val touchEventsFlow = touchEvents(view, 0, initialOffsetY)

        // combine emits nothing until both flows have produced a value, then emits on each new
        // value from either side with the latest value of the other. A scroll before any touch is
        // therefore held back, and a later touch pairs with the last scroll.
        val pairFlow = touchEventsFlow.combine(nonEmptyScrollFlow) { touchEvent, scroll -> scroll to touchEvent }

        return AbsListTouchEventFlow(pairFlow, this, view)
            .onEach { scrollFlow.emit(it) }
            .launchIn(CoroutineScope(Dispatchers.Main))
    }

    fun detectScrollRecyclerView(view: RecyclerView): Job {
        val initialOffsetX = view.computeHorizontalScrollOffset()
        val initialOffsetY = view.computeVerticalScrollOffset()
        DXALogger.default.log("\u267b\ufe0f ScrollableItemsListener::detectScroll for RecyclerView $view initialOffsetX $initialOffsetX initialOffsetY $initialOffsetY ")
        // Gives the view an id, so that view.id in the produced TouchEvents is not NO_ID.
        createIdIfNeeded(view)

        val viewTreeObserver = view.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(
            RecyclerDetectionLayoutListener(viewTreeObserver, view, this)
        )

        val scrollEventsFlow = callbackFlow<ScrollData> {
            val listener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // dx and dy are the raw pixel deltas reported by RecyclerView for this
                    // callback.
                    trySend(ScrollData(dx, dy, System.currentTimeMillis()))
                }
            }
            view.addOnScrollListener(listener)
            awaitClose { view.removeOnScrollListener(listener) }
        }
        // Only move touches pass, so no pair forms until the user has moved a finger on the view.
        val touchEventsFlow = CombineFilter2Flow(touchEvents(view, initialOffsetX, initialOffsetY))

        val pairFlow = touchEventsFlow.combine(scrollEventsFlow) { touchEvent, scroll -> scroll to touchEvent }
            .distinctUntilChanged { old, new -> old.first === new.first }

        return RecyclerTouchEventFlow(pairFlow, this, view)
            .onEach { DXALogger.default.log("\u267b\ufe0f ScrollableItemsListener::detectScroll RecyclerView scroll $it") }
            .onEach { scrollFlow.emit(it) }
            .launchIn(CoroutineScope(Dispatchers.Main))
    }

    fun detectScrollView(view: View): Job {
        val initialOffsetX = view.scrollX
        val initialOffsetY = view.scrollY
        DXALogger.default.log("\u267b\ufe0f ScrollableItemsListener::detectScroll for View $view initialOffsetX $initialOffsetX initialOffsetY $initialOffsetY ")

        val scrollEventsFlow = callbackFlow<ScrollData> {
            // View.setOnScrollChangeListener needs API 23. The view holds a single such listener,
            // so this replaces any existing one until close.
            view.setOnScrollChangeListener { _, scrollX, scrollY, oldScrollX, oldScrollY ->
                trySend(ScrollData(scrollX - oldScrollX, scrollY - oldScrollY, System.currentTimeMillis()))
            }
            awaitClose { view.setOnScrollChangeListener(null) }
        }
        val touchEventsFlow = touchEvents(view, initialOffsetX, initialOffsetY)

        val pairFlow = touchEventsFlow.combine(scrollEventsFlow) { touchEvent, scroll -> scroll to touchEvent }

        return ViewTouchEventFlow(pairFlow, this, view)
            .onEach { scrollFlow.emit(it) }
            .launchIn(CoroutineScope(Dispatchers.Main))
    }

    fun detectScrollViewPager(pager: ViewPager): Job {
        DXALogger.default.log("\u267b\ufe0f ScrollableItemsListener::detectScroll for ViewPager $pager ")
        val onPageScrolledFlow = ScrollDataFilterFlow(
            callbackFlow<Triple<Int, Float, Int>> {
                val listener = object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        trySend(Triple(position, positionOffset, positionOffsetPixels))
                    }
                }
                pager.addOnPageChangeListener(listener)
                awaitClose { pager.removeOnPageChangeListener(listener) }
            }
        )

        // Only state values equal to 1 get through this filter.
        val onPageScrollStateChangedFlow = CombineFilter1Flow(
            callbackFlow<Int> {
                val listener = object : ViewPager.SimpleOnPageChangeListener() {
                    override fun onPageScrollStateChanged(state: Int) {
                        trySend(state)
                    }
                }
                pager.addOnPageChangeListener(listener)
                awaitClose { pager.removeOnPageChangeListener(listener) }
            }
        )

        // The combined flow stays silent until a state of 1 has arrived once. After that, every
        // page-scrolled value passes, because the filter lets no other state through to change the
        // latest state value.
        val pageScrollFlow = onPageScrolledFlow.combine(onPageScrollStateChangedFlow) { scroll, _ -> scroll }

        val onScrollViewPagerFlow = PairFirstFlow(pageScrollFlow)
            .onEach { DXALogger.default.log("\u267b\ufe0f ScrollableItemsListener::detectScroll ViewPager scroll $it") }

        // A ViewPager counts as horizontal, so with a zero initial offset the touch offset is the
        // pager's absolute scrollX.
        val touchEventsFlow = touchEvents(pager, 0, 0)

        val pairFlow = touchEventsFlow.combine(onScrollViewPagerFlow) { touchEvent, scroll -> scroll to touchEvent }

        return ViewPagerTouchEventFlow(pairFlow, this, pager)
            .onEach { scrollFlow.emit(it) }
            .launchIn(CoroutineScope(Dispatchers.Main))
    }

    // Touch events of the view, carrying the scroll offset relative to the initial offsets.
    private fun touchEvents(view: View, initialOffsetX: Int, initialOffsetY: Int): Flow<TouchEvent> =
        callbackFlow {
            // Evaluated once per collection, so a later change of layout manager orientation is
            // not picked up.
            val horizontal = view.isHorizontalScroll
            // A view holds a single touch listener, so this replaces any existing one until close,
            // when it is cleared to null.
            view.setOnTouchListener { _, event ->
                val offset = if (horizontal) view.scrollX - initialOffsetX else view.scrollY - initialOffsetY
                trySend(event.toTouchEvent(0f, 0f).copy(offset = offset.toLong(), isHorizontal = horizontal))
                // Returning false leaves the touch unconsumed, so the view still handles it
                // normally.
                false
            }
            awaitClose { view.setOnTouchListener(null) }
        }

    internal fun computeVerticalScrollOffset(view: AbsListView, firstVisiblePosition: Int): Int {
        val childCount = view.childCount
        // With no children or a negative position, the method falls through to 0.
        if (firstVisiblePosition >= 0 && childCount > 0) {
            if (!view.isSmoothScrollbarEnabled) {
                val count = view.adapter.count
                val index = when {
                    firstVisiblePosition == 0 -> 0
                    firstVisiblePosition + childCount == count -> count
                    else -> childCount / 2 + firstVisiblePosition
                }
                // For example, with count 100, childCount 10 and firstVisiblePosition 40, the
                // middle case gives index 45, and 45/100*10+40 = 44.5, truncated to 44.
                return (index.toFloat() / count * childCount + firstVisiblePosition).toInt()
            }
            val firstChild = view.getChildAt(0)
            val top = firstChild.top
            val height = firstChild.height
            if (height > 0) {
                // Scaled as 100 per item: first 3, top -20, height 80 and scrollY 0 give 300 + 25
                // = 325. The result is clamped at 0, and a zero-height first child falls through
                // to 0.
                return max(
                    firstVisiblePosition * 100 - top * 100 / height +
                        (view.scrollY.toFloat() / view.height * view.adapter.count * 100).toInt(),
                    0
                )
            }
        }
        return 0
    }

    /**
     * Position, force, action, offset and orientation come from the touch. Deltas and timestamp
     * come from the scroll. The ids are those of the view and of its nearest scrollable ancestor,
     * or null when it has none.
     */
    internal fun Pair<ScrollData, TouchEvent>.toTouchEvent(view: View): TouchEvent {
        return TouchEvent(
            second.x,
            second.y,
            first.oX,
            first.oY,
            second.clickForce,
            view.id,
            findParentScrollableView(view)?.id,
            action = second.action,
            eventTimeInMillis = first.eventTimeInMillis,
            offset = second.offset,
            isScroll = true,
            isHorizontal = second.isHorizontal
        )
    }

    internal fun createIdIfNeeded(view: View) {
        if (view.id == View.NO_ID) {
            // generateViewId returns an id that does not clash with ids generated earlier in this
            // process.
            view.id = View.generateViewId()
            DXALogger.default.log("\u267b\ufe0f ScrollableItemsListener::createIdIfNeeded view $view created id ${view.id}")
        }
    }

    internal fun findParentScrollableView(view: View): View? {
        var parentView: ViewParent? = view.parent
        // The walk ends at the first parent that is not a ViewGroup, such as the root's parent or
        // null for a detached view, and returns the nearest scrollable ancestor.
        while (parentView is ViewGroup) {
            if (parentView.isScrollableView()) {
                DXALogger.default.log("\u267b\ufe0f ScrollableItemsListener::detectScroll sID ${view.id} parentView $parentView")
                return parentView
            }
            parentView = parentView.parent
        }
        return null
    }

    internal val View.isHorizontalScroll: Boolean
        get() = if (this is RecyclerView) this.getOrientation() == RecyclerView.HORIZONTAL else this is ViewPager

    /**
     * A null or custom layout manager is treated as vertical, and the result is logged on every
     * call.
     */
    internal fun RecyclerView.getOrientation() = when (val layoutManager = layoutManager) {
        is GridLayoutManager -> layoutManager.orientation
        is LinearLayoutManager -> layoutManager.orientation
        is StaggeredGridLayoutManager -> layoutManager.orientation
        else -> RecyclerView.VERTICAL
    }.also {
        DXALogger.default.log("\u267b\ufe0f ScrollableItemsListener::getOrientation RecyclerView $this getOrientation $it")
    }
}
