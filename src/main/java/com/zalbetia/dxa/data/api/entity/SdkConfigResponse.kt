package com.zalbetia.dxa.data.api.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * Represents the SDK configuration response.
 *
 * This entity contains the configuration parameters of the SDK, including flags,
 * sampling methods, timeout values, version block lists and other settings.
 *
 * Fields with a default value may be missing from the payload; unknown keys are ignored.
 */
@Serializable
@JsonIgnoreUnknownKeys
data class SdkConfigResponse(
    /**
     * IP address handling setting.
     */
    @SerialName("da_ipHandling")
    val daIpHandling: Int,

    /**
     * Flags for the session cookie.
     */
    @SerialName("da_sessCookieFlags")
    val daSessCookieFlags: Long,

    /**
     * Flags for the lead cookie.
     */
    @SerialName("da_leadCookieFlags")
    val daLeadCookieFlags: Long,

    /**
     * Flags for session analysis.
     */
    val analysisSessFlags: Long,

    /**
     * Flags for lead analysis.
     */
    val analysisLeadFlags: Long,

    /**
     * Flags for session replay.
     */
    val replaySessFlags: Long,

    /**
     * Flags for lead replay.
     */
    val replayLeadFlags: Long,

    /**
     * Sampling method for experience data.
     */
    @SerialName("da_experienceDataSampleMethod")
    val daExperienceDataSampleMethod: Long,

    /**
     * Sampling method for analysis data.
     */
    @SerialName("da_analysisDataSampleMethod")
    val daAnalysisDataSampleMethod: Long,

    /**
     * Sampling method for replay data.
     */
    @SerialName("da_replayDataSampleMethod")
    val daReplayDataSampleMethod: Long,

    /**
     * Duration of the data transfer buffer.
     */
    @SerialName("dst_bufferDuration")
    val dstBufferDuration: Int,

    /**
     * List of screens to disable from tracking.
     * Default: empty list
     */
    @SerialName("dst_disableScreenTracking")
    val dstDisableScreenTracking: List<String> = emptyList(),

    /**
     * List of screens to apply masking to.
     * Default: empty list
     */
    @SerialName("dst_screenMasking")
    val dstScreenMasking: List<String> = emptyList(),

    /**
     * Quality level for captured screenshots.
     * Default: 2
     */
    @SerialName("vs_imageQuality")
    val vsImageQuality: Int = 2,

    /**
     * Quality level for captured video recordings.
     * Default: 2
     */
    @SerialName("vs_videoQuality")
    val vsVideoQuality: Int = 2,

    /**
     * Maximum duration for each screen.
     * Default: 5
     */
    @SerialName("vs_screenMaxDuration")
    val vsScreenMaxDuration: Int = 5,

    /**
     * Maximum number of screenshots.
     * Default: 500
     */
    @SerialName("vs_screenshotMaxCount")
    val vsScreenshotMaxCount: Int = 500,

    /**
     * Session timeout.
     * Default: 30
     */
    @SerialName("da_sessionTimeout")
    val daSessionTimeout: Int = 30,

    /**
     * Hex color value for masking overlays.
     * Default: "#808080" (mid-gray)
     */
    @SerialName("m_maskingColor")
    val mMaskingColor: String = "#808080",

    /**
     * Padding around masked content.
     * Default: 0
     */
    @SerialName("m_maskPadding")
    val mMaskPadding: Int = 0,

    /**
     * Enable or disable showing local logs.
     * Default: false
     */
    @SerialName("da_showLocalLogs")
    val daShowLocalLogs: Boolean = false,

    /**
     * Enable or disable logs.
     * Default: false
     */
    @SerialName("da_allowLogs")
    val daAllowLogs: Boolean = false,

    /**
     * List of blocked Android SDK versions.
     * Default: empty list
     */
    @SerialName("vc_blockedAndroidSDKVersions")
    val vcBlockedAndroidSDKVersions: List<String> = emptyList(),

    /**
     * List of blocked Android app versions.
     * Default: empty list
     */
    @SerialName("vc_blockedAndroidAppVersions")
    val vcBlockedAndroidAppVersions: List<String> = emptyList(),

    /**
     * Keep video data.
     * Default: false
     */
    @SerialName("msc_keepVideoData")
    val mscKeepVideoData: Boolean = false,

    /**
     * Maximum memory usage.
     * Default: 50
     */
    @SerialName("msc_maxMemoryUsage")
    val mscMaxMemoryUsage: Int = 50,

    /**
     * Maximum CPU usage.
     * Default: 70
     */
    @SerialName("msc_maxCPUUsage")
    val mscMaxCPUUsage: Int = 70,

    /**
     * Realm key setting.
     * Default: empty string
     */
    @SerialName("msc_useRealmKey")
    val mscUseRealmKey: String = "",

    /**
     * Enable or disable analytics.
     * Default: false
     */
    @SerialName("msc_enableAnalytics")
    val mscEnableAnalytics: Boolean = false,

    /**
     * Enable or disable user config override.
     * Default: false
     */
    @SerialName("msc_overrideUserConfigs")
    val mscOverrideUserConfigs: Boolean = false,

    /**
     * List of blocked Flutter SDK versions.
     * Default: empty list
     */
    @SerialName("vc_blockedFlutterSDKVersions")
    val vcBlockedFlutterSDKVersions: List<String> = emptyList(),

    /**
     * List of blocked Flutter app versions.
     * Default: empty list
     */
    @SerialName("vc_blockedFlutterAppVersions")
    val vcBlockedFlutterAppVersions: List<String> = emptyList(),

    /**
     * List of blocked React Native SDK versions.
     * Default: empty list
     */
    @SerialName("vc_blockedReactNativeSDKVersions")
    val vcBlockedReactNativeSDKVersions: List<String> = emptyList(),

    /**
     * List of blocked React Native app versions.
     * Default: empty list
     */
    @SerialName("vc_blockedReactNativeAppVersions")
    val vcBlockedReactNativeAppVersions: List<String> = emptyList(),

    /**
     * Allow bridge communication.
     * Default: true
     */
    @SerialName("msc_allowBridgeCommunication")
    val mscAllowBridgeCommunication: Boolean = true,

    /**
     * Current time from the server, if provided.
     * Default: null
     */
    val curTime: Long? = null,
)
