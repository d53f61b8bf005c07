/*
 * Adds or removes the lifecycle observer on the whole-process lifecycle, based on analytics
 * consent and whether the SDK core is running. Each call reads the consents in the current config
 * again, so calling it after either of these changes switches the observer to match. Both branches
 * switch to the UI dispatcher before they touch the lifecycle.
 */
package com.zalbetia.dxa.core.observers

import androidx.lifecycle.ProcessLifecycleOwner
import com.zalbetia.dxa.common.config.ConfigService
import com.zalbetia.dxa.common.extensions.acceptAnalytics
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import kotlinx.coroutines.withContext

class InitializeGlobalListeners(
    private val sdkCore: DXASdkCore,
    private val lifecycleObserver: DXALifecycleObserver,
    private val configService: ConfigService
) {
    suspend operator fun invoke() {
        val userConsents = configService.currentConfig.userConsents
        DXALogger.default
            .log("InitializeGlobalListeners.invoke method called CustomerConsentMemoryDataSource.customerConsent: $userConsents")

        val acceptAnalytics = userConsents.acceptAnalytics()
        // Both conditions must hold. If consent is given but the core is stopped, the else branch
        // removes the observer.
        if (acceptAnalytics && sdkCore.running) {
            DXALogger.default.log("enable screen record")
            // Lifecycle observers must be registered on the UI thread
            withContext(sdkCore.dispatchers.ui) {
                ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
            }
        } else {
            DXALogger.default.log("disable screen record")
            // Removal switches to the same UI dispatcher as registration.
            withContext(sdkCore.dispatchers.ui) {
                ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
            }
        }
    }
}
