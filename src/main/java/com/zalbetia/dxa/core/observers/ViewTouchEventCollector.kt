package com.zalbetia.dxa.core.observers

import android.view.View
import com.zalbetia.dxa.common.entity.TouchEvent
import kotlinx.coroutines.flow.FlowCollector

class ViewTouchEventCollector(
    private val collector: FlowCollector<TouchEvent>,
    private val listener: ScrollableItemsListener,
    private val view: View
) : FlowCollector<Any?> {

    /**
     * The unchecked cast to Pair<ScrollData, TouchEvent> does not check element types, so a wrong upstream type
     * only fails later inside toTouchEvent.
     */
    override suspend fun emit(value: Any?) {
        collector.emit(
            with(listener) { (value as Pair<ScrollData, TouchEvent>).toTouchEvent(view) })
    }

}
