/*
 * Logs the final touch event alongside the given scrollable view, then passes the event to the
 * listener's touch event handler.
 */
package com.zalbetia.dxa.core.observers

import android.view.View
import com.zalbetia.dxa.common.entity.TouchEvent
import com.zalbetia.dxa.common.log.DXALogger

internal suspend fun ScrollableItemsListener.genericViewTouchCoroutine(touchEvent: TouchEvent, scrollableView: View) {
    DXALogger.default.log(
        "♻️ ScrollableItemsListener::detectScroll for $scrollableView finalTouchEvent $touchEvent"
    )
    touchEventHandler.handle(touchEvent)
}
