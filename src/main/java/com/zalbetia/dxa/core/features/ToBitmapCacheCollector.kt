/*
 * Records each screenshot's captured and scaled sizes in the shared size state flows, then
 * forwards a copy holding the scaled screenshot downstream.
 */
package com.zalbetia.dxa.core.features

import kotlinx.coroutines.flow.FlowCollector

import com.zalbetia.dxa.core.ext.scale

internal class ToBitmapCacheCollector(private val collector: FlowCollector<FeatureSessionReplay.ScreenshotInfo>) :
    FlowCollector<FeatureSessionReplay.ScreenshotInfo> {
    override suspend fun emit(value: FeatureSessionReplay.ScreenshotInfo) {
        // save original bitmap size
        val originalImageSize = value.screenshot
        // A StateFlow keeps only its latest value, so readers see just the newest screenshot's
        // size.
        originalBitmap.value = OriginalBitmap(originalImageSize.width, originalImageSize.height)

        // scale bitmap
        val info =
            value.copy(screenshot = value.screenshot.scale())

        // save scaled bitmap size
        val resizedBitmapSize = info.screenshot
        scaledBitmap.value = ScaledBitmap(resizedBitmapSize.width, resizedBitmapSize.height)

        collector.emit(info)
    }
}
