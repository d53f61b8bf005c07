/*
 * Collects session-replay screenshots per screen. start subscribes to the screenshot flow for one
 * activity and screen, passes each screenshot to handleScreenshotReceived and keeps the job by
 * screen id. end resets recordings and auto-masking, then cancels that job. The two reset methods
 * can also be called on their own, as FragmentScreenTracking.end does, and then the job keeps
 * running.
 */
package com.zalbetia.dxa.core.screen

import android.app.Activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.ext.cancel
import com.zalbetia.dxa.core.features.FeatureSessionReplay
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository

class ScreenRecording(
    internal val coreSdk: DXASdkCore,
    internal val configService: ConfigService,
    internal val featureSessionReplay: FeatureSessionReplay,
    internal val sdkSession: CoroutineScope,
    internal val screenInfoDataSource: ScreenMemoryDataSource,
    internal val collectionRepository: CollectionRepository
) {
    private val recordingJobs: MutableMap<Long, Job> = mutableMapOf()
    /**
     * Public and mutable. Within this class it starts at -1 and is only ever set back to -1, by
     * resetRecordings.
     */
    var activeRecordingId: Int = -1

    fun start(activity: Activity, screen: Screen) {
        // The same background scope both produces the screenshots and collects them. onCompletion
        // logs once the flow stops, whether by cancellation, by an error handled in catch or by
        // normal completion.
        val backgroundScope = CoroutineScope(coreSdk.dispatchers.background)
        recordingJobs[screen.id] = featureSessionReplay
            .onSharedScreenshotReceived(
                screenId = screen.id,
                activity = activity,
                coroutineScope = backgroundScope
            )
            .onEach { screen.handleScreenshotReceived(it, this@ScreenRecording) }
            .catch { screen.handleScreenshotError(it) }
            .onCompletion { screen.logScreenshotCompletion() }
            .launchIn(backgroundScope)
    }

    fun end(screenId: Long) {
        resetRecordings()
        resetAutoMasking()
        recordingJobs.cancel(screenId)
    }

    fun resetRecordings() {
        activeRecordingId = -1
        featureSessionReplay.resetRecordings()
    }

    fun resetAutoMasking() {
        featureSessionReplay.resetAutoMaskingForScreen()
    }
}
