/*
 * Fetches the SDK configuration from the server through DxaApi and turns the response into an
 * SdkConfig. fetchConfig runs a retry loop in which each call result or thrown exception becomes a
 * DxaHttpResult; a success ends the loop, and a failure either waits and loops again or stops, as
 * RetryPolicy decides. get requires both ids, calls fetchConfig, and builds the SdkConfig,
 * converting or clamping several fields with the extensions in this package. Saving is not
 * supported here.
 */
package com.zalbetia.dxa.data.datasource.impl.sdkconfig

import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.internal.models.Customer
import com.zalbetia.dxa.common.internal.models.SdkConfig
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.data.DxaHttpResult
import com.zalbetia.dxa.data.api.DxaApi
import com.zalbetia.dxa.data.api.RetryPolicy
import com.zalbetia.dxa.data.api.entity.SdkConfigResponse
import com.zalbetia.dxa.data.datasource.SdkConfigDataSource
import com.zalbetia.dxa.data.getResult
import kotlinx.coroutines.delay
import java.io.IOException
import java.util.concurrent.TimeUnit

internal class SdkConfigRemoteDataSource(
    private val dxaApi: DxaApi
): SdkConfigDataSource {

    // Retries while the retry policy allows it, up to the default maximum number of attempts.
    suspend fun fetchConfig(accountId: Long, propertyId: Long): SdkConfigResponse? {
        val customer = Customer(accountId, propertyId)
        var attempt = 0
        // The attempt limit and the delay come from a freshly built default SdkConfig, not from
        // any saved config, so a limit of 3 means at most three API calls.
        while (attempt < SdkConfig().maxRetryingTimes) {
            attempt++
            val response = when (val result =
                try {
                    dxaApi.getSdkConfig(
                        customer.accountId,
                        customer.propertyId
                    ).getResult()
                } catch (e: IOException) {
                    // Network failures and any other throwable both become an Unexpected result,
                    // with the text Error when there is no message, so they reach the same retry
                    // check as failed responses.
                    DxaHttpResult.Unexpected(message = e.localizedMessage ?: "Error")
                } catch (e: Throwable) {
                    DxaHttpResult.Unexpected(message = e.localizedMessage ?: "Error")
                }) {
                is DxaHttpResult.Expected<SdkConfigResponse> -> {
                    DXALogger.default.log("⚙️ Pulled new SdkConfig:  ${result.result}")
                    result.result
                }

                is DxaHttpResult.Unexpected -> {
                    DXALogger.default.log("⚙️ ERROR! on get config: ${result.code} ${result.message}")
                    // Whether to retry rests only on the result code; a retryable failure waits
                    // retryingDelaySeconds before the next pass, and this wait also happens after
                    // the last allowed attempt, just before null is returned.
                    if (RetryPolicy.shouldRetry(result.code)) {
                        DXALogger.default.log("⚙️ Retrying app.session(SdkConfig) call, attempt:${attempt}")
                        delay(
                            TimeUnit.SECONDS.toMillis(
                                SdkConfig().retryingDelaySeconds
                            )
                        )
                    } else {
                        DXALogger.default.log("⚙️ No retry, did attempts:${attempt}")
                        // A non-retryable failure leaves the loop at once, so fetchConfig returns
                        // null after this attempt.
                        break
                    }
                    // Null tells the check below that this attempt produced no config.
                    null
                }
            }
            if (response != null) {
                return response
            }
        }
        // Reached when attempts run out or a failure was not retryable; get turns this into a null
        // config.
        return null
    }

    override suspend fun get(accountId: Long?, propertyId: Long?): SdkConfig? {

        // The interface allows null ids, but the server call needs both, so this source throws
        // instead of returning null.
        if (accountId == null || propertyId == null) throw IllegalArgumentException("SdkConfigRemoteDataSource::get Account and property id must be provided.")

        DXALogger.default.log("⚙️ Pulling config from server.")
        val configResponse = fetchConfig(accountId, propertyId)
        if (configResponse == null) {
            DXALogger.default.log("⚙️ Config, Error getting updated config from server..")
            return null
        }
        DXALogger.default.log("$configResponse", logLevel = LogLevel.TESTS)
        // Most fields are copied as received. Image and video quality become enum levels, max
        // screen duration is raised to at least 1, screenshot count is clamped to 100..5000 and
        // session timeout to 10..90 (a timeout of 5 becomes 10, one of 120 becomes 90), and the
        // masking color string is parsed into a color int.
        return SdkConfig(
            accountId = accountId,
            propertyId = propertyId,
            ipHandling = configResponse.daIpHandling,
            daSessCookieFlags = configResponse.daSessCookieFlags,
            daLeadCookieFlags = configResponse.daLeadCookieFlags,
            analysisSessFlags = configResponse.analysisSessFlags,
            analysisLeadFlags = configResponse.analysisLeadFlags,
            replaySessFlags = configResponse.replaySessFlags,
            replayLeadFlags = configResponse.replayLeadFlags,
            daExperienceDataSampleMethod = configResponse.daExperienceDataSampleMethod,
            daAnalysisDataSampleMethod = configResponse.daAnalysisDataSampleMethod,
            daReplayDataSampleMethod = configResponse.daReplayDataSampleMethod,
            dstBufferDuration = configResponse.dstBufferDuration,
            dstDisableScreenTracking = configResponse.dstDisableScreenTracking,
            dstScreenMasking = configResponse.dstScreenMasking,
            vsImageQuality = configResponse.vsImageQuality.toImageQualityLevel(),
            vsVideoQuality = configResponse.vsVideoQuality.toVideoQualityLevel(),
            normalizeMaxScreenDuration = configResponse.vsScreenMaxDuration.normalizeMaxScreenDuration(),
            screenshotMaxCount = configResponse.vsScreenshotMaxCount.normalise(
                screenshotMaxCountRange),
            daSessionTimeout = configResponse.daSessionTimeout.normalise(
                sessionTimeOutRange),
            mMaskingColor = configResponse.mMaskingColor.normalizeColor(),
            mMaskPadding = configResponse.mMaskPadding,
            daShowLocalLogs = configResponse.daShowLocalLogs,
            daAllowLogs = configResponse.daAllowLogs,
            vcBlockedAndroidSDKVersions = configResponse.vcBlockedAndroidSDKVersions,
            vcBlockedAndroidAppVersions = configResponse.vcBlockedAndroidAppVersions,
            mscKeepVideoData = configResponse.mscKeepVideoData,
            mscMaxMemoryUsage = configResponse.mscMaxMemoryUsage,
            mscMaxCPUUsage = configResponse.mscMaxCPUUsage,
            mscUseRealmKey = configResponse.mscUseRealmKey,
            mscEnableAnalytics = configResponse.mscEnableAnalytics,
            mscOverrideUserConfigs = configResponse.mscOverrideUserConfigs,
            vcBlockedFlutterSDKVersions = configResponse.vcBlockedFlutterSDKVersions,
            vcBlockedFlutterAppVersions = configResponse.vcBlockedFlutterAppVersions,
            vcBlockedReactNativeSDKVersions = configResponse.vcBlockedReactNativeSDKVersions,
            vcBlockedReactNativeAppVersions = configResponse.vcBlockedReactNativeAppVersions,
            allowBridgeCommunication = configResponse.mscAllowBridgeCommunication,
            serverSessionTime = configResponse.curTime
        )
    }

    override suspend fun save(sdkConfig: SdkConfig): SdkConfig {
        // This source is read-only: every save call throws, so a fetched config has to be
        // persisted through another SdkConfigDataSource.
        throw UnsupportedOperationException("SdkConfigRemoteDataSource::save Remote data source does not support saving.")
    }
}
