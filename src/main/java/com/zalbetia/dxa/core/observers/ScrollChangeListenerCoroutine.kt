/*
 * Turns a view's scroll-change callbacks into a flow of ScrollData, with one timestamped sample
 * per callback. The listener is removed when collection ends.
 */
package com.zalbetia.dxa.core.observers

import android.view.View
import com.zalbetia.dxa.common.log.DXALogger
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

internal suspend fun ScrollableItemsListener.scrollChangeListenerCoroutine(view: View) = callbackFlow<ScrollData> {
    view.setOnScrollChangeListener{ scrollView, scrollX, scrollY, oldScrollX, oldScrollY ->
        onScrollChanged(view, this, scrollView, scrollX, scrollY, oldScrollX, oldScrollY)
    }
    // Suspends until the collector cancels. callbackFlow requires this call, and on close it
    // clears the listener so the view stops sending.
    awaitClose {
        removeScrollChangeListener(view)
    }
}

private fun onScrollChanged(
    view: View,
    producer: ProducerScope<ScrollData>,
    scrollView: View,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int
) {
    // Reads the offsets from the view itself rather than from the callback arguments, and stamps
    // the sample with the current wall-clock time.
    val scrollData = ScrollData(view.scrollX, view.scrollY, System.currentTimeMillis())
    DXALogger.default.log("♻️ ScrollableItemsListener::detectScroll sID ${view.id} scrollData $scrollData")
    // trySend does not suspend, so it can be called from inside the listener callback. Its result
    // is not checked.
    producer.trySend(scrollData)
}

private fun removeScrollChangeListener(view: View) {
    DXALogger.default.log("♻️ ScrollableItemsListener::awaitClose called!")
    view.setOnScrollChangeListener(null)
}
