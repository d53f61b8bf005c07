/*
 * Stops orientation, lifecycle, error and screen tracking, and leaves the running flag, the event
 * bus subscription and the session untouched.
 */
package com.zalbetia.dxa.buildercommon

internal class ShutdownTracking(
    private val impl: ZalbetiaDXAAllPlatformsImpl,
) {
    suspend operator fun invoke() {
        impl.deviceOrientation.stopListen()
        impl.coreSdk.disableDxaLifecycleListener(impl.dxaLifecycleObserver)

        impl.errorAnalytics.stopTracking()
        impl.screenTracking.stopMonitorJobs()
    }
}
