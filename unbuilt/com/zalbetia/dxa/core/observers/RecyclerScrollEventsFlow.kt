/*
 * Wraps scrollableItemsListener, the RecyclerView and the receiver scope in one callback and hands
 * it to the view through h. The block passed to a takes that same instance back out of v1 and logs
 * the call, so registering and removing must use the one object.
 */
package com.zalbetia.dxa.core.observers

import Cg.y_2
import androidx.recyclerview.widget.RecyclerView
import com.zalbetia.dxa.common.log.DXALogger
import app.config.a

suspend fun y_2.RecyclerScrollEventsFlow(
    recyclerView: RecyclerView,
    scrollableItemsListener: ScrollableItemsListener
) {
    val listener = ScrollableItemsListenerScrollEventsCallbackClosure4x1(
        scrollableItemsListener,
        recyclerView,
        this
    )

    recyclerView.h(listener)

    // Remove the listener once the flow is closed
    a {
        recyclerView.removeOnScrollListener(listener)
    }
}

private fun RecyclerView.removeOnScrollListener(
    listener: ScrollableItemsListenerScrollEventsCallbackClosure4x1
) {
    DXALogger.default.log("♻️ ScrollableItemsListener::awaitClose called!")
    v1?.remove(listener)
}
