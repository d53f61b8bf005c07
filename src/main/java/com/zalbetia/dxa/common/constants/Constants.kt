/*
 * Holds compile-time constants shared across the SDK: the SDK name and debug tag, device
 * performance thresholds, worker interval values, touch offsets, a screenshot limit and many
 * escape-coded icon strings. Because each is a const val, its value is copied into every call site
 * at compile time, so code that uses one must be recompiled for a change to take effect.
 */
package com.zalbetia.dxa.common.constants

object Constants {
    const val ANDROID: String = "Android"
    const val DXA_SDK = "ZalbetiaDxa"
    /**
     * Built at compile time from DXA_SDK through a string template, which const val allows only
     * because DXA_SDK is itself a constant.
     */
    const val DXA_SDK_DEBUG = "\uD83D\uDD36$DXA_SDK\uD83D\uDD37 (\uD83C\uDF51)"
    const val NO_WIFI = "The type of internet connection is not WIFI"
    /**
     * Together with the memory and battery minimums below, these form the performance thresholds;
     * the battery value is a Double, unlike the Int thresholds.
     */
    const val PERFORMANCE_MIN_PROCESSORS_COUNT: Int = 4
    const val PERFORMANCE_MIN_MEMORY_MB: Int = 128
    const val PERFORMANCE_MIN_BATTERY_LEVEL: Double = 20.0
    const val WIFI_WORKER_REPEAT_INTERVAL: Long = 30
    const val WIFI_WORKER_FLEX_INTERVAL: Long = 25
    const val TOUCH_PRESS_SHIFT: Int = 200
    const val VIDEO_GENERATOR_ICON: String = "\uD83C\uDFAC"
    const val FEATURE_DIMENSION_ICON: String = "\uD83E\uDDCA"
    const val FEATURE_SESSION_REPLAY_ICON: String = "\uD83D\uDCF9"
    const val FEATURE_APP_ERROR_ICON: String = "\uD83D\uDC1B"
    const val FEATURE_GOAL_ICON: String = "\uD83C\uDFC6"
    const val FEATURE_MASKING_ICON: String = "\uD83C\uDFAD"
    const val FEATURE_NETWORK_INSPECTOR_ICON = "\uD83C\uDF10"
    const val INTERNAL_WORKER_ICON: String = "\uD83D\uDC77"
    const val INTERNAL_ERROR_ICON: String = "\uD83D\uDEA8"
    const val INTERNAL_PREVIOUS_ICON: String = "\u2B05\uFE0F"
    const val INTERNAL_WINDOW_ICON: String = "\uD83E\uDE9F"
    const val DATAINTEGRITY_CHECK_ICON = "\uD83D\uDEE0"
    const val DATAINTEGRITY_REMOVE_ICON = "\uD83E\uDDF9"
    const val FEATURE_FORM_ANALYTICS_ICON = "\uD83D\uDCCB"
    const val FEATURE_TOUCH_ICON = "\uD83C\uDFAF"
    const val FEATURE_SCREEN_ICON = "\uD83D\uDDA5"
    /**
     * Uses the same escape sequence as FEATURE_APP_ERROR_ICON, so output marked with either icon
     * looks identical.
     */
    const val FEATURE_HTTP_ERROR_ICON = "\uD83D\uDC1B"
    const val FEATURE_ERROR_ANALYTICS_ICON = "\uD83D\uDC1E"
    const val LIVECONFIG_ICON: String = "\u2699\uFE0F"
    const val TOUCH_PIX_SHIFT: Int = 5
    /**
     * A plain Int limit of 10, unrelated to the screenshot count bounds in SdkConfigConstants.
     */
    const val VIEW_MAX_SCREENSHOT_LIMIT = 10
    const val INTERNAL_DATABASE_ICON = "\uD83D\uDCBE"
    const val INTERNAL_LIFECYCLE_ICON = "\u267B\uFE0F"
    const val REACHABILITY_SERVER: String = "https://www.google.com"
}
