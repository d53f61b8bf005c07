/*
 * Decides whether analytics or recording may run for a screen name by checking that the name is
 * absent from the matching disabled-screens store. Each call reads the store afresh and logs the
 * decision with a timestamp.
 */
package com.zalbetia.dxa.core.screen

import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.screen.stores.DisabledScreenForRecordingStore
import com.zalbetia.dxa.core.screen.stores.DisabledScreensForAnalyticsStore

class ValidateScreenConsents(
    private val disableAnalyticsDataSource: DisabledScreensForAnalyticsStore,
    private val disableRecordingDataSource: DisabledScreenForRecordingStore
) {

    fun acceptAnalyticsForScreen(screenName: String): Boolean {
        // A name absent from the store, including when the store is empty, yields true.
        val dictum = !disableAnalyticsDataSource.get().contains(screenName)

        DXALogger.default.log("ValidateScreenConsents::acceptAnalyticsForScreen for name :$screenName and dictum: $dictum   ${System.currentTimeMillis()}")

        return dictum
    }

    fun acceptRecordingForScreen(screenName: String): Boolean {
        val dictum = !disableRecordingDataSource.get().contains(screenName)

        DXALogger.default.log("ValidateScreenConsents::acceptRecordingForScreen for name :$screenName and dictum: $dictum   ${System.currentTimeMillis()}")

        return dictum
    }
}
