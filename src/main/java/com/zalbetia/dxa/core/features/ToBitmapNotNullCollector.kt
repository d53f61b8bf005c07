package com.zalbetia.dxa.core.features

import kotlinx.coroutines.flow.FlowCollector

import android.app.Activity

import com.zalbetia.dxa.common.internal.models.Screen

internal class ToBitmapNotNullCollector(private val collector: FlowCollector<FeatureSessionReplay.ScreenshotInfo>,
                                        private val screen: Screen?,
                                        private val replay: FeatureSessionReplay,
                                        private val timestamp: Long,
                                        private val activity: Activity) :
    FlowCollector<Long> {
    /**
     * The incoming value is stored in each ScreenshotInfo; timestamp comes from construction, not
     * from this value.
     */
    override suspend fun emit(value: Long) {
        // most recently started child screen, otherwise the screen itself
        val screenToRecord = screen?.children?.maxByOrNull { it.startTime } ?: screen

        // record a real screenshot only when consents allow it, the device is not stressed
        // and the named screen is not masked; otherwise emit a placeholder
        val screenshotInfo = if (replay.validateCustomerConsents.acceptAnalyticsAndRecording() &&
            replay.validateScreenConsents.acceptRecordingForScreen(screenToRecord?.name ?: "") &&
            !replay.monitorAppPerformance.isDeviceUnderStress(timestamp) &&
            !screenToRecord?.name.isNullOrEmpty() &&
            !replay.configService.currentConfig.dstScreenMasking.contains(screenToRecord?.name ?: "")
        ) replay.takeScreenshot(activity)?.let { bitmap ->
            FeatureSessionReplay.ScreenshotInfo(false, screenToRecord?.id ?: 0L, bitmap, value)
        } else FeatureSessionReplay.ScreenshotInfo(true,
            screenToRecord?.id ?: 0L,
            replay.createPlaceholderBitmap(timestamp, screenToRecord?.name ?: ""),
            value)

        // Null only when a screenshot was allowed but takeScreenshot returned null; that tick is
        // skipped and nothing is emitted.
        if (screenshotInfo != null) {
            collector.emit(screenshotInfo)
        }
    }
}
