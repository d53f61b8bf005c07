/*
 * Turns a stream of Long values into ScreenshotInfo items by collecting the source through a
 * ToBitmapNotNullCollector bound to one screen, activity and timestamp.
 */
package com.zalbetia.dxa.core.features

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import android.app.Activity

import com.zalbetia.dxa.common.internal.models.Screen

/**
 * One fixed timestamp serves every item, and each source value is stored in the emitted info.
 */
internal class ToBitmapNotNullFlow(private val source: Flow<Long>,
                                                                    private val screen: Screen?,
                                                                    private val replay: FeatureSessionReplay,
                                                                    private val timestamp: Long,
                                                                    private val activity: Activity) :
    Flow<FeatureSessionReplay.ScreenshotInfo> {
    /**
     * When screenshot capture returns null, that source item emits nothing.
     */
    override suspend fun collect(collector: FlowCollector<FeatureSessionReplay.ScreenshotInfo>) =
        source.collect(ToBitmapNotNullCollector(collector, screen, replay, timestamp, activity))
}
