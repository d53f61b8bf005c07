/*
 * Bundles the settings a preference-center screen is built from: fixed flags and label texts set
 * once, plus UI properties and purpose details that can be swapped later.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels

import com.lansano.otpublishers.headless.UI.UIProperty.PCDetailProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty

data class PCData(
    val useRTL: Boolean,
    val isIabV2Template: Boolean,
    val consentText: String?,
    val legIntText: String?,
    val illustrationsTitleText: String?,
    val allowAllConsentText: String?,
    val sdkLevelOptOutShow: Boolean,
    val sdkListLabel: String?,
    val buttonBorderShow: Boolean,
    val showOTLogo: Boolean,
    var pcUIProperty: PCUIProperty,
    var pcDetailProperty: PCDetailProperty? = null,
    var purposeData: PurposeData? = null
)
