/*
 * Collects upstream through a new CombineFilterNot1Collector on each collect, so collectors never
 * see zero-movement ScrollData.
 */
package com.zalbetia.dxa.core.observers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CombineFilterNot1Flow<T>(private val upstream: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(CombineFilterNot1Collector(collector))
    }
}
