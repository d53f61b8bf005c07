package com.zalbetia.dxa.core.features

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import android.app.Activity

/**
 * Flow wrapper that passes each screenshot from the source through a
 * LaidOutFilterCollector collector bound to the activity.
 */
internal class LaidOutFilterFlow(private val source: Flow<Long>,
                                                                private val activity: Activity) :
    Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) =
        source.collect(LaidOutFilterCollector(collector, activity))
}
