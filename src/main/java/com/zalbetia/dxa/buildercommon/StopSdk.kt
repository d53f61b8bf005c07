/*
 * Fully stops the SDK by marking it not running, tearing down subscriptions, listeners and
 * tracking, and deleting the current session.
 */
package com.zalbetia.dxa.buildercommon

internal class StopSdk(
    private val impl: ZalbetiaDXAAllPlatformsImpl,
) {
    suspend operator fun invoke() {
        impl.coreSdk.running = false

        impl.eventBusSubscriptionManager.unsubscribe()
        impl.deviceOrientation.stopListen()
        impl.coreSdk.disableDxaLifecycleListener(impl.dxaLifecycleObserver)

        // The id to remove is read from the current session data.
        impl.sessionRepository.removeById(impl.sessionDataSource.get().sessionId)
        impl.errorAnalytics.stopTracking()

        impl.screenTracking.stopMonitorJobs()
    }
}
