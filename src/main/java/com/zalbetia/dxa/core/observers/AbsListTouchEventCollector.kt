package com.zalbetia.dxa.core.observers

import android.widget.AbsListView
import com.zalbetia.dxa.common.entity.TouchEvent
import kotlinx.coroutines.flow.FlowCollector

class AbsListTouchEventCollector(
    private val collector: FlowCollector<TouchEvent>,
    private val listener: ScrollableItemsListener,
    private val view: AbsListView
) : FlowCollector<Any?> {

    /**
     * Upstream must emit Pair<ScrollData, TouchEvent>; a value that is not a Pair fails the cast and ends the
     * collection with an exception.
     */
    override suspend fun emit(value: Any?) {
        collector.emit(
            with(listener) { (value as Pair<ScrollData, TouchEvent>).toTouchEvent(view) })
    }

}
