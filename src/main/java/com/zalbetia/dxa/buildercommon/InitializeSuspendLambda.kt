/*
 * Brings the SDK up for a customer: a session is created, enhanced logging is set from the config,
 * and the config service supplies an SdkConfig that decides whether the SDK starts or stops.
 * SDK-version blocks are checked before app-version blocks, so only the SDK message is logged when
 * both apply. A listener job is then stored in configListenerJob.
 */
package com.zalbetia.dxa.buildercommon

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.internal.models.DXAConfig
import com.zalbetia.dxa.common.internal.models.Multiplatform
import com.zalbetia.dxa.common.log.DXALogger

suspend fun ZalbetiaDXAAllPlatformsImpl.initializeSdk(
    initialConfig: DXAConfig,
    platform: Multiplatform
) {
    createSession.create(initialConfig.customer, platform)
    val appVersion = appVersionProvider.appVersion

    DXALogger.default.enhancedLogsFromCustomer(initialConfig.enhancedLogsEnabled)

    DXALogger.default.log("initialize method called with customer ${initialConfig.customer} and consent ${initialConfig.customerConsent} and appVersion: $appVersion and sdkVersion:${platform.version}")

    val sdkConfig = configService.initialize(initialConfig)

    if ((shouldSdkStopBySDKNativeVersion(sdkConfig) || shouldSdkStopBySDKHybridVersion(sdkConfig, platform))) {
        DXALogger.default.log("This version of the SDK has been blocked", logLevel = LogLevel.PUBLIC)
        stopSdk()
    } else if ((shouldSdkStopByAppNativeVersion(sdkConfig, appVersion) || shouldSdkStopByAppHybridVersion(sdkConfig, platform.type, appVersion))) {
        DXALogger.default.log("This version of the app has been blocked", logLevel = LogLevel.PUBLIC)
        stopSdk()
    } else {
        DXALogger.default.log("⚙️ SDK is enabled, starting...")
        startSdk(initialConfig, platform)
    }

    // Assigned on every path, including after stopSdk.
    configListenerJob = listenDeferredSdkConfig(
        initialConfig,
        appVersion,
        platform
    )
}
