/*
 * Logs the final touch event for an AbsListView, then passes it to the listener's touch event
 * handler.
 */
package com.zalbetia.dxa.core.observers

import com.zalbetia.dxa.common.entity.TouchEvent
import com.zalbetia.dxa.common.log.DXALogger

internal suspend fun ScrollableItemsListener.absListViewTouchCoroutine(touchEvent: TouchEvent) {
    DXALogger.default.log(
        "♻️ ScrollableItemsListener::detectScroll for AbsListView finalTouchEvent $touchEvent"
    )
    touchEventHandler.handle(touchEvent)
}
