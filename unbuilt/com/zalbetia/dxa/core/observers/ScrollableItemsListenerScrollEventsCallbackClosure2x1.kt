/*
 * Turns AbsListView scroll callbacks into ScrollData records with a zero horizontal part and a
 * vertical offset that the listener computes from the first visible item, then logs each record
 * and passes it to the producer. Scroll state changes are ignored.
 */
package com.zalbetia.dxa.core.observers

import android.widget.AbsListView

import com.zalbetia.dxa.common.log.DXALogger

import Cg.x_2
import Cg.y_2

internal class ScrollableItemsListenerScrollEventsCallbackClosure2x1(
    private val listener: ScrollableItemsListener,
    private val view: AbsListView,
    private val producer: y_2
) : AbsListView.OnScrollListener {

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        /* NA */
    }

    override fun onScroll(
        view: AbsListView?,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        // The offset is computed for the constructor's view, not for the callback's nullable view
        // parameter.
        val dy = listener.computeVerticalScrollOffset(this@ScrollableItemsListenerScrollEventsCallbackClosure2x1.view, firstVisibleItem)
        val scrollData = ScrollData(0, dy, System.currentTimeMillis())

        DXALogger.default.log("\u267B\uFE0F ScrollableItemsListener::detectScroll sID ${this@ScrollableItemsListenerScrollEventsCallbackClosure2x1.view.id} scrollData $scrollData")
        (producer as x_2).f(scrollData)
    }
}
