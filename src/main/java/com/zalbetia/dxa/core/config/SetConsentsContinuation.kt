/*
 * Updates the user's consent on the IO dispatcher: it logs the change, once at the customer log
 * level, copies the stored user config with the new consent, saves it, and then republishes the
 * repository's current config.
 */
package com.zalbetia.dxa.core.config

import com.zalbetia.dxa.common.enums.CustomerConsentType
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.log.DXALogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets the customer consent collection state.
 */
internal suspend fun ConfigServiceImpl.setConsents(consentType: CustomerConsentType) =
    withContext(Dispatchers.IO) {
        DXALogger.default.log("⚙️Setting consents")
        DXALogger.default.log("Set consent to ${consentType.name}", logLevel = LogLevel.CUSTOMER)
        sdkConfigRepository.run {
            getUserSdkConfig().copy(
                userConsents = consentType
            ).also { this.saveUserSdkConfig(it) }
            // This runs after the save, so observers of sdkConfigState receive the config that was
            // read once the new consent was stored.
            sdkConfigState.value = this.currentSdkConfig
        }
    }
