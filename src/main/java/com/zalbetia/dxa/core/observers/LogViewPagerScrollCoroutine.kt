/*
 * Logs the final scroll data gathered for a ViewPager through the default logger.
 */
package com.zalbetia.dxa.core.observers

import com.zalbetia.dxa.common.log.DXALogger

internal suspend fun logViewPagerScrollCoroutine(scrollData: ScrollData) =
    DXALogger.default.log("♻️ ScrollableItemsListener::detectScroll for ViewPager finalScrollData $scrollData")
