/*
 * Logs each ViewPager scroll state change and passes the raw state integer to the producer. Page
 * offsets and selections are ignored. The producer must be an x_2 at runtime, or the cast throws.
 */
package com.zalbetia.dxa.core.observers

import androidx.viewpager.widget.ViewPager

import com.zalbetia.dxa.common.log.DXALogger

import Cg.x_2
import Cg.y_2

internal class ScrollableItemsListenerScrollStateEventsCallbackClosure1x1(
    private val pager: ViewPager,
    private val producer: y_2
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        /* NA */
    }

    override fun onPageSelected(position: Int) {
        /* NA */
    }

    override fun onPageScrollStateChanged(state: Int) {
        DXALogger.default.log("\u267B\uFE0F ScrollableItemsListener::detectScroll sID ${pager.id} state $state")
        (producer as x_2).f(state)
    }
}
