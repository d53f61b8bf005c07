/*
 * Runs trackFormLog for the screen on the SDK core's UI dispatcher, suspending until it completes.
 */
package com.zalbetia.dxa.core.features

import kotlinx.coroutines.withContext

internal suspend fun FeatureFormAnalytics.trackFormOnUi(
    screenName: String
) {
    withContext(sdkCore.dispatchers.ui) {
        trackFormLog(screenName)
    }
}
