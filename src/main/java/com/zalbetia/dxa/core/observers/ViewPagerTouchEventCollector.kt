package com.zalbetia.dxa.core.observers

import androidx.viewpager.widget.ViewPager
import com.zalbetia.dxa.common.entity.TouchEvent
import kotlinx.coroutines.flow.FlowCollector

class ViewPagerTouchEventCollector(
    private val collector: FlowCollector<TouchEvent>,
    private val listener: ScrollableItemsListener,
    private val pager: ViewPager
) : FlowCollector<Any?> {

    /**
     * Upstream must emit Pair<ScrollData, TouchEvent>, which is checked only as a Pair at runtime; toTouchEvent
     * is called with the ViewPager type.
     */
    override suspend fun emit(value: Any?) {
        collector.emit(
            with(listener) { (value as Pair<ScrollData, TouchEvent>).toTouchEvent(pager) })
    }

}
