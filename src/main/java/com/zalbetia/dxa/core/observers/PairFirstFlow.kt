/*
 * Maps an upstream flow of Pairs to their first elements, so (a, b) reaches downstream as a;
 * nothing runs until collect.
 */
package com.zalbetia.dxa.core.observers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PairFirstFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            PairFirstCollector(
                collector = collector
            )
        )
    }

}
