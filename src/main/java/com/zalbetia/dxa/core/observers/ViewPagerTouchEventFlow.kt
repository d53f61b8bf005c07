/*
 * Turns an untyped upstream flow of Pair<ScrollData, TouchEvent> into TouchEvents tied to a
 * ViewPager, converting each item with the listener while it is collected.
 */
package com.zalbetia.dxa.core.observers

import androidx.viewpager.widget.ViewPager
import com.zalbetia.dxa.common.entity.TouchEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ViewPagerTouchEventFlow(
    private val upstream: Flow<Any?>,
    private val listener: ScrollableItemsListener,
    private val pager: ViewPager
) : Flow<TouchEvent> {

    override suspend fun collect(collector: FlowCollector<TouchEvent>) {
        // Each call to collect opens its own upstream collection.
        upstream.collect(
            ViewPagerTouchEventCollector(
                collector = collector,
                listener = listener,
                pager = pager
            ))
    }

}
