/*
 * Turns a feedback-submission event into a string custom dimension on the most recent screen,
 * acting as one link in a consumer chain where returning false hands the event to the next
 * consumer.
 */
package com.zalbetia.dxa.core.bridge.consumer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.zalbetia.dxa.common.entity.CustomDimensionString
import com.zalbetia.dxa.common.entity.DXACollectionDimension
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository
import com.zalbetia.mobile.sdk.internal.eventbus.events.DFSubmitFeedback

/**
 * Consumes [DFSubmitFeedback] events and saves the payload as a custom dimension with key `dfCCID`.
 */
class DfCcidEventConsumer(
    private val collectionRepository: CollectionRepository,
    private val screenMemoryDataSource: ScreenMemoryDataSource,
    private val coroutineScope: CoroutineScope,
) : EventConsumer {
    companion object {
        const val DF_CCID_CUSTOM_DIMENSION_NAME = "dfCCID"
    }

    /**
     * Claims the event only when it has the right type and the last screen's id is not 0, and the
     * true result comes back before the save has run.
     */
    override fun consume(event: Any): Boolean {
        if (event !is DFSubmitFeedback) {
            return false
        }
        val screen = screenMemoryDataSource.getLast()
        if (screen.id == 0L) {
            return false
        }
        val customDimension = CustomDimensionString(
            name = DF_CCID_CUSTOM_DIMENSION_NAME,
            value = event.payload,
        )
        coroutineScope.launch {
            DXALogger.default.log(
                "Saved CCID as custom dimension for ${screen.name}(${screen.id})",
                logLevel = LogLevel.DEVELOPER,
            )
            // The offset is event time minus screen start, e.g. 5000 - 4200 = 800, while an event
            // at or before the start, giving 0 or less, is saved as 10.
            repository@ collectionRepository.save(
                screen.id,
                DXACollectionDimension(
                    d = customDimension,
                    // Offsets below 1 ms are stored as 10 ms
                    o = if (event.timestamp - screen.startTime < 1L) 10L else event.timestamp - screen.startTime,
                ),
            )
        }
        return true
    }
}
