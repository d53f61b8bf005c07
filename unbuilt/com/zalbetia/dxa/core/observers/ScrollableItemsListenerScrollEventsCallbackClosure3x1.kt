/*
 * Turns ViewPager page scroll callbacks into ScrollData records whose horizontal part is the page
 * offset in pixels and whose vertical part is zero, stamped with the current time. Each record
 * goes to the producer. Page selections and state changes are ignored.
 */
package com.zalbetia.dxa.core.observers

import androidx.viewpager.widget.ViewPager

import com.zalbetia.dxa.common.log.DXALogger

import Cg.x_2
import Cg.y_2

internal class ScrollableItemsListenerScrollEventsCallbackClosure3x1(
    private val pager: ViewPager,
    private val producer: y_2
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val scrollData = ScrollData(
            positionOffsetPixels,
            0,
            System.currentTimeMillis()
        )

        DXALogger.default.log("\u267B\uFE0F ScrollableItemsListener::detectScroll sID ${pager.id} scrollData $scrollData")
        (producer as x_2).f(scrollData)
    }

    override fun onPageScrollStateChanged(state: Int) { /* NA */ }
    override fun onPageSelected(position: Int) { /* NA */ }
}
