/*
 * Implements the cross-platform SDK calls on top of injected collaborators. initialize launches
 * one coroutine on sdkSession that sets up global listeners, runs initializeSdk and then uploads
 * earlier sessions. startSdk marks coreSdk.running, prepares storage, seeds the session and waits
 * for StartSdkTracking. Goals, errors and custom dimensions return at once unless coreSdk.running
 * is true; otherwise they are sent on the io dispatcher, while stop and shutdown work runs on the
 * ui dispatcher. Sampling flags and session fields live in the shared sampling and session data
 * sources, which setRetention, startSdk and the WebView and session-link builders read or write.
 */
package com.zalbetia.dxa.buildercommon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.entity.CustomDimensionBoolean
import com.zalbetia.dxa.common.entity.CustomDimensionDouble
import com.zalbetia.dxa.common.entity.CustomDimensionInt
import com.zalbetia.dxa.common.entity.CustomDimensionString
import com.zalbetia.dxa.common.enums.ConnectivityType
import com.zalbetia.dxa.common.enums.CustomerConsentType
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.enums.PlatformType
import com.zalbetia.dxa.common.enums.SamplingFlag
import com.zalbetia.dxa.common.enums.SamplingType
import com.zalbetia.dxa.common.extensions.acceptAnalytics
import com.zalbetia.dxa.common.internal.logic.providers.ActivityProvider
import com.zalbetia.dxa.common.internal.logic.providers.SDKVersionProvider
import com.zalbetia.dxa.common.internal.models.DXAConfig
import com.zalbetia.dxa.common.internal.models.ImageQualityLevel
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
import com.zalbetia.dxa.core.networking.DXANetworkInterceptor
import com.zalbetia.dxa.core.observers.ActivityLifecycleListener
import com.zalbetia.dxa.core.observers.DXALifecycleObserver
import com.zalbetia.dxa.core.observers.InitializeGlobalListeners
import com.zalbetia.dxa.core.observers.LocalLeadId
import com.zalbetia.dxa.core.observers.UploadPreviousSessions
import com.zalbetia.dxa.core.sampling.SamplingMemoryDataSource
import com.zalbetia.dxa.core.sampling.SamplingResultStore
import com.zalbetia.dxa.core.sampling.ValidateSampling
import com.zalbetia.dxa.core.screen.DisableScreenConsent
import com.zalbetia.dxa.core.screen.ScreenTracking
import com.zalbetia.dxa.core.screen.ValidateScreenConsents
import com.zalbetia.dxa.core.screen.stores.AutoMaskingStore
import com.zalbetia.dxa.core.session.CreateSession
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.datasource.impl.session.SessionMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository
import com.zalbetia.dxa.data.repository.SessionRepository

import java.io.File

import kotlin.math.max

import okhttp3.Interceptor

/**
 * The class is open, so subclasses can replace stopSdk and startSdk. activityProvider has no val
 * and is not stored; the screen opt-outs read ActivityProvider.currentActivity through the class
 * itself.
 */
