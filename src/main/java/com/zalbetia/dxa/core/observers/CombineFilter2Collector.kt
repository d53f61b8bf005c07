/*
 * Passes on only TouchEvents whose action equals the value of CollectionDataType.TOUCH_MOVE; each
 * value is cast to TouchEvent, so other types throw.
 */
package com.zalbetia.dxa.core.observers

import com.zalbetia.dxa.common.entity.TouchEvent
import com.zalbetia.dxa.common.enums.CollectionDataType
import kotlinx.coroutines.flow.FlowCollector

internal class CombineFilter2Collector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val data = value as TouchEvent
        if (data.action == CollectionDataType.TOUCH_MOVE.value) {
            collector.emit(value)
        }
    }
}
