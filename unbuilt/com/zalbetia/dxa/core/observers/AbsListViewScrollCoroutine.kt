/*
 * Turns AbsListView scroll events into a flow of ScrollData. It installs a scroll listener bound
 * to this listener, the view and the flow's producer, and removes it when collection ends.
 */
package com.zalbetia.dxa.core.observers

import android.widget.AbsListView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

internal suspend fun ScrollableItemsListener.absListViewScrollCoroutine(absListView: AbsListView) = callbackFlow<ScrollData> {
    absListView.setOnScrollListener(
        ScrollableItemsListenerScrollEventsCallbackClosure2x1(this@absListViewScrollCoroutine, absListView, this@callbackFlow)
    )
    awaitClose {
        removeScrollListener(absListView)
    }
}

private fun removeScrollListener(absListView: AbsListView) {
    absListView.setOnScrollListener(null)
}
