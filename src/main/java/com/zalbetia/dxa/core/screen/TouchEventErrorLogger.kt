package com.zalbetia.dxa.core.screen

import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Logs an exception raised while collecting the touch events of a screen.
 */
internal class TouchEventErrorLogger(
    val screen: Screen,
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    /**
     * Only logs; the collector is unused and the exception is not rethrown, so collection ends
     * without the caller seeing the error.
     */
    override suspend fun invoke(collector: FlowCollector<*>, exception: Throwable) {
        DXALogger.default.log("♻️ onTouchEvent for screen ${screen.name} with screenId ${screen.id} exception $exception")
    }
}
