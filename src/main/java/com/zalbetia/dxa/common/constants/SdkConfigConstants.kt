/*
 * Supplies default values and allowed bounds for SDK configuration settings, such as session
 * timeout, screenshot count, image and video quality, masking, logging, and server call retries.
 */
package com.zalbetia.dxa.common.constants

object SdkConfigConstants {
    /**
     * The default of 30 lies inside the allowed range of 10 to 90 below.
     */
    const val DEFAULT_SESSION_TIMEOUT_MINUTES = 30
    const val MIN_ALLOWED_SESSION_TIMEOUT_MINUTES = 10
    const val MAX_ALLOWED_SESSION_TIMEOUT_MINUTES = 90

    const val DEFAULT_SCREEN_MAX_DURATION_DEFAULT = 5
    const val MIN_SCREEN_DURATION_IN_MINUTES = 1

    const val DEFAULT_BUFFER_DURATION = 5
    const val DEFAULT_IMAGE_QUALITY = 2
    const val DEFAULT_ENABLE_ANALYTICS = false

    const val DEFAULT_MAX_CPU_USAGE = 70
    const val DEFAULT_MAX_MEMORY_USAGE = 50

    const val DEFAULT_VIDEO_QUALITY = 2
    const val DEFAULT_KEEP_VIDEO_DATA = false
    const val DEFAULT_MASKING_COLOR = "#808080"
    const val DEFAULT_MASKING_PADDING = 0

    const val DEFAULT_SHOW_LOCAL_LOGS = false
    const val DEFAULT_ALLOW_LOGS = false

    const val DEFAULT_OVERRIDE_USER_CONFIGS = false
    const val DEFAULT_SHOULD_CAPTURE_QUERY_PARAMS = true

    /**
     * The default of 500 lies inside the allowed range of 100 to 5000.
     */
    const val DEFAULT_SCREENSHOT_MAX_COUNT = 500
    const val MIN_ALLOWED_SCREENSHOT_COUNT = 100
    const val MAX_ALLOWED_SCREENSHOT_COUNT = 5000

    const val DEFAULT_RECORDINGS_PATH = "recordings"

    const val COLLECTION_TIMEOUT_IN_SECONDS = 10L

    const val DEFAULT_PERFORMANCE_METRICS_DELAY = 5

    const val DEFAULT_RETRY_SERVER_CALLS_DELAY_SEC = 3

    /**
     * Evaluates to 1,296,000,000 milliseconds, which is 15 days; the L suffixes make the product a
     * Long.
     */
    const val DEFAULT_TTL_FOR_FILES_IN_MILLIS = 15L * 24L * 60L * 60L * 1000L

    const val DEFAULT_MAX_RETRIES_SERVER_CALLS = 5
}
