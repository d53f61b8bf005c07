/*
 * Tracks when screens start and end. start stamps the screen with a start time, stores it in
 * memory and asks featureScreen to start it; when that job completes, it launches a performance
 * monitor job kept per screen id. end stores the screen with its end time and a pause event,
 * cancels that screen's monitor and reports the end to featureScreen. The endTime held in the
 * memory store is the shared state that tells the completion callback whether the screen ended
 * before its start job finished.
 */
package com.zalbetia.dxa.core.screen

import androidx.lifecycle.Lifecycle
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.bridge.EventBusSubscriptionManager
import com.zalbetia.dxa.core.ext.cancel
import com.zalbetia.dxa.core.features.FeatureScreen
import com.zalbetia.dxa.core.performance.MonitorAppPerformance
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import kotlinx.coroutines.Job

class ScreenTracking(
    private val screenMemoryDataSource: ScreenMemoryDataSource,
    private val monitorAppPerformance: MonitorAppPerformance,
    private val featureScreen: FeatureScreen,
    private val eventBusSubscriptionManager: EventBusSubscriptionManager
) {
    /**
     * Monitor jobs keyed by screen id; stopMonitorJobs cancels each job but does not clear the
     * map.
     */
    private val monitorJobs = mutableMapOf<Long, Job>()

    fun start(screenInfo: Screen) {
        DXALogger.default.log("♻️ ScreenTracking -> start method called with screenInfo $screenInfo")

        // A startTime of 0 counts as unset, so the current time is used instead: 0 becomes
        // System.currentTimeMillis(), while 1500 stays 1500.
        val startTimeStamp =
            screenInfo.startTime.takeIf { it != 0L } ?: System.currentTimeMillis()

        val screenInfoWithTimeStamp = screenInfo.copy(startTime = startTimeStamp)

        // The memory store and featureScreen both get the stamped copy.
        screenMemoryDataSource.put(screenInfo.id, screenInfoWithTimeStamp)

        // The performance monitor starts only after the screen-start job completes, and not for a
        // screen ended by then; a second start for the same id cancels the monitor it replaces.
        featureScreen.startScreen(screenInfoWithTimeStamp).invokeOnCompletion {
            if (screenMemoryDataSource[screenInfo.id]?.endTime == null) {
                monitorJobs.cancel(screenInfo.id)
                monitorJobs[screenInfo.id] = monitorAppPerformance.start(screenInfo.id)
            }
        }

        eventBusSubscriptionManager.processPendingEvents()

        DXALogger.default.log("New screen tracking: ${screenInfo.name}", logLevel = LogLevel.CUSTOMER)
    }

    fun end(screenInfo: Screen, endTimeStamp: Long) {
        DXALogger.default.log("♻️ ScreenTracking -> end method called with screenInfo $screenInfo endTimeStamp $endTimeStamp")

        // This stored copy carries endTime, which the start completion callback checks before
        // launching a monitor.
        screenMemoryDataSource.put(
            screenInfo.id,
            screenInfo.copy(endTime = endTimeStamp, lifecycleEvent = Lifecycle.Event.ON_PAUSE)
        )

        monitorJobs.cancel(screenInfo.id)

        featureScreen.endScreen(
            screenInfo.id,
            screenInfo.name,
            screenInfo.startTime,
            endTimeStamp
        )
    }

    fun stopMonitorJobs() {
        monitorJobs.forEach {
            it.value.cancel(null)
        }
    }
}
