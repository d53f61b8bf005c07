/*
 * Starts error tracking, then sets up the global listeners on the shared implementation.
 */
package com.zalbetia.dxa.buildercommon

internal class StartSdkTracking(
    private val impl: ZalbetiaDXAAllPlatformsImpl,
) {
    suspend operator fun invoke() {
        impl.errorAnalytics.startTracking()
        impl.initializeGlobalListeners()
    }
}
