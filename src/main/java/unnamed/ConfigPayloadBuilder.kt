package unnamed

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap

/** The "dxa-event" payload of a configuration, as JavaScript reads it. */
class ConfigPayloadBuilder(
    private val blockedReactNativeSdkVersions: List<String>,
    private val blockedReactNativeAppVersions: List<String>,
    private val blockedAndroidSdkVersions: List<String>,
    private val showLocalLogs: Boolean,
    private val allowLogs: Boolean,
    private val disableScreenTracking: List<String>,
    private val appVersion: String,
    private val sdkVersion: String,
) {
    fun build(): WritableMap = Arguments.createMap().apply {
        putString("eventType", "config_data")
        putArray("vcBlockedReactNativeSDKVersions", strings(blockedReactNativeSdkVersions))
        putArray("vcBlockedReactNativeAppVersions", strings(blockedReactNativeAppVersions))
        putArray("vcBlockedAndroidSDKVersions", strings(blockedAndroidSdkVersions))
        putBoolean("daShowLocalLogs", showLocalLogs)
        putBoolean("daAllowLogs", allowLogs)
        putArray("dstDisableScreenTracking", strings(disableScreenTracking))
        putString("appVersion", appVersion)
        putString("sdkVersion", sdkVersion)
    }

    private fun strings(values: List<String>): WritableArray =
        Arguments.createArray().apply { values.forEach(::pushString) }
}
