/*
 * Describes one purpose row: its identifiers, which opt-outs and extras it offers, and two display
 * settings left mutable for later adjustment.
 */
package com.lansano.otpublishers.headless.cmp.ui.datamodels

data class PurposeData(
    val isAlwaysActive: Boolean,
    var descriptionType: String,
    val hasLegIntOptOut: Boolean,
    val hasConsentOptOut: Boolean,
    val hasSubgroups: Boolean,
    val isIabPurpose: Boolean,
    var groupDescriptionPosition: String = "bottom",
    val groupId: String,
    val showSDKListLink: Boolean,
    val purposeId: String,
    val type: String,
    val hasIllustrations: Boolean
)
