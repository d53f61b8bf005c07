/*
 * Collects upstream through a new CombineFilter2Collector on each collect, so collectors receive
 * only move touch events.
 */
package com.zalbetia.dxa.core.observers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CombineFilter2Flow<T>(private val upstream: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(CombineFilter2Collector(collector))
    }
}
