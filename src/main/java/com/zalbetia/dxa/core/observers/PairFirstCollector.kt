/*
 * Forwards only the first element of each upstream Pair; a non-Pair value throws
 * ClassCastException.
 */
package com.zalbetia.dxa.core.observers

import kotlinx.coroutines.flow.FlowCollector

class PairFirstCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(
            (value as Pair<*, *>).first
        )
    }

}
