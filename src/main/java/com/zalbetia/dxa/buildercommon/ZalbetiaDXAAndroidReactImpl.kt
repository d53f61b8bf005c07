/*
 * Implements the React-facing SDK calls on top of the shared all-platform implementation, which
 * receives nearly every dependency. Manual screen tracking runs synchronously. startNewScreen
 * closes the latest recorded screen, then opens a new one on the current activity. Both steps do
 * nothing unless the session has manual tracking enabled. Masking, unmasking and auto-masking
 * changes each launch a coroutine in the SDK session scope, so these calls return before the
 * change takes effect.
 */
package com.zalbetia.dxa.buildercommon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import android.app.Activity
import android.view.View

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.enums.DXAConfigurationMask
import com.zalbetia.dxa.common.internal.logic.providers.ActivityProvider
import com.zalbetia.dxa.common.internal.logic.providers.SDKVersionProvider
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
 * Only lastActivityStore and activityScreenTracking are kept as properties here. Every other
 * dependency goes straight to the superclass constructor, and members used below, such as
 * sessionDataSource, screenInfoDataSource, sdkSession and autoMaskingStore, are inherited rather
 * than declared here.
 */
open class ZalbetiaDXAAndroidReactImpl(
    sdkSession: CoroutineScope,
    coreSdk: DXASdkCore,
    sessionDataSource: SessionMemoryDataSource,
    featureCustomDimension: FeatureCustomDimension,
    featureErrorAnalytics: FeatureErrorAnalytics,
    featureGoal: FeatureGoal,
    featureHttpError: FeatureHttpError,
    featureAppError: FeatureAppError,
    initializeGlobalListeners: InitializeGlobalListeners,
    samplingDataSource: SamplingMemoryDataSource,
    samplingResultStore: SamplingResultStore,
    validateSampling: ValidateSampling,
    createSession: CreateSession,
    disableScreenConsent: DisableScreenConsent,
    screenInfoDataSource: ScreenMemoryDataSource,
    validateScreenConsents: ValidateScreenConsents,
    localLeadId: LocalLeadId,
    configService: ConfigService,
    appVersionProvider: SDKVersionProvider,
    activityProvider: ActivityProvider,
    featureSessionReplay: FeatureSessionReplay,
    deviceOrientation: DeviceOrientation,
    dxaLifecycleObserver: DXALifecycleObserver,
    screenTracking: ScreenTracking,
    fileLogger: FileLogger,
    batchOrchestrator: BatchOrchestrator,
    uploadPreviousSessions: UploadPreviousSessions,
    private val lastActivityStore: LastActivityStore,
    private val activityScreenTracking: ActivityScreenTracking,
    autoMaskingStore: AutoMaskingStore,
    sessionRepository: SessionRepository,
    collectionRepository: CollectionRepository,
    eventBusSubscriptionManager: EventBusSubscriptionManager,
    sidUpdatedEventEmitter: SidUpdatedEventEmitter,
    leadIdEventEmitter: LeadIdEventEmitter
) : ZalbetiaDXAAllPlatformsImpl(
    localLeadId = localLeadId,
    createSession = createSession,
    errorAnalytics = featureErrorAnalytics,
    initializeGlobalListeners = initializeGlobalListeners,
    sdkSession = sdkSession,
    coreSdk = coreSdk,
    sessionDataSource = sessionDataSource,
    featureCustomDimension = featureCustomDimension,
    featureGoal = featureGoal,
    featureHttpError = featureHttpError,
    featureAppError = featureAppError,
    samplingDataSource = samplingDataSource,
    samplingResultStore = samplingResultStore,
    validateSampling = validateSampling,
    disableScreenConsent = disableScreenConsent,
    screenInfoDataSource = screenInfoDataSource,
    validateScreenConsents = validateScreenConsents,
    configService = configService,
    appVersionProvider = appVersionProvider,
    activityProvider = activityProvider,
    sessionReplayFeature = featureSessionReplay,
    dxaLifecycleObserver = dxaLifecycleObserver,
    deviceOrientation = deviceOrientation,
    screenTracking = screenTracking,
    fileLogger = fileLogger,
    batchOrchestrator = batchOrchestrator,
    uploadPreviousSessions = uploadPreviousSessions,
    sessionRepository = sessionRepository,
    autoMaskingStore = autoMaskingStore,
    collectionRepository = collectionRepository,
    eventBusSubscriptionManager = eventBusSubscriptionManager,
    sidUpdatedEventEmitter = sidUpdatedEventEmitter,
    leadIdEventEmitter = leadIdEventEmitter
),
    ZalbetiaDXAAndroidReact {

    // Ends the previous screen before starting the next one. Example: with "Home" as the last
    // recorded screen, startNewScreen("Cart") ends Home at time t1 and then starts Cart at a time
    // t2 ≥ t1, read afterward.
    override fun startNewScreen(name: String) {
        stopScreen()
        startScreen(
            name = name,
            startTime = System.currentTimeMillis()
        )
    }

    // Public, so a caller can supply its own start timestamp; startNewScreen passes the wall-clock
    // time in milliseconds.
    fun startScreen(
        name: String,
        startTime: Long
    ) {
        // Screens are started by hand only when the current session has manual tracking enabled;
        // otherwise the name is dropped silently.
        if (!sessionDataSource.get().manualTrackingEnabled) return

        // With no current activity there is nothing to attach the screen to, so the call is
        // ignored rather than queued.
        val activity = ActivityProvider.currentActivity ?: return

        activityScreenTracking.start(
            activity = activity,
            name = name,
            startTime = startTime
        )
    }

    override fun stopScreen() {
        // The end time is read before the checks, so it reflects the moment of the call rather
        // than the time spent reading the stores.
        val endTime = System.currentTimeMillis()

        if (!sessionDataSource.get().manualTrackingEnabled) return

        // Closes the last entry in the screen map's iteration order; an empty map means no screen
        // is recorded and nothing is ended.
        val screen = screenInfoDataSource.get().values.lastOrNull() ?: return

        // The screen is ended against the last stored activity, which may differ from the
        // ActivityProvider.currentActivity used by startScreen; if no activity is stored, nothing
        // is ended.
        val activity = lastActivityStore.get() ?: return

        activityScreenTracking.end(activity, screen.name, endTime = endTime)
    }

    override fun mask(
        activity: Activity,
        views: List<View>
    ) {
        // The call returns at once; later, inside the SDK scope, a MaskViews is built from this
        // instance, the activity and the list, and then invoked.
        sdkSession.launch {
            MaskViews(this@ZalbetiaDXAAndroidReactImpl, activity, views)()
        }
    }

    override fun unmask(
        activity: Activity,
        views: List<View>
    ) {
        // Mirror of mask. Each call launches its own coroutine, so a mask quickly followed by an
        // unmask on the same views keeps call order only if the scope runs them in sequence.
        sdkSession.launch {
            UnmaskViews(this@ZalbetiaDXAAndroidReactImpl, activity, views)()
        }
    }

    override fun enableAutoMasking(viewTypes: List<DXAConfigurationMask>) {
        // The store is updated inside the SDK scope, so the given view types are not yet enabled
        // when this method returns.
        sdkSession.launch {
            autoMaskingStore.enableViewTypes(viewTypes)
        }
    }

    override fun disableAutoMasking(viewTypes: List<DXAConfigurationMask>) {
        // Takes the same asynchronous path as enableAutoMasking, but disables the given view types
        // in the store.
        sdkSession.launch {
            autoMaskingStore.disableViewTypes(viewTypes)
        }
    }
}
