/*
 * Builds the Android SDK facade: the constructor hands its dependencies to
 * ZalbetiaDXAAndroidReactImpl, and the class also implements ZalbetiaDXA. Config and sampling are
 * exposed as getters that read the config service and sampling validator on each access. Creating
 * an instance launches initLog on the sdkSession scope, so construction returns before that log is
 * written. standaloneInitialize runs the inherited initialize to completion and then returns the
 * current config, while stopSdk is guarded so stopping an idle core only logs.
 */
package com.zalbetia.dxa.buildercommon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import Dg.G0_2
import Dg.j_2
import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.internal.logic.providers.ActivityProvider
import com.zalbetia.dxa.common.internal.logic.providers.SDKVersionProvider
import com.zalbetia.dxa.common.internal.models.DXAConfig
import com.zalbetia.dxa.common.internal.models.Multiplatform
import com.zalbetia.dxa.common.internal.models.SdkConfig
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.common.log.FileLogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.batch.BatchOrchestrator
import com.zalbetia.dxa.core.bridge.EventBusSubscriptionManager
import com.zalbetia.dxa.core.bridge.emitter.LeadIdEventEmitter
import com.zalbetia.dxa.core.bridge.emitter.SidUpdatedEventEmitter
import com.zalbetia.dxa.core.device.DeviceOrientation
import com.zalbetia.dxa.core.features.FeatureAppError
import com.zalbetia.dxa.core.features.FeatureCustomDimension
import com.zalbetia.dxa.core.features.FeatureErrorAnalytics
import com.zalbetia.dxa.core.features.FeatureGoal
import com.zalbetia.dxa.core.features.FeatureHttpError
import com.zalbetia.dxa.core.features.FeatureSessionReplay
import com.zalbetia.dxa.core.observers.DXALifecycleObserver
import com.zalbetia.dxa.core.observers.InitializeGlobalListeners
import com.zalbetia.dxa.core.observers.LocalLeadId
import com.zalbetia.dxa.core.observers.UploadPreviousSessions
import com.zalbetia.dxa.core.sampling.SamplingMemoryDataSource
import com.zalbetia.dxa.core.sampling.SamplingResultStore
import com.zalbetia.dxa.core.sampling.ValidateSampling
import com.zalbetia.dxa.core.screen.ActivityScreenTracking
import com.zalbetia.dxa.core.screen.DisableScreenConsent
import com.zalbetia.dxa.core.screen.ScreenTracking
import com.zalbetia.dxa.core.screen.ValidateScreenConsents
import com.zalbetia.dxa.core.screen.stores.AutoMaskingStore
import com.zalbetia.dxa.core.screen.stores.LastActivityStore
import com.zalbetia.dxa.core.session.CreateSession
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository
import com.zalbetia.dxa.data.repository.SessionRepository

/**
 * Android entry point that forwards every dependency to ZalbetiaDXAAndroidReactImpl. Two
 * ScreenMemoryDataSource instances arrive: screenInfoDataSource becomes the parent's
 * screenMemoryDataSource, while the screenMemoryDataSource parameter is not passed on.
 */
