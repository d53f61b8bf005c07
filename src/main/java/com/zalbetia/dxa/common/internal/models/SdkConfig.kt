package com.zalbetia.dxa.common.internal.models

import com.zalbetia.dxa.common.constants.SdkConfigConstants
import com.zalbetia.dxa.common.enums.CustomerConsentType
import com.zalbetia.dxa.data.datasource.impl.sdkconfig.toImageQualityLevel
import com.zalbetia.dxa.data.datasource.impl.sdkconfig.toVideoQualityLevel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The SDK's configuration: the server's settings (SdkConfigResponse, normalised) merged with what
 * the customer set (ids, consents, logging, masking color, image quality). Kept as JSON in the
 * database as the last configuration fetched.
 */
@Serializable
data class SdkConfig(
    val accountId: Long = 0,
    val propertyId: Long = 0,
    val ipHandling: Int = 0,
    val daSessCookieFlags: Long = 0,
    val daLeadCookieFlags: Long = 0,
    val analysisSessFlags: Long = 0,
    val analysisLeadFlags: Long = 0,
    val replaySessFlags: Long = 0,
    val replayLeadFlags: Long = 0,
    val daExperienceDataSampleMethod: Long = 0,
    val daAnalysisDataSampleMethod: Long = 0,
    val daReplayDataSampleMethod: Long = 0,
    val dstBufferDuration: Int = SdkConfigConstants.DEFAULT_BUFFER_DURATION,
    val dstDisableScreenTracking: List<String> = emptyList(),
    val dstScreenMasking: List<String> = emptyList(),
    @Serializable(with = ImageQualitySerializer::class)
    val vsImageQuality: ImageQualityLevel? = null,
    @Serializable(with = VideoQualitySerializer::class)
    val vsVideoQuality: VideoQualityLevel = VideoQualityLevel.Average,
    val normalizeMaxScreenDuration: Int = SdkConfigConstants.DEFAULT_SCREEN_MAX_DURATION_DEFAULT,
    val screenshotMaxCount: Int = SdkConfigConstants.DEFAULT_SCREENSHOT_MAX_COUNT,
    val daSessionTimeout: Int = SdkConfigConstants.DEFAULT_SESSION_TIMEOUT_MINUTES,
    val mMaskingColor: Int? = null,
    val mMaskPadding: Int = SdkConfigConstants.DEFAULT_MASKING_PADDING,
    val daShowLocalLogs: Boolean = SdkConfigConstants.DEFAULT_SHOW_LOCAL_LOGS,
    val daAllowLogs: Boolean = SdkConfigConstants.DEFAULT_ALLOW_LOGS,
    val vcBlockedAndroidSDKVersions: List<String> = emptyList(),
    val vcBlockedAndroidAppVersions: List<String> = emptyList(),
    val mscKeepVideoData: Boolean = SdkConfigConstants.DEFAULT_KEEP_VIDEO_DATA,
    val mscMaxMemoryUsage: Int = SdkConfigConstants.DEFAULT_MAX_MEMORY_USAGE,
    val mscMaxCPUUsage: Int = SdkConfigConstants.DEFAULT_MAX_CPU_USAGE,
    val mscUseRealmKey: String = "",
    val mscEnableAnalytics: Boolean = SdkConfigConstants.DEFAULT_ENABLE_ANALYTICS,
    val mscOverrideUserConfigs: Boolean = SdkConfigConstants.DEFAULT_OVERRIDE_USER_CONFIGS,
    val vcBlockedFlutterSDKVersions: List<String> = emptyList(),
    val vcBlockedFlutterAppVersions: List<String> = emptyList(),
    val vcBlockedReactNativeSDKVersions: List<String> = emptyList(),
    val vcBlockedReactNativeAppVersions: List<String> = emptyList(),
    val allowBridgeCommunication: Boolean = true,
    /** The server's time when the configuration was fetched, if it sent one. */
    val serverSessionTime: Long? = null,
    val userConsents: CustomerConsentType = CustomerConsentType.ANALYTICS_AND_RECORDING,
    val enhancedLogsEnabled: Boolean = false,
    val crashReporterEnabled: Boolean = true,
    val networkAnalyticsEnabled: Boolean = true,
    val shouldCaptureQueryParams: Boolean = SdkConfigConstants.DEFAULT_SHOULD_CAPTURE_QUERY_PARAMS,
    val recordingsPath: String = SdkConfigConstants.DEFAULT_RECORDINGS_PATH,
    val maxFilesTimeToLiveMillis: Long = SdkConfigConstants.DEFAULT_TTL_FOR_FILES_IN_MILLIS,
    val maxRetryingTimes: Int = SdkConfigConstants.DEFAULT_MAX_RETRIES_SERVER_CALLS,
    val retryingDelaySeconds: Long = SdkConfigConstants.DEFAULT_RETRY_SERVER_CALLS_DELAY_SEC.toLong(),
)

/** Quality levels are kept as their level number. */
internal object ImageQualitySerializer : KSerializer<ImageQualityLevel> {
    override val descriptor = PrimitiveSerialDescriptor("ImageQualityLevel", PrimitiveKind.INT)
    override fun serialize(encoder: Encoder, value: ImageQualityLevel) = encoder.encodeInt(value.level)
    override fun deserialize(decoder: Decoder): ImageQualityLevel = decoder.decodeInt().toImageQualityLevel()
}

internal object VideoQualitySerializer : KSerializer<VideoQualityLevel> {
    override val descriptor = PrimitiveSerialDescriptor("VideoQualityLevel", PrimitiveKind.INT)
    override fun serialize(encoder: Encoder, value: VideoQualityLevel) = encoder.encodeInt(value.level)
    override fun deserialize(decoder: Decoder): VideoQualityLevel = decoder.decodeInt().toVideoQualityLevel()
}
