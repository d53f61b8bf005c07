/*
 * Wraps the pager and the receiver scope in one page-change callback, hands it to the pager
 * through b, and in the block passed to a takes that same instance out of g1 and logs the call.
 */
package com.zalbetia.dxa.core.observers

import Cg.y_2
import androidx.viewpager.widget.ViewPager
import com.zalbetia.dxa.common.log.DXALogger
import app.config.a

suspend fun com.zalbetia.dxa.core.observers.ViewPagerScrollEventsFlow(
    pager: ViewPager,
) {
    val listener = ScrollableItemsListenerScrollEventsCallbackClosure3x1(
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
    listener: ScrollableItemsListenerScrollEventsCallbackClosure3x1
) {
    DXALogger.default.log("♻️ ScrollableItemsListener::awaitClose called!")
    g1?.remove(listener)
}
