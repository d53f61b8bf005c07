package com.zalbetia.dxa.core.observers

import androidx.recyclerview.widget.RecyclerView
import com.zalbetia.dxa.common.entity.TouchEvent
import kotlinx.coroutines.flow.FlowCollector

class RecyclerTouchEventCollector(
    private val collector: FlowCollector<TouchEvent>,
    private val listener: ScrollableItemsListener,
    private val view: RecyclerView
) : FlowCollector<Any?> {

    /**
     * The unchecked cast to Pair<ScrollData, TouchEvent> checks only Pair at runtime, so element types must
     * already match upstream.
     */
    override suspend fun emit(value: Any?) {
        collector.emit(
            with(listener) { (value as Pair<ScrollData, TouchEvent>).toTouchEvent(view) })
    }

}
