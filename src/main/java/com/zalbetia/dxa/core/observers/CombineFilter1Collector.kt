/*
 * Passes on only values equal to 1; each value is cast to Int, so non-Int values throw.
 */
package com.zalbetia.dxa.core.observers

import kotlinx.coroutines.flow.FlowCollector

internal class CombineFilter1Collector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val data = value as Int
        if (data == 1) {
            collector.emit(value)
        }
    }
}
