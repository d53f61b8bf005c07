/*
 * Masks each real screenshot against the activity before forwarding it, while placeholder entries
 * pass through untouched.
 */
package com.zalbetia.dxa.core.features

import kotlinx.coroutines.flow.FlowCollector

import android.app.Activity

internal class ToBitmapMapCollector(private val collector: FlowCollector<FeatureSessionReplay.ScreenshotInfo>,
                                    private val replay: FeatureSessionReplay,
                                    private val activity: Activity) :
    FlowCollector<FeatureSessionReplay.ScreenshotInfo> {
    override suspend fun emit(value: FeatureSessionReplay.ScreenshotInfo) {
        // copy keeps the other ScreenshotInfo fields and replaces only the bitmap with the masked
        // result.
        val info =
            if (value.isPlaceholder) value else value.copy(screenshot = replay.featureMasking.mask(activity,
                value.screenshot))

        collector.emit(info)
    }
}
