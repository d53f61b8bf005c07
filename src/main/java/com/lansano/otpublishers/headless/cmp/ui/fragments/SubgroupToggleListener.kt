/*
 * Routes clicks on a purpose detail screen's switches to the fragment's consent methods, picking
 * the branch by the integer given at construction. Each branch reads one switch held by the
 * fragment and pushes its checked state through fragment methods. The fragment's groupJson and the
 * switch a branch reads are dereferenced with !!, so they must be set before a click. Kinds 0, 1,
 * 3 and 4 save purpose consent and may cascade to children, while kind 2 and any other value
 * update legitimate interest through sdk and dispatch an event.
 */
package com.lansano.otpublishers.headless.cmp.ui.fragments

import android.view.View

import app.dispatch2.ConsentEventData

import utils.JsonArrayUtils

import com.google.android.gms.internal.measurement.K2_2

import org.json.JSONException

/**
 * Click handler for the purpose detail toggles; [kind] selects which toggle it serves.
 */
class SubgroupToggleListener(private val fragment: PurposeDetailsFragment, private val kind: Int) : View.OnClickListener {
    /**
     * The clicked view is not consulted; the state always comes from the fragment field that kind
     * selects.
     */
    override fun onClick(button: View) {
        when (kind) {
            0 -> {
                try {
                    fragment.savePurposeConsent(
                            fragment.groupId,
                            fragment.legitSwitchTop!!.isChecked,
                            fragment.legitSwitchTop
                    )
                    // The cascade runs only for a non-empty firstPartyCookies array; a missing key
                    // makes optJSONArray return null and skips it.
                    val firstPartyCookies = fragment.groupJson!!.optJSONArray("firstPartyCookies")
                    if (!JsonArrayUtils.isNullOrEmpty(firstPartyCookies) && firstPartyCookies.length() > 0) {
                        fragment.updateChildConsent(
                                fragment.groupId,
                                fragment.legitSwitchTop!!.isChecked
                        )
                    }
                    // Passes false here and in kind 1, whereas kind 2 passes true.
                    fragment.updateChildToggles(fragment.legitSwitchTop, false)
                } catch (e: JSONException) {
                    // A JSONException from any step lands here, so consent saved by earlier steps
                    // stays applied.
                    K2_2.x("Error in setting subgroup consent parent for parentGroupConsentToggle ", e, "OneTrust", 6)
                }
            }
            1 -> {
                try {
                    fragment.savePurposeConsent(
                            fragment.groupId,
                            fragment.consentOnlySwitch!!.isChecked,
                            fragment.consentOnlySwitch
                    )
                    val firstPartyCookies = fragment.groupJson!!.optJSONArray("firstPartyCookies")
                    if (!JsonArrayUtils.isNullOrEmpty(firstPartyCookies) && firstPartyCookies.length() > 0) {
                        fragment.updateChildConsent(
                                fragment.groupId,
                                fragment.consentOnlySwitch!!.isChecked
                        )
                    }
                    fragment.updateChildToggles(fragment.consentOnlySwitch, false)
                } catch (e: JSONException) {
                    K2_2.x("Error in setting subgroup consent parent for parentGroupConsentToggleNonIab ", e, "OneTrust", 6)
                }
            }
            // Unlike kinds 0 and 1, this writes through sdk directly instead of
            // savePurposeConsent.
            2 -> {
                try {
                    val checked = fragment.legitSwitch!!.isChecked
                    fragment.sdk!!.updatePurposeLegitInterest(fragment.groupId, checked)
                    // The event carries the new state as 1 for checked and 0 for unchecked.
                    val consentEventData = ConsentEventData(11, 1).apply {
                        groupId = fragment.groupId
                        consentValue = if (checked) 1 else 0
                    }
                    fragment.uiUtils!!.dispatchEvent(consentEventData, fragment.eventLogger)

                    // Recolors the switch to its new state before the child toggles are synced.
                    fragment.applySwitchColors(fragment.legitSwitch!!, checked)
                    fragment.updateChildToggles(fragment.legitSwitch, true)
                } catch (e: JSONException) {
                    K2_2.x("Error in setting subgroup consent parent for parentGroupLegitIntToggle ", e, "OneTrust", 6)
                }
            }
            // Kinds 3 and 4 cascade to children without the firstPartyCookies check and have no
            // try block, so any exception escapes onClick.
            3 -> {
                fragment.savePurposeConsent(
                        fragment.groupId,
                        fragment.consentSwitchTop!!.isChecked,
                        fragment.consentSwitchTop
                )
                val checked = fragment.consentSwitchTop!!.isChecked
                fragment.updateChildConsent(fragment.groupId, checked)
            }
            4 -> {
                fragment.savePurposeConsent(
                        fragment.groupId,
                        fragment.legitOnlySwitch!!.isChecked,
                        fragment.legitOnlySwitch
                )
                val checked = fragment.legitOnlySwitch!!.isChecked
                fragment.updateChildConsent(fragment.groupId, checked)
            }
            else -> {
                // Reached for any kind outside 0 to 4; mirrors kind 2 on the bottom switch but
                // leaves child toggles untouched.
                val checked = fragment.legitSwitchBottom!!.isChecked
                fragment.sdk!!.updatePurposeLegitInterest(fragment.groupId, checked)
                val consentEventData = ConsentEventData(11, 1).apply {
                    groupId = fragment.groupId
                    consentValue = if (checked) 1 else 0
                }
                fragment.uiUtils!!.dispatchEvent(consentEventData, fragment.eventLogger)

                fragment.applySwitchColors(fragment.legitSwitchBottom!!, checked)
            }
        }
    }
}
