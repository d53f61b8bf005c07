/*
 * Turns an untyped upstream flow of Pair<ScrollData, TouchEvent> into TouchEvents for a plain
 * View, converting each item through the listener's toTouchEvent as downstream collects.
 */
package com.zalbetia.dxa.core.observers

import android.view.View
import com.zalbetia.dxa.common.entity.TouchEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ViewTouchEventFlow(
    private val upstream: Flow<Any?>,
    private val listener: ScrollableItemsListener,
    private val view: View
) : Flow<TouchEvent> {

    override suspend fun collect(collector: FlowCollector<TouchEvent>) {
        // Upstream errors and cast failures reach the caller of collect.
        upstream.collect(
            ViewTouchEventCollector(
                collector = collector,
                listener = listener,
                view = view
            ))
    }

}
