/*
 * Wraps an upstream flow so downstream sees only ScrollData with movement; a non-ScrollData item
 * makes collection throw.
 */
package com.zalbetia.dxa.core.observers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hide non-scrolling events
 */
internal class ScrollDataFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect( ScrollDataFilterCollector(collector) )
    }

}
