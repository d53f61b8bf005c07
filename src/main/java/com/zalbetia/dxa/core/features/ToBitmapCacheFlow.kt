/*
 * Lazily wraps a screenshot flow: nothing runs until collected, and each collection routes items
 * through a new ToBitmapCacheCollector.
 */
package com.zalbetia.dxa.core.features

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ToBitmapCacheFlow(private val source: Flow<FeatureSessionReplay.ScreenshotInfo>) :
    Flow<FeatureSessionReplay.ScreenshotInfo> {
    override suspend fun collect(collector: FlowCollector<FeatureSessionReplay.ScreenshotInfo>) =
        source.collect(ToBitmapCacheCollector(collector))
}