class ZalbetiaDXAImpl(
    sdkSession: CoroutineScope,
    coreSdk: DXASdkCore,
    sessionDataSource: SessionMemoryDataSource,
    screenInfoDataSource: ScreenMemoryDataSource,
    validateSampling: ValidateSampling,
    featureCustomDimension: FeatureCustomDimension,
    featureErrorAnalytics: FeatureErrorAnalytics,
    featureGoal: FeatureGoal,
    featureHttpError: FeatureHttpError,
    featureAppError: FeatureAppError,
    featureSessionReplay: FeatureSessionReplay,
    initializeGlobalListeners: InitializeGlobalListeners,
    deviceOrientation: DeviceOrientation,
    samplingDataSource: SamplingMemoryDataSource,
    samplingResultStore: SamplingResultStore,
    localLeadId: LocalLeadId,
    createSession: CreateSession,
    configService: ConfigService,
    disableScreenConsent: DisableScreenConsent,
    validateScreenConsents: ValidateScreenConsents,
    appVersionProvider: SDKVersionProvider,
    activityProvider: ActivityProvider,
    dxaLifecycleObserver: DXALifecycleObserver,
    screenTracking: ScreenTracking,
    fileLogger: FileLogger,
    activityScreenTracking: ActivityScreenTracking,
    lastActivityDataSource: LastActivityStore,
    batchOrchestrator: BatchOrchestrator,
    uploadPreviousSessions: UploadPreviousSessions,
    autoMaskingStore: AutoMaskingStore,
    sessionRepository: SessionRepository,
    collectionRepository: CollectionRepository,
    screenMemoryDataSource: ScreenMemoryDataSource,
    eventBusSubscriptionManager: EventBusSubscriptionManager,
    sidUpdatedEventEmitter: SidUpdatedEventEmitter,
    leadIdEventEmitter: LeadIdEventEmitter
) : ZalbetiaDXAAndroidReactImpl(
    sdkSession = sdkSession,
    coreSdk = coreSdk,
    sessionDataSource = sessionDataSource,
    featureCustomDimension = featureCustomDimension,
    featureErrorAnalytics = featureErrorAnalytics,
    featureGoal = featureGoal,
    featureHttpError = featureHttpError,
    featureAppError = featureAppError,
    initializeGlobalListeners = initializeGlobalListeners,
    samplingDataSource = samplingDataSource,
    samplingResultStore = samplingResultStore,
    validateSampling = validateSampling,
    createSession = createSession,
    disableScreenConsent = disableScreenConsent,
    screenInfoDataSource = screenInfoDataSource,
    validateScreenConsents = validateScreenConsents,
    localLeadId = localLeadId,
    configService = configService,
    appVersionProvider = appVersionProvider,
    activityProvider = activityProvider,
    featureSessionReplay = featureSessionReplay,
    deviceOrientation = deviceOrientation,
    dxaLifecycleObserver = dxaLifecycleObserver,
    screenTracking = screenTracking,
    fileLogger = fileLogger,
    batchOrchestrator = batchOrchestrator,
    uploadPreviousSessions = uploadPreviousSessions,
    lastActivityStore = lastActivityDataSource,
    activityScreenTracking = activityScreenTracking,
    autoMaskingStore = autoMaskingStore,
    sessionRepository = sessionRepository,
    collectionRepository = collectionRepository,
    eventBusSubscriptionManager = eventBusSubscriptionManager,
    sidUpdatedEventEmitter = sidUpdatedEventEmitter,
    leadIdEventEmitter = leadIdEventEmitter
),
    ZalbetiaDXA {

    // Constructor parameters are not visible inside getters, so configService here is the
    // inherited property, read again on every access rather than cached.
    override val configFlow: j_2
        get() = configService.configFlow

    // Calls getSamplingMultiplatform on every read, so two reads may return different objects.
    override val sampling: G0_2
        get() = validateSampling.getSamplingMultiplatform()

    init {
        // Inside init the constructor parameter sdkSession is in scope; launch returns at once, so
        // initLog runs later on that scope.
        sdkSession.launch { initLog() }
    }

    // Read from SDKVersionProvider by type name, not from the appVersionProvider instance passed
    // to the constructor.
    override fun sdkVersion(): String = SDKVersionProvider.sdkVersion

    // Unlike initializeSdk, which reads appVersionProvider.appVersion from the instance, this
    // reads the value through the SDKVersionProvider type name.
    override fun appVersion(): String = SDKVersionProvider.appVersion

    override suspend fun standaloneInitialize(dxaConfig: DXAConfig, platform: Multiplatform): SdkConfig {
        // join suspends until the job returned by initialize has finished, so currentConfig is
        // read only after initialization ends.
        initialize(dxaConfig, platform).join()
        // Returns whatever config the service holds at that moment; it is not taken from the
        // initialize job.
        return configService.currentConfig
    }

    override fun stopSdk() {
        // coreSdk is the inherited property; when the core is not running, the parent's stopSdk is
        // skipped, so repeated stops only log.
        if (!coreSdk.running) {
            DXALogger.default.log("Sdk is stopped, nothing to do!")
            return
        }

        super.stopSdk()
    }

    override suspend fun startSdk(config: DXAConfig, multiplatform: Multiplatform) {
        // Adds nothing to the parent's startSdk.
        super.startSdk(config, multiplatform)
    }
}
