/*
 * Turns an untyped upstream flow into TouchEvents for an AbsListView by wrapping the caller's
 * collector, so each item is converted as it arrives.
 */
package com.zalbetia.dxa.core.observers

import android.widget.AbsListView
import com.zalbetia.dxa.common.entity.TouchEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AbsListTouchEventFlow(
    private val upstream: Flow<Any?>,
    private val listener: ScrollableItemsListener,
    private val view: AbsListView
) : Flow<TouchEvent> {

    override suspend fun collect(collector: FlowCollector<TouchEvent>) {
        // Each call to collect starts a new upstream collection.
        upstream.collect(
            AbsListTouchEventCollector(
                collector = collector,
                listener = listener,
                view = view
            )
        )
    }

}
