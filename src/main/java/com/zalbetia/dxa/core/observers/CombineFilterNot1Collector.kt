/*
 * Drops ScrollData whose oX and oY are both zero and passes on the rest; non-ScrollData values
 * fail the cast and throw.
 */
package com.zalbetia.dxa.core.observers

import kotlinx.coroutines.flow.FlowCollector

internal class CombineFilterNot1Collector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val data = value as ScrollData
        if (data.oX != 0 || data.oY != 0) {
            collector.emit(value)
        }
    }
}
