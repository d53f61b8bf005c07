/*
 * Logs the touch event produced when RecyclerView scrolling is combined with touch input, through
 * the default logger.
 */
package com.zalbetia.dxa.core.observers

import com.zalbetia.dxa.common.entity.TouchEvent
import com.zalbetia.dxa.common.log.DXALogger

internal suspend fun logCombinedScrollCoroutine(touchEvent: TouchEvent) =
    DXALogger.default.log("♻️ ScrollableItemsListener::detectScroll for RecyclerView combineScrollAndTouch $touchEvent")
