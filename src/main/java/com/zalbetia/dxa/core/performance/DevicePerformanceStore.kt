/*
 * Keeps each screen's Performance samples in an in-memory map and also saves every sample through
 * the collection repository on the IO dispatcher. put appends to the screen's list and starts the
 * save. get returns what has built up so far, or an empty list. clear drops only the in-memory
 * list, not saved records.
 */
package com.zalbetia.dxa.core.performance

import Ag.A
import Ag.A_2
import com.zalbetia.dxa.common.entity.DXACollectionPerformance
import com.zalbetia.dxa.common.entity.Performance
import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.data.repository.CollectionRepository
import java.util.concurrent.ConcurrentHashMap

class DevicePerformanceStore(
    private val core: DXASdkCore,
    private val coroutineScope: A_2,
    private val collectionRepository: CollectionRepository,
) {
    private val performancesByScreen = ConcurrentHashMap<Long, List<Performance>>()

    fun put(screenId: Long, devicePerformance: Performance) {
        val performances = performancesByScreen[screenId] ?: listOf()

        // Kotlin's list plus builds a new list, so a list already returned by get is not changed
        // by later samples.
        performancesByScreen[screenId] = performances + devicePerformance

        coroutineScope.A(core.dispatchers.io) {
            // The record id comes from System.nanoTime() at the moment the save runs, not when put
            // was called.
            val collection = DXACollectionPerformance(
                id = System.nanoTime(),
                d = devicePerformance,
                o = devicePerformance.offset,
                t = CollectionDataType.PERFORMANCE.value
            )
            collectionRepository.save(screenId, collection)
        }
    }

    fun get(screenId: Long): List<Performance> {
        return performancesByScreen[screenId] ?: listOf()
    }

    fun clear(screenId: Long) {
        performancesByScreen.remove(screenId)
    }
}
