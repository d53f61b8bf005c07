/*
 * Turns the stored Sampling into collection decisions and spreads them to three consumers. invoke
 * checks the experience and replay method/flag pairs with isFlagValid and writes a SamplingResult
 * to the result store. It then publishes a SamplingMultiplatform state and, on the UI dispatcher,
 * injects a script carrying the session status into every WebView of the current activity. When no
 * Sampling is stored, invoke does nothing.
 */
package com.zalbetia.dxa.core.sampling

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.enums.SamplingFlag
import com.zalbetia.dxa.common.enums.SamplingMethod
import com.zalbetia.dxa.common.extensions.getAllViews
import com.zalbetia.dxa.common.internal.logic.providers.ActivityProvider
import com.zalbetia.dxa.common.internal.models.SamplingMultiplatform
import com.zalbetia.dxa.common.internal.models.SamplingResult
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.R
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlin.math.max

class ValidateSampling(
    private val coreSdk: DXASdkCore,
    private val coroutineScope: CoroutineScope,
    private val samplingDataSource: SamplingMemoryDataSource,
    private val samplingResultDataSource: SamplingResultStore
) {
    /**
     * Starts as a default SamplingMultiplatform and is replaced on each invoke that finds a
     * Sampling.
     */
    private val samplingMultiplatform = MutableStateFlow(SamplingMultiplatform())

    fun getSamplingMultiplatform(): StateFlow<SamplingMultiplatform> {
        // Each call launches a collection of this flow in a new scope on the background
        // dispatcher, then returns the same flow.
        samplingMultiplatform.launchIn(CoroutineScope(coreSdk.dispatchers.background))
        return samplingMultiplatform
    }

    /**
     * With fromCache true and a RANDOM analysis method, all three results below become true
     * whatever the flags say.
     */
    operator fun invoke(fromCache: Boolean = false) {
        samplingDataSource.get()?.let {
            DXALogger.default.log("ValidateSampling.invoke method called for sampling $it")
            val isAnalyticsCollectable = isFlagValid(
                samplingMethod = it.experienceMethod,
                value = it.experienceFlags
            ) || (it.analysisMethod == SamplingMethod.RANDOM && fromCache)
            // Recording needs both the experience pair and the replay pair to be valid. For
            // example, a valid experience flag with a replay flag of APP_OUT_OFF_SAMPLE gives
            // false.
            val isRecordingCollectable = (isFlagValid(
                samplingMethod = it.experienceMethod,
                value = it.experienceFlags
            ) && isFlagValid(
                samplingMethod = it.replayMethod,
                value = it.replayFlags
            )) || (it.analysisMethod == SamplingMethod.RANDOM && fromCache)
            // Experience collectability uses the same expression as analytics collectability.
            samplingResultDataSource.put(
                SamplingResult(
                    isAnalysisDataCollectable = isAnalyticsCollectable,
                    isExperienceDataCollectable = isFlagValid(
                        samplingMethod = it.experienceMethod,
                        value = it.experienceFlags
                    ) || (it.analysisMethod == SamplingMethod.RANDOM && fromCache),
                    isReplayDataCollectable = isRecordingCollectable
                )
            )

            // Propagate Multiplatform sampling
            samplingMultiplatform.value = SamplingMultiplatform(
                stopTrackingDueToSampling = !isAnalyticsCollectable,
                stopRecordingDueToSampling = !isRecordingCollectable
            )

            // Notify WebViews session status (Update JS values)
            coroutineScope.launch(coreSdk.dispatchers.ui) {
                // With no current activity, no WebView is notified.
                ActivityProvider.currentActivity?.let { activity ->
                    val rootView = activity.window.decorView.rootView
                    val items = rootView.getAllViews()
                    items.filterIsInstance<WebView>().forEach { webView ->
                        val webViewRecordingFlag = samplingDataSource.get()?.analysisSessionFlag?.value ?: SamplingFlag.SERVER_DECISION.value
                        val webViewExperienceFlag = samplingDataSource.get()?.experienceSessionFlag?.value ?: SamplingFlag.SERVER_DECISION.value
                        // The status sent to the page is the larger of the two numeric flag
                        // values.
                        val samplingStatus = max(webViewRecordingFlag,webViewExperienceFlag)
                        DXALogger.default.log("ValidateSampling.notifyWebViewSessions method called for WebView:$webView | withUrl: ${webView.url} | sampling value: $",logLevel = LogLevel.DEVELOPER)
                        // The raw script is read fresh for each WebView found.
                        val inputStream = activity.application.applicationContext.resources.openRawResource(R.raw.web_sessions_js_injection)
                        // The placeholders receive the status and the current time in
                        // milliseconds.
                        val javascriptInjection = inputStream.bufferedReader().use { it.readText() }.replace("%%%%%",samplingStatus.toString()).replace("@@@@@",System.currentTimeMillis().toString())
                        DXALogger.default.log("ValidateSampling.notifyWebViewSessions method called for WebView:$webView withPlaceHolders: $javascriptInjection",logLevel = LogLevel.DEVELOPER)
                        // The script's return value is ignored, since no callback is given.
                        webView.evaluateJavascript(javascriptInjection, null)
                    }
                }
            }
            DXALogger.default.log("ValidateSampling.invoke method called for sampling, isAnalyticsDataCollectable: $isAnalyticsCollectable, isRecordingDataCollectable: $isRecordingCollectable")
        }
    }

    companion object {
        /**
         * RANDOM accepts SERVER_DECISION, APP_IN_SAMPLE and SERVER_IN_SAMPLE. WEIGHTED and
         * PURPOSEFUL also accept SERVER_OUT_OFF_SAMPLE. Any other method yields false, and
         * APP_OUT_OFF_SAMPLE is never accepted.
         */
        fun isFlagValid(samplingMethod: SamplingMethod, value: Int): Boolean {
            return when (samplingMethod) {
                SamplingMethod.RANDOM -> {
                    value == SamplingFlag.SERVER_DECISION.value || value == SamplingFlag.APP_IN_SAMPLE.value ||  value == SamplingFlag.SERVER_IN_SAMPLE.value
                }
                SamplingMethod.WEIGHTED, SamplingMethod.PURPOSEFUL -> {
                    value == SamplingFlag.SERVER_DECISION.value || value == SamplingFlag.APP_IN_SAMPLE.value || value == SamplingFlag.SERVER_IN_SAMPLE.value || value == SamplingFlag.SERVER_OUT_OFF_SAMPLE.value
                }
                else -> false
            }
        }
    }
}