open class ZalbetiaDXAAllPlatformsImpl(
    internal val localLeadId: LocalLeadId,
    internal val createSession: CreateSession,
    internal val errorAnalytics: FeatureErrorAnalytics,
    internal val initializeGlobalListeners: InitializeGlobalListeners,
    internal val sdkSession: CoroutineScope,
    internal val coreSdk: DXASdkCore,
    internal val sessionDataSource: SessionMemoryDataSource,
    internal val featureCustomDimension: FeatureCustomDimension,
    internal val featureGoal: FeatureGoal,
    internal val featureHttpError: FeatureHttpError,
    internal val featureAppError: FeatureAppError,
    internal val samplingDataSource: SamplingMemoryDataSource,
    internal val samplingResultStore: SamplingResultStore,
    internal val validateSampling: ValidateSampling,
    internal val disableScreenConsent: DisableScreenConsent,
    internal val screenInfoDataSource: ScreenMemoryDataSource,
    internal val validateScreenConsents: ValidateScreenConsents,
    internal val configService: ConfigService,
    internal val appVersionProvider: SDKVersionProvider,
    activityProvider: ActivityProvider,
    internal val sessionReplayFeature: FeatureSessionReplay,
    internal val dxaLifecycleObserver: DXALifecycleObserver,
    internal val deviceOrientation: DeviceOrientation,
    internal val screenTracking: ScreenTracking,
    internal val fileLogger: FileLogger,
    internal val batchOrchestrator: BatchOrchestrator,
    internal val uploadPreviousSessions: UploadPreviousSessions,
    internal val sessionRepository: SessionRepository,
    internal val autoMaskingStore: AutoMaskingStore,
    internal val collectionRepository: CollectionRepository,
    internal val eventBusSubscriptionManager: EventBusSubscriptionManager,
    internal val sidUpdatedEventEmitter: SidUpdatedEventEmitter,
    internal val leadIdEventEmitter: LeadIdEventEmitter
) : ZalbetiaDXAAllPlatforms {

    // Holds the callback most recently passed to getSessionUrl, and an empty lambda until then.
    private var sessionUrlCallback: (String) -> Unit = {}
    // Latch for setRetention. It is set on the first call, before any flag work, so every later
    // call is ignored whatever its argument.
    private var retentionApplied = false
    internal var configListenerJob: Job? = null

    init {
        sdkSession.launch {
        }
    }

    /**
     * Sets if some data will be collected from the query parameters of the app deeplink that will be added in DXA events as user parameters.
     * @param enabled false will not collect any data.
     */
    override fun captureURLParameters(enabled: Boolean) {
        // Unlike the event senders, this is not gated on coreSdk.running, so the setting can be
        // made before startSdk.
        configService.setCaptureQueryParams(enabled)
    }

    // The overloads without a name pass null, which makes the helpers match by the current
    // activity's class simple name.
    override fun disableAnalyticsAndRecordingOnThisScreen() {
        disableScreenAnalyticsAndRecording(null)
    }

    override fun disableAnalyticsAndRecordingOnThisScreen(name: String) {
        disableScreenAnalyticsAndRecording(name)
    }

    override fun disableRecordingOnThisScreen() {
        disableScreenRecording(null)
    }

    override fun disableRecordingOnThisScreen(name: String) {
        disableScreenRecording(name)
    }

    override fun getNetworkInterceptor(): Interceptor? {
        // Before the SDK is running, an interceptor is returned that passes requests through and
        // starts capturing once the SDK is running.
        if (!coreSdk.running) {
            // lazy builds one DXANetworkInterceptor per returned wrapper, only on the first
            // request seen after coreSdk.running turns true. The check runs per request, so
            // requests made while the SDK is not running pass straight through.
            val delegate by lazy { createNetworkInterceptor() }
            return Interceptor { chain ->
                if (coreSdk.running) delegate.intercept(chain) else chain.proceed(chain.request())
            }
        }
        // When the SDK is already running, each call builds a new DXANetworkInterceptor rather
        // than reusing one.
        return createNetworkInterceptor()
    }

    private fun createNetworkInterceptor(): Interceptor {
        return DXANetworkInterceptor(
            true,
            coreSdk,
            sdkSession,
            configService,
            collectionRepository,
            screenInfoDataSource
        )
    }

    /**
     * Return the current sessionId.
     * @return The current sessionId.
     */
    override fun getSessionId(): String {
        // There is no running check; this returns whatever session id the session data source
        // holds, which startSdk sets from config.customer.sessionId.
        return sessionDataSource.get().sessionId
    }

    override fun getSessionUrl(callback: (String) -> Unit) {
        this.sessionUrlCallback = callback
        // sendSessionLink calls the callback synchronously, so it has run by the time
        // getSessionUrl returns.
        sendSessionLink(callback, configService.currentConfig.propertyId)
    }

    /**
     * Get the WebView params.
     * @return a string with the webView params.
     */
    override fun getWebViewParams(): String {
        val leadId = localLeadId.get()
        val sessionId = sessionDataSource.get().sessionId
        val samplingFlags = samplingDataSource.get()
        // da_in_sample is sent only when configService.usingCacheOrDefault is false. It is the
        // larger of the analysis and experience flag values, each falling back to
        // SERVER_DECISION.value, so with no sampling flags at all it equals SERVER_DECISION.value.
        val inSample =
            if (!configService.usingCacheOrDefault) {
                max(samplingFlags?.analysisSessionFlag?.value
                        ?: SamplingFlag.SERVER_DECISION.value,
                    samplingFlags?.experienceSessionFlag?.value
                        ?: SamplingFlag.SERVER_DECISION.value)
            } else null

        val params = buildWebViewParams(
            sessionId = sessionId,
            leadId = leadId,
            inSample = inSample
        )

        DXALogger.default.log("Get WebView params: $params", logLevel = LogLevel.TESTS)
        return params
    }

    // The returned Job finishes after uploadPreviousSessions returns, so joining it waits for the
    // listeners, initializeSdk and the upload, which are called one after another in that order.
    internal fun initialize(dxaConfig: DXAConfig, platform: Multiplatform): Job {
        return sdkSession.launch {
            initializeGlobalListeners()

            // Creates the session, settles the configuration, then starts or stops the SDK and
            // listens for configuration changes.
            initializeSdk(dxaConfig, platform)

            // Upload previous saved sessions.
            uploadPreviousSessions.uploadPreviousSessions()
        }
    }

    /**
     * Logs a custom message to the log file.
     * @param message Message to be logged.
     */
    override fun saveLog(message: String) {
        // Messages passed while the SDK is not running are dropped, not buffered.
        if (coreSdk.running) {
            fileLogger.addLog(message)
        }
    }

    override fun sendCustomDimension(dimension: String, value: String) {
        // Custom dimensions sent before startSdk, or after the SDK stops, are discarded. The send
        // itself runs later on the io dispatcher, so the caller never waits on it.
        if (!coreSdk.running) {
            return
        }
        sdkSession.launch(coreSdk.dispatchers.io) {
            SendCustomDimensionStringJob(this@ZalbetiaDXAAllPlatformsImpl, dimension, value).send()
        }
    }

    /**
     * Set if the data should be sent over WIFI only.
     * @param enabled true if only WIFI should be used, false to use mobile data too.
     */
    override fun sendDataOverWifiOnly(enabled: Boolean) {
        // true maps to WIFI and false to MOBILE, which the log describes as Wi-Fi plus mobile
        // data.
        val connType = when (enabled) {
            true -> {
                DXALogger.default.log("Sending data through WIFI.", logLevel = LogLevel.CUSTOMER)
                ConnectivityType.WIFI
            }
            false -> {
                DXALogger.default.log(
                    "Sending data through WIFI and mobile data.",
                    logLevel = LogLevel.CUSTOMER
                )
                ConnectivityType.MOBILE
            }
        }
        // This is not gated on running. startSdk later writes its own connectivity type from
        // config.mobileDataEnabled, replacing any value set here before it.
        sessionDataSource.put(connectivityType = connType)
    }

    /**
     * Send a custom error message.
     * @param error Error message.
     */
    override fun sendError(error: String) {
        // Errors reported while the SDK is not running are lost; otherwise SendAppErrorJob sends
        // them on the io dispatcher.
        if (!coreSdk.running) {
            return
        }
        sdkSession.launch(coreSdk.dispatchers.io) {
            SendAppErrorJob(this@ZalbetiaDXAAllPlatformsImpl, error).send()
        }
    }

    /**
     * Send only a Goal event.
     * @param goalName is the name of the goal.
     */
    override fun sendGoal(goalName: String) {
        if (!coreSdk.running) {
            return
        }
        // Delegates with a value of 0.0; that overload checks coreSdk.running again before
        // launching.
        sendGoal(goalName, 0.0)
    }

    /**
     * Send an error from the network providing the statusCode.
     * @param statusCode The HTTP status code.
     */
    override fun sendHttpError(statusCode: Int) {
        if (!coreSdk.running) {
            return
        }
        // SendHttpErrorAction is built and invoked inside the io coroutine, so the status code is
        // recorded after this method returns.
        sdkSession.launch(coreSdk.dispatchers.io) {
            SendHttpErrorAction(this@ZalbetiaDXAAllPlatformsImpl, statusCode)()
        }
    }

    /**
     * Set consent to enable or not the SDK behavior.
     * @param type Used to enable or not recording and/or behavior analytics.
     */
    override fun setConsent(type: CustomerConsentType) {
        // There is no running check, so consent updates go through even before startSdk or after a
        // stop, on the io dispatcher.
        sdkSession.launch(coreSdk.dispatchers.io) {
            UpdateUserConsents(this@ZalbetiaDXAAllPlatformsImpl, type)()
        }
    }

    /**
     * Set the quality of screen captured.
     * @param quality The quality of the screen.
     */
    override fun setImageQuality(quality: ImageQualityLevel) {
        // The level is handed to configService as is, with no running check.
        configService.setImageQuality(quality)
    }

    /**
     * Set the color used to mask the views.
     * @param hexadecimalColor The hexadecimal color used to mask.
     */
    override fun setMaskingColor(hexadecimalColor: String) {
        // The string is passed on unchanged; nothing here checks that it is a valid hex colour.
        configService.setMaskingColor(hexadecimalColor)
    }

    /**
     * Enable or disable the tracking. Only the first call is applied.
     * @param enabled True to enable it.
     */
    override fun setRetention(enabled: Boolean) {
        if (!retentionApplied) {
            retentionApplied = true
            // Read only for the log below; it does not influence the flags.
            val currentScreen = screenInfoDataSource.getLast()
            if (enabled) {
                DXALogger.default.log("SetRetention currentScreen $currentScreen")
                // When the customer forced recording, the whole enabled branch is skipped, so the
                // experience and analysis flags are not touched either.
                if (!samplingDataSource.customerForcedRecording()) {
                    // Example with nothing forced: REPLAY becomes APP_IN_SAMPLE and is validated,
                    // then updateSamplingFlags(true) sets EXPERIENCE and ANALYSIS in sample and
                    // validates again.
                    samplingDataSource.updateSessionFlag(
                        type = SamplingType.REPLAY,
                        flag = SamplingFlag.APP_IN_SAMPLE
                    )
                    validateSampling()
                    updateSamplingFlags(enabled)
                }
            } else {
                // The flags are set out of sample first, then ShutdownTracking runs later on the
                // ui dispatcher, so this method returns before shutdown happens.
                updateSamplingFlags(enabled)
                DXALogger.default.log("Stopping Tracking")
                sdkSession.launch(coreSdk.dispatchers.ui) {
                    // Stop all features
                    ShutdownTracking(this@ZalbetiaDXAAllPlatformsImpl)()
                }
            }
        }
    }

    /////////////////////////////////////////
    // <editor-fold desc="Private methods">

    private fun disableScreenAnalyticsAndRecording(screenName: String?) {
        // Takes the first key of ActivityLifecycleListener.activities, whose order depends on that
        // map. If the map is empty or the reference was cleared, it falls back to
        // ActivityProvider.currentActivity, and it returns silently when that is null too.
        val activities = ActivityLifecycleListener.activities
        val activityRef = activities.keys.firstOrNull()
        val activityId = activities[activityRef]
        val activity = activityRef?.get()
            ?: ActivityProvider.currentActivity ?: return
        DXALogger.default.log(
            "disableAnalyticsAndRecordingOnThisScreen " +
                    "currentActivity is ${activity.javaClass.simpleName}" +
                    " with id:$activityId",
            logLevel = LogLevel.DEVELOPER
        )
        // Matches stored screens by the given name, or by the activity's class simple name when no
        // name was given; the first match wins.
        var screen = screenInfoDataSource.get().values.toList().find {
            (screenName ?: activity.javaClass.simpleName) == it.name
        }
        // The pre-resumed lookup needs the activity id, so it is skipped when the map gave no id.
        if (screen == null && activityId != null) {
            DXALogger.default.log(
                "disableAnalyticsAndRecordingOnThisScreen not found screen in screen info data source" +
                        "with name ${screenName ?: activity.javaClass.simpleName}" +
                        " searching in tentative screens",
                logLevel = LogLevel.DEVELOPER
            )
            screen =
                screenInfoDataSource.getPreResumedScreens(activityId).firstOrNull()
        }
        // With no screen found at all, both consents are disabled by plain name and the method
        // stops.
        if (screen == null) {
            DXALogger.default.log(
                "disableAnalyticsAndRecordingOnThisScreen using a default screen " +
                        "with name ${screenName ?: activity.javaClass.simpleName}"
            )
            disableScreenConsent.disableAnalyticsForScreen(
                screenName ?: activity.javaClass.simpleName
            )
            disableScreenConsent.disableRecordingForScreen(
                screenName ?: activity.javaClass.simpleName
            )
            return
        }
        // Pre-resumed screens are looked up by the found screen's id; when one exists, its name is
        // used for both disable calls.
        val preResumedScreens = screenInfoDataSource.getPreResumedScreens(screen.id)
        DXALogger.default.log("disableAnalyticsAndRecordingOnThisScreen preResumedScreens $preResumedScreens")
        val preResumedScreen = preResumedScreens.firstOrNull()
        val name = screenName ?: preResumedScreen?.name ?: screen.name
        DXALogger.default.log("disableAnalyticsAndRecordingOnThisScreen name $name")
        disableScreenConsent.disableAnalyticsForScreen(
            preResumedScreen?.name ?: screen.name
        )
        disableScreenConsent.disableRecordingForScreen(
            preResumedScreen?.name ?: activity.javaClass.simpleName
        )
    }

    /**
     * Disable the recording on a determinate screen.
     */
    private fun disableScreenRecording(screenName: String?) {
        // Uses the same activity and screen lookup as disableScreenAnalyticsAndRecording, but
        // disables only recording consent; analytics for the screen is left as it is.
        val activities = ActivityLifecycleListener.activities
        val activityRef = activities.keys.firstOrNull()
        val activityId = activities[activityRef]
        val activity = activityRef?.get()
            ?: ActivityProvider.currentActivity ?: return
        DXALogger.default.log(
            "disableRecordingOnThisScreen " +
                    "currentActivity is ${activity.javaClass.simpleName}" +
                    " with id:$activityId",
            logLevel = LogLevel.DEVELOPER
        )
        var screen = screenInfoDataSource.get().values.toList().find {
            (screenName ?: activity.javaClass.simpleName) == it.name
        }
        if (screen == null && activityId != null) {
            DXALogger.default.log(
                "disableRecordingOnThisScreen not found screen in screen info data source" +
                        "with name ${screenName ?: activity.javaClass.simpleName}" +
                        " searching in tentative screens",
                logLevel = LogLevel.DEVELOPER
            )
            screen =
                screenInfoDataSource.getPreResumedScreens(activityId).firstOrNull()
        }
        if (screen == null) {
            DXALogger.default.log(
                "disableRecordingOnThisScreen using a default screen " +
                        "with name ${screenName ?: activity.javaClass.simpleName}"
            )
            disableScreenConsent.disableRecordingForScreen(
                screenName ?: activity.javaClass.simpleName
            )
            return
        }
        val preResumedScreens = screenInfoDataSource.getPreResumedScreens(screen.id)
        DXALogger.default.log("disableRecordingOnThisScreen preResumedScreens $preResumedScreens")
        val preResumedScreen = preResumedScreens.firstOrNull()
        val name = screenName ?: preResumedScreen?.name ?: screen.name
        DXALogger.default.log("disableRecordingOnThisScreen for screen with name: $name")
        disableScreenConsent.disableRecordingForScreen(
            preResumedScreen?.name ?: activity.javaClass.simpleName
        )
    }

    /**
     * Listens for the remote SDK config and stops the SDK when the running versions are blocked.
     */
    internal fun listenDeferredSdkConfig(
        config: DXAConfig,
        appVersion: String,
        multiplatform: Multiplatform
    ): Job {
        // collect runs for every config the flow emits until the flow ends or the returned Job is
        // cancelled, so a later config can still stop an SDK that started normally.
        return sdkSession.launch {
            // || stops at the first true check, in the order native SDK, native app, hybrid SDK,
            // hybrid app. For example, an appVersion listed in vcBlockedAndroidAppVersions stops
            // the SDK without the hybrid lists being read.
            configService.listenSdkConfig(config).collect { sdkConfig ->
                val shouldStop = shouldSdkStopBySDKNativeVersion(sdkConfig) ||
                        shouldSdkStopByAppNativeVersion(sdkConfig, appVersion) ||
                        shouldSdkStopBySDKHybridVersion(sdkConfig, multiplatform) ||
                        shouldSdkStopByAppHybridVersion(sdkConfig, multiplatform.type, appVersion)
                // stopSdk has no guard here, so each blocked config the flow emits calls it again.
                if (shouldStop) {
                    stopSdk()
                }
            }
        }
    }

    internal fun shouldSdkStopByAppHybridVersion(
        sdkConfig: SdkConfig,
        platformType: PlatformType,
        appVersion: String
    ): Boolean {
        // Only FLUTTER selects the Flutter lists; every other PlatformType value is checked
        // against the React Native lists.
        if (platformType == PlatformType.FLUTTER) {
            return sdkConfig.vcBlockedFlutterAppVersions.contains(appVersion)
        }
        return sdkConfig.vcBlockedReactNativeAppVersions.contains(appVersion)
    }

    internal fun shouldSdkStopByAppNativeVersion(sdkConfig: SdkConfig, appVersion: String): Boolean {
        // This is an exact string match: an appVersion of 2.3.0 is blocked only if that exact text
        // is in the list.
        return sdkConfig.vcBlockedAndroidAppVersions.contains(appVersion)
    }

    internal fun shouldSdkStopBySDKHybridVersion(sdkConfig: SdkConfig, multiplatform: Multiplatform): Boolean {
        if (multiplatform.type == PlatformType.FLUTTER) {
            return sdkConfig.vcBlockedFlutterSDKVersions.contains(multiplatform.version)
        }
        return sdkConfig.vcBlockedReactNativeSDKVersions.contains(multiplatform.version)
    }

    internal fun shouldSdkStopBySDKNativeVersion(sdkConfig: SdkConfig): Boolean {
        // Compares the static SDKVersionProvider.sdkVersion, not the injected appVersionProvider.
        return sdkConfig.vcBlockedAndroidSDKVersions.contains(SDKVersionProvider.sdkVersion)
    }

    private fun updateSamplingFlags(inSample: Boolean) {
        // When the customer forced analytics, every flag change below is skipped, including
        // REPLAY.
        if (!samplingDataSource.customerForcedAnalytics()) {
            samplingDataSource.updateSessionFlag(
                type = SamplingType.EXPERIENCE,
                flag = if (inSample) SamplingFlag.APP_IN_SAMPLE else SamplingFlag.APP_OUT_OFF_SAMPLE
            )
            samplingDataSource.updateSessionFlag(
                type = SamplingType.ANALYSIS,
                flag = if (inSample) SamplingFlag.APP_IN_SAMPLE else SamplingFlag.APP_OUT_OFF_SAMPLE
            )
            // validateSampling runs after each batch of flag changes, so the out-of-sample path
            // validates twice.
            validateSampling()
            // Here REPLAY is only switched off, never on; with inSample true it keeps its earlier
            // flag.
            if (!inSample && !samplingDataSource.customerForcedRecording()) {
                samplingDataSource.updateSessionFlag(
                    type = SamplingType.REPLAY,
                    flag = SamplingFlag.APP_OUT_OFF_SAMPLE
                )
                validateSampling()
            }
        }
    }

    /**
     * Stop the sdk.
     */
    open fun stopSdk() {
        DXALogger.default.log("⚙️ Stopping SDK!")
        // The launch Job is not returned, so callers cannot wait for StopSdk to finish on the ui
        // dispatcher.
        sdkSession.launch(coreSdk.dispatchers.ui) {
            // Stop all features
            StopSdk(this@ZalbetiaDXAAllPlatformsImpl)()
        }
    }

    /**
     * Start the sdk with the given configuration.
     */
    open suspend fun startSdk(config: DXAConfig, platform: Multiplatform) {
        // A second call while the SDK is running only logs and leaves session and storage alone.
        if (coreSdk.running) {
            DXALogger.default.log("ZalbetiaSDK is already initialized", logLevel = LogLevel.PUBLIC)
            return
        }
        // Set before any setup, so event senders called while the rest of this method runs already
        // pass their running check.
        coreSdk.running = true

        // Define connectivity type.
        val connType = if (config.mobileDataEnabled) ConnectivityType.MOBILE else ConnectivityType.WIFI

        // Create folder if not exist.
        val storagePath = File(coreSdk.appContext.noBackupFilesDir, configService.currentConfig.recordingsPath)
        if (!storagePath.exists()) {
            storagePath.mkdir()
        }

        // Create recording screenshots directory if not exists.
        val recordingDirOrig = File(storagePath, "raw")
        if (!recordingDirOrig.exists()) {
            recordingDirOrig.mkdir()
        }

        // The new session takes its id from config.customer and its lead id from localLeadId.
        val customer = config.customer

        // Start new Session.
        sessionDataSource.put(
            sessionId = customer.sessionId,
            leadId = localLeadId.get(),
            platform = platform,
            connectivityType = connType,
            manualTrackingEnabled = config.manualTrackingEnabled
        )
        DXALogger.default.log(
            message = "New session detected with ID: ${customer.sessionId}",
            logLevel = LogLevel.DEVELOPER
        )

        // Start orientation listener.
        if (configService.currentConfig.userConsents.acceptAnalytics()) {
            deviceOrientation.listen()
        }

        // join makes startSdk suspend until StartSdkTracking finishes, so the initialized log
        // below comes after tracking has started.
        sdkSession.launch {
            StartSdkTracking(this@ZalbetiaDXAAllPlatformsImpl)()
        }.join()

        DXALogger.default.log(message = "ZalbetiaDXA initialized", logLevel = LogLevel.PUBLIC)

        // Print SDK info as log.
        DXALogger.default.log(
            message = "ZalbetiaDXA configuration: \n" +
                    "Account: ${config.customer.accountId} \n" +
                    "Property: ${config.customer.propertyId} \n" +
                    "Consent: ${configService.currentConfig.userConsents} \n" +
                    "Crash reported enabled: ${configService.currentConfig.crashReporterEnabled} \n" +
                    "Send data over mobile data connection: ${sessionDataSource.get().connectivityType} \n" +
                    "Manual screen tracking enabled: ${config.manualTrackingEnabled} \n" +
                    "Automatic masking configuration: ${autoMaskingStore.viewTypes}",
            logLevel = LogLevel.CUSTOMER
        )
    }

    // Example: propertyId 42 and session id abc give di-42-abc.
    private fun getDataInstanceId(propertyId: Long): String {
        return "di-$propertyId-${sessionDataSource.get().sessionId}"
    }

    private fun buildWebViewParams(sessionId: String, leadId: String, inSample: Int?): String {
        // Example: sessionId s1, leadId l1 and inSample 2 give
        // da_sid=s1&da_lid=l1&da_from_native=1&da_in_sample=2; with inSample null the last pair is
        // left out.
        val inSampleParam = if (inSample != null) "&da_in_sample=$inSample" else ""
        return "da_sid=$sessionId&da_lid=$leadId&da_from_native=1$inSampleParam"
    }

    private fun sendSessionLink(
        callback: (String) -> Unit,
        propertyId: Long
    ) {
        // There are three outcomes. No sampling flags gives No sample status; flags with
        // collectable or weighted experience data give a portal link built from getDataInstanceId;
        // any other flags give Out Of Sample.
        var url: String? = null
        val samplingFlags = samplingDataSource.get()
        val hasSampling = samplingFlags != null
        if (hasSampling) {
            if (samplingResultStore.get().isExperienceDataCollectable ||
                samplingDataSource.isWeightedForExperience()
            ) {
                url = "https://portal.sessions.example/Sessions/View/${getDataInstanceId(propertyId)}"
                DXALogger.default.log("Session link: $url", logLevel = LogLevel.DEVELOPER)
            } else {
                url = "Out Of Sample"
                DXALogger.default.log("Session link: $url", logLevel = LogLevel.DEVELOPER)
            }
        }
        // The callback runs once, on the caller's thread.
        callback(url ?: "No sample status")
    }

    // </editor-fold>

    /**
     * Adds a property to the current session.
     * @param dimension identifier.
     * @param value value of the dimension to be stored.
     */
    override fun sendCustomDimension(dimension: String, value: Boolean) {
        // A Boolean dimension is dropped when the SDK is not running; otherwise
        // SendCustomDimensionBooleanJob sends it on the io dispatcher.
        if (!coreSdk.running) {
            return
        }
        sdkSession.launch(coreSdk.dispatchers.io) {
            SendCustomDimensionBooleanJob(this@ZalbetiaDXAAllPlatformsImpl, dimension, value).send()
        }
    }

    /**
     * Send only a Goal event.
     * @param goalName is the name of the goal.
     * @param value used to measure the goal.
     */
    override fun sendGoal(goalName: String, value: Double) {
        // This is the target of sendGoal(goalName), which passes 0.0. It repeats the running
        // check, so direct callers are gated too.
        if (!coreSdk.running) {
            return
        }
        sdkSession.launch(coreSdk.dispatchers.io) {
            SendGoalJob(this@ZalbetiaDXAAllPlatformsImpl, goalName, value).send()
        }
    }

    /**
     * Adds a property to the current session.
     * @param dimension identifier.
     * @param value value of the dimension to be stored.
     */
    override fun sendCustomDimension(dimension: String, value: Int) {
        // Int dimensions follow the same gate and io dispatch as the other overloads.
        if (!coreSdk.running) {
            return
        }
        sdkSession.launch(coreSdk.dispatchers.io) {
            SendCustomDimensionIntJob(this@ZalbetiaDXAAllPlatformsImpl, dimension, value).send()
        }
    }

    /**
     * Adds a property to the current session.
     * @param dimension identifier.
     * @param value value of the dimension to be stored.
     */
    override fun sendCustomDimension(dimension: String, value: Double) {
        // The Double overload completes the set; like the others, it keeps no queue of values sent
        // before startSdk.
        if (!coreSdk.running) {
            return
        }
        sdkSession.launch(coreSdk.dispatchers.io) {
            SendCustomDimensionDoubleJob(this@ZalbetiaDXAAllPlatformsImpl, dimension, value).send()
        }
    }

}
