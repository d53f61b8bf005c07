/*
 * Runs per-screen analytics. start tracks forms for the screen's name and collects the
 * session-replay scroll-changed flow into trackScrollChanged, keeping the collection job in a map
 * keyed by screen id. end looks the job up by that same id, so start and end must be given screens
 * with matching ids.
 */
package com.zalbetia.dxa.core.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.ext.cancel
import com.zalbetia.dxa.core.features.FeatureFormAnalytics
import com.zalbetia.dxa.core.features.FeatureSessionReplay

class ScreenAnalytics(
    private val coreSdk: DXASdkCore,
    private val featureSessionReplay: FeatureSessionReplay,
    internal val featureFormAnalytics: FeatureFormAnalytics
) {
    private val screenJobs: MutableMap<Long, Job> = mutableMapOf()

    fun start(screen: Screen) {
        DXALogger.default.log("♻️ ScreenAnalytics -> start method called with screenInfo $screen")
        featureFormAnalytics.trackForm(screenName = screen.name)
        screenJobs[screen.id] = featureSessionReplay
            .onScrollChangedSharedFlow
            .onEach { screen.trackScrollChanged(this@ScreenAnalytics) }
            .catch { screen.handleScrollChangedError(it) }
            .launchIn(CoroutineScope(coreSdk.dispatchers.background))
    }

    fun end(screen: Screen) {
        DXALogger.default.log("♻️ ScreenAnalytics -> end method called with screenInfo $screen")
        screenJobs.cancel(screen.id)
    }
}
