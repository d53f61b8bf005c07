/*
 * Records screen names whose analytics or whose recording is to be turned off. Each method writes
 * to only one of two stores, so disabling analytics for a screen leaves its recording setting
 * untouched, and the other way round.
 */
package com.zalbetia.dxa.core.screen

import com.zalbetia.dxa.core.screen.stores.DisabledScreenForRecordingStore
import com.zalbetia.dxa.core.screen.stores.DisabledScreensForAnalyticsStore

class DisableScreenConsent(
    private val disabledScreensForAnalyticsStore: DisabledScreensForAnalyticsStore,
    private val disabledScreenForRecordingStore: DisabledScreenForRecordingStore
) {
    fun disableAnalyticsForScreen(screenName: String) {
        disabledScreensForAnalyticsStore.put(screenName)
    }

    fun disableRecordingForScreen(screenName: String) {
        disabledScreenForRecordingStore.put(screenName)
    }
}
