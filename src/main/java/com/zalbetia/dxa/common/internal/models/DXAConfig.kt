/*
 * Holds the account and property ids plus feature settings, and every setting other than the ids
 * has a default.
 */
package com.zalbetia.dxa.common.internal.models

import com.zalbetia.dxa.common.enums.CustomerConsentType

/**
 * JvmOverloads lets Java callers leave out trailing defaulted arguments.
 */
data class DXAConfig @JvmOverloads constructor(
    val accountId: Long,
    val propertyId: Long,
    val customerConsent: CustomerConsentType = CustomerConsentType.ANALYTICS_AND_RECORDING,
    val manualTrackingEnabled: Boolean = false,
    val mobileDataEnabled: Boolean = true,
    val enhancedLogsEnabled: Boolean = false,
    val crashReporterEnabled: Boolean = true,
    val networkAnalyticsEnabled: Boolean = true,
) {
    /**
     * Not a constructor parameter, so copy builds a new Customer.
     */
    val customer: Customer = Customer(accountId, propertyId)
}
