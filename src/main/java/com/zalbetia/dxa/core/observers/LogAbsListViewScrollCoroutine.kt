/*
 * Logs the final scroll data gathered for an AbsListView through the default logger.
 */
package com.zalbetia.dxa.core.observers

import com.zalbetia.dxa.common.log.DXALogger

internal suspend fun logAbsListViewScrollCoroutine(scrollData: ScrollData) =
    DXALogger.default.log("♻️ ScrollableItemsListener::detectScroll for AbsListView finalScrollData $scrollData")
