/*
 * Records an MXO tracking-id update as a string custom dimension on the most recent screen, using
 * the same chain contract as the other consumers: false passes the event on, true stops it.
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
import com.zalbetia.mobile.sdk.internal.eventbus.events.MXOTidUpdated

/**
 * Consumes [MXOTidUpdated] events and saves the payload as a custom dimension with key `mxoTID`.
 */
class MxoTidEventConsumer(
    private val collectionRepository: CollectionRepository,
    private val screenMemoryDataSource: ScreenMemoryDataSource,
    private val coroutineScope: CoroutineScope,
) : EventConsumer {
    companion object {
        const val MXO_TID_CUSTOM_DIMENSION_NAME = "mxoTID"
    }

    override fun consume(event: Any): Boolean {
        if (event !is MXOTidUpdated) {
            return false
        }
        // An id of 0 is treated as no screen to attach to, so the event is declined rather than
        // saved.
        val screen = screenMemoryDataSource.getLast()
        if (screen.id == 0L) {
            return false
        }
        val customDimension = CustomDimensionString(
            name = MXO_TID_CUSTOM_DIMENSION_NAME,
            value = event.payload,
        )
        // The screen and the dimension are captured before launching, so the save targets the
        // screen that was last when the event arrived. Any failure inside the coroutine cannot
        // change the true that was already returned.
        coroutineScope.launch {
            DXALogger.default.log(
                "Saved TID as custom dimension for ${screen.name}(${screen.id})",
                logLevel = LogLevel.DEVELOPER,
            )
            collectionRepository.save(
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
