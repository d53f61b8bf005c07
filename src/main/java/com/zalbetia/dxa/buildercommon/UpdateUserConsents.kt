/*
 * Stores a new consent type, starts or stops tracking to match it, and then reinitializes the
 * global listeners in either case.
 */
package com.zalbetia.dxa.buildercommon

import com.zalbetia.dxa.common.enums.CustomerConsentType
import com.zalbetia.dxa.common.extensions.acceptAnalytics

internal class UpdateUserConsents(
    private val impl: ZalbetiaDXAAllPlatformsImpl,
    private val consentType: CustomerConsentType,
) {

    suspend operator fun invoke() {
        impl.configService.setUserConsents(consentType)

        // Reads the config after the update, so the chosen branch follows the consent that was
        // just set.
        if (impl.configService.currentConfig.userConsents.acceptAnalytics()) {
            impl.errorAnalytics.startTracking()
            impl.deviceOrientation.listen()
            impl.eventBusSubscriptionManager.subscribe()
        } else {
            impl.errorAnalytics.stopTracking()
            impl.deviceOrientation.stopListen()
        }
        impl.initializeGlobalListeners()
    }
}
