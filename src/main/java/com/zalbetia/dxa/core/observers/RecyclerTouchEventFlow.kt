/*
 * Turns an untyped upstream flow of Pair<ScrollData, TouchEvent> into TouchEvents for a
 * RecyclerView, converting each item through the listener as it is collected.
 */
package com.zalbetia.dxa.core.observers

import androidx.recyclerview.widget.RecyclerView
import com.zalbetia.dxa.common.entity.TouchEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecyclerTouchEventFlow(
    private val upstream: Flow<Any?>,
    private val listener: ScrollableItemsListener,
    private val view: RecyclerView
) : Flow<TouchEvent> {

    override suspend fun collect(collector: FlowCollector<TouchEvent>) {
        // The same RecyclerView from construction is passed to every conversion.
        upstream.collect(
            RecyclerTouchEventCollector(
                collector = collector,
                listener = listener,
                view = view
            )
        )
    }

}
