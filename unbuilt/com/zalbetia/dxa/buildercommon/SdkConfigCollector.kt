/*
 * Reacts to each SdkConfig passed to emit by recomputing the version blocks, consent and sampling
 * state, then bringing the SDK's parts in line with them. Bridge subscription with lead and
 * session id emission, core start or stop, and the batch loop are each decided separately from
 * those same values. All work goes through sdkImpl's config service, sampling stores, core and
 * orchestrator, and every emit ends by updating the last screen's sampling flag and the property
 * id.
 */
package com.zalbetia.dxa.buildercommon

import Dg.k
import Re.A_2
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.extensions.acceptAnalytics
import com.zalbetia.dxa.common.internal.models.DXAConfig
import com.zalbetia.dxa.common.internal.models.Multiplatform
import com.zalbetia.dxa.common.internal.models.Screen
import com.zalbetia.dxa.common.internal.models.SdkConfig
import com.zalbetia.dxa.common.log.DXALogger

internal class SdkConfigCollector(
    private val sdkImpl: ZalbetiaDXAAllPlatformsImpl,
    private val config: DXAConfig,
    private val appVersion: String,
    private val multiplatform: Multiplatform
) : k<SdkConfig> {

    override suspend fun emit(value: SdkConfig) {
        val sdkBlockedByNativeVersion = sdkImpl.shouldSdkStopBySDKNativeVersion(value)
        val sdkBlockedByHybridVersion = sdkImpl.shouldSdkStopBySDKHybridVersion(value, multiplatform)
        val appBlockedByNativeVersion = sdkImpl.shouldSdkStopByAppNativeVersion(value, appVersion)
        val appBlockedByHybridVersion =
            sdkImpl.shouldSdkStopByAppHybridVersion(value, multiplatform.type, appVersion)
        val usingCacheOrDefault = sdkImpl.configService.usingCacheOrDefault
        val allowBridgeCommunication = value.allowBridgeCommunication
        val acceptAnalytics = value.userConsents.acceptAnalytics()
        val samplingResult = sdkImpl.samplingResultStore.get()
        // Either collectable flag is enough; only both false blocks bridge events.
        val dataCollectable =
            samplingResult.isExperienceDataCollectable || samplingResult.isAnalysisDataCollectable

        // Bridge events are only wired up for a remote config that allows them
        if (!usingCacheOrDefault && allowBridgeCommunication && acceptAnalytics && dataCollectable &&
            !sdkBlockedByNativeVersion && !sdkBlockedByHybridVersion &&
            !appBlockedByNativeVersion && !appBlockedByHybridVersion
        ) {
            // Checked first so repeated emits of an allowed config do not subscribe twice.
            if (!sdkImpl.eventBusSubscriptionManager.isSubscribed()) {
                sdkImpl.eventBusSubscriptionManager.subscribe()
            }
            // The current leadId is emitted only when createSession reports it should; the lambda
            // returns false in both branches.
            sdkImpl.createSession.shouldEmitLeadId { shouldEmit ->
                if (shouldEmit) {
                    sdkImpl.leadIdEventEmitter.emit(sdkImpl.createSession.leadId)
                }
                false
            }
            sdkImpl.createSession.shouldEmitSessionId { shouldEmit ->
                if (shouldEmit) {
                    sdkImpl.sidUpdatedEventEmitter.emit(sdkImpl.createSession.sessionId)
                }
                false
            }
        } else if (!usingCacheOrDefault) {
            // A cached or default config leaves the subscription as it was; only a remote config
            // that fails a check unsubscribes.
            sdkImpl.eventBusSubscriptionManager.unsubscribe()
        }

        // For example, a running core with a blocked SDK stops, and a stopped core with no block
        // starts; a stopped but blocked core, or a running unblocked one, is left as it is.
        if (sdkImpl.coreSdk.running && (sdkBlockedByNativeVersion || sdkBlockedByHybridVersion)) {
            DXALogger.default.log("This version of the SDK has been blocked", logLevel = LogLevel.PUBLIC)
            sdkImpl.stopSdk()
        } else if (sdkImpl.coreSdk.running && (appBlockedByNativeVersion || appBlockedByHybridVersion)) {
            DXALogger.default.log("This version of the app has been blocked", logLevel = LogLevel.PUBLIC)
            sdkImpl.stopSdk()
        } else if (!sdkImpl.coreSdk.running && !sdkBlockedByNativeVersion && !sdkBlockedByHybridVersion &&
            !appBlockedByNativeVersion && !appBlockedByHybridVersion
        ) {
            DXALogger.default.log("\u2699\ufe0f New config enables SDK, starting!")
            sdkImpl.startSdk(config, multiplatform)
        }

        // Consent here comes from configService.currentConfig, not from value as in the bridge
        // check above.
        if (usingCacheOrDefault || sdkBlockedByNativeVersion || sdkBlockedByHybridVersion ||
            appBlockedByNativeVersion || appBlockedByHybridVersion ||
            !sdkImpl.configService.currentConfig.userConsents.acceptAnalytics()
        ) {
            sdkImpl.batchOrchestrator.stopLoop()
        } else {
            sdkImpl.batchOrchestrator.startLoop()
            // Previous sessions are uploaded on every emit that reaches this branch.
            sdkImpl.uploadPreviousSessions.uploadPreviousSessions()
        }

        // The Screen comes from the screen data source's values through A_2 calls; a null result
        // skips the flag update.
        val screen = A_2.V(A_2.q0(sdkImpl.screenMemoryDataSource.get().values)) as Screen?
        screen?.postSamplingFlag = sdkImpl.samplingDataSource.postSamplingFlag()

        // Runs on every emit, whatever the block, consent or sampling state.
        sdkImpl.updatePropertyId(sdkImpl.propertyIdStore, value.propertyId)
    }
}
