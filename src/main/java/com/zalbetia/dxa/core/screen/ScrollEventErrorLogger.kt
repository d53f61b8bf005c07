package com.zalbetia.dxa.core.screen

import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs an exception raised while collecting the scroll events of a screen.
 */
internal class ScrollEventErrorLogger(
    val screen: Screen
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    /**
     * Only logs; the collector is unused and nothing is rethrown, so the failure stays inside this
     * handler.
     */
    override suspend fun invoke(collector: FlowCollector<*>, exception: Throwable) {
        DXALogger.default.log("♻️ onScrollEvent for screen ${screen.name} with screenId ${screen.id} exception $exception")
    }
}
