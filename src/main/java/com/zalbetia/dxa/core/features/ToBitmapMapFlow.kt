/*
 * Wraps a screenshot flow so that collecting it sends every item through a new
 * ToBitmapMapCollector, which masks real screenshots against the bound activity.
 */
package com.zalbetia.dxa.core.features

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import android.app.Activity

internal class ToBitmapMapFlow(private val source: Flow<FeatureSessionReplay.ScreenshotInfo>,
                                                             private val replay: FeatureSessionReplay,
                                                             private val activity: Activity) :
    Flow<FeatureSessionReplay.ScreenshotInfo> {
    /**
     * Each collect call builds its own collector.
     */
    override suspend fun collect(collector: FlowCollector<FeatureSessionReplay.ScreenshotInfo>) =
        source.collect(ToBitmapMapCollector(collector, replay, activity))
}
