/*
 * Same pattern as the page-event flow but with a scroll-state callback: the wrapper is handed to
 * the pager through b, and the block passed to a removes that same instance from g1.
 */
package com.zalbetia.dxa.core.observers

import Cg.y_2
import androidx.viewpager.widget.ViewPager
import com.zalbetia.dxa.common.log.DXALogger
import app.config.a

suspend fun y_2.ViewPagerScrollStateFlow(
    pager: ViewPager,
) {
    val listener = ScrollableItemsListenerScrollStateEventsCallbackClosure1x1(
        pager,
        this
    )

    pager.b(listener)

    // Remove the listener once the flow is closed
    a {
        pager.removeOnPageChangeListener(listener)
    }
}

private fun ViewPager.removeOnPageChangeListener(
    listener: ScrollableItemsListenerScrollStateEventsCallbackClosure1x1
) {
    DXALogger.default.log("♻️ ScrollableItemsListener::awaitClose called!")
    g1?.remove(listener)
}
