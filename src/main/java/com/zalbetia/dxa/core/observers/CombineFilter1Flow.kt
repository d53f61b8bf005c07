/*
 * Collects upstream through a new CombineFilter1Collector on each collect, so collectors receive
 * only values equal to 1.
 */
package com.zalbetia.dxa.core.observers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CombineFilter1Flow<T>(private val upstream: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(CombineFilter1Collector(collector))
    }
}
