/*
 * Handles each RecyclerView scroll callback in two independent steps. For a vertical list, it
 * reads a range of item positions from the layout manager and hands each RecyclerView found among
 * the direct children of each item's root view to the listener's observeNestedRecyclerView. Then,
 * only while the user is dragging, it sends the list's current horizontal and vertical scroll
 * offsets with a timestamp to the producer.
 */
package com.zalbetia.dxa.core.observers

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.zalbetia.dxa.common.log.DXALogger

import Cg.x_2
import Cg.y_2
import Re.q_2

internal class ScrollableItemsListenerScrollEventsCallbackClosure4x1(
    private val listener: ScrollableItemsListener,
    private val view: RecyclerView,
    private val producer: y_2
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Orientation is checked on the callback's recyclerView, while the layout manager comes
        // from the constructor's view.
        if (listener.getOrientation(recyclerView) == RecyclerView.VERTICAL) {
            val layoutManager = view.layoutManager
            var first: Int
            var last: Int

            // GridLayoutManager is a subclass of LinearLayoutManager, so it must be matched first,
            // although both branches make the same calls.
            when (layoutManager) {
                is GridLayoutManager -> {
                    first = layoutManager.M0()
                    last = layoutManager.N0()
                }
                is LinearLayoutManager -> {
                    first = layoutManager.M0()
                    last = layoutManager.N0()
                }
                is StaggeredGridLayoutManager -> {
                    // Both arrays are sized by p and reduced by q_2 helpers. A null result becomes
                    // NO_POSITION.
                    val firstPositions = IntArray(layoutManager.p)
                    layoutManager.H0(firstPositions)
                    first = q_2.N(firstPositions) ?: RecyclerView.NO_POSITION

                    val lastPositions = IntArray(layoutManager.p)
                    layoutManager.findLastVisibleItemPositions(lastPositions)
                    last = q_2.L(lastPositions) ?: RecyclerView.NO_POSITION
                }
                else -> {
                    first = RecyclerView.NO_POSITION
                    last = RecyclerView.NO_POSITION
                }
            }

            // Only direct children of each item root are checked, so a RecyclerView nested deeper
            // inside an item is not observed.
            if (first <= last) {
                for (i in first..last) {
                    val vh = recyclerView.G(i)
                    val root = vh?.run { itemView }
                    if (root is ViewGroup) {
                        for (j in 0 until root.childCount) {
                            val child = root.getChildAt(j)
                            if (child is RecyclerView) {
                                listener.observeNestedRecyclerView(child)
                            }
                        }
                    }
                }
            }
        }

        // Offsets are sent only in the dragging state. Flinging or settling after the finger lifts
        // sends nothing, although nested lists are still scanned.
        if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val scrollData = ScrollData(
                recyclerView.computeHorizontalScrollOffset(),
                recyclerView.computeVerticalScrollOffset(),
                System.currentTimeMillis()
            )

            DXALogger.default.log("\u267B\uFE0F ScrollableItemsListener::detectScroll RecyclerView sID ${view.id} scrollOffset $scrollData ")
            (producer as x_2).f(scrollData)
        }
    }
}
