/*
 * Reacts to a purpose switch being flipped by recording the new state in the adapter's consent
 * handler, reporting it through the adapter's UI event listener when one is set, and relabelling
 * the switch. The mode given at construction picks the switch and the kind of update. Modes 0 and
 * 1 change consent through consentToggle and consentToggleNonIab, and any other value changes
 * legitimate interest through legitIntToggle. The group id is read from the bound group JSON on
 * every flip, so one listener instance stays tied to one group.
 */
package com.lansano.otpublishers.headless.cmp.ui.adapters

import android.widget.CompoundButton
import app.dispatch2.ConsentEventData
import com.google.android.gms.internal.measurement.K2_2
import com.lansano.otpublishers.headless.Internal.Helper.AlignmentHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import org.json.JSONException
import org.json.JSONObject

/**
 * All four values are captured at construction. The holder supplies the switch to relabel, and the
 * adapter supplies the handler, listener, labels and context.
 */
internal class ConsentToggleListener(
    private val mode: Int,
    private val holder: GroupViewHolder,
    private val adapter: PurposeAdapter,
    private val groupObject: JSONObject
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val groupObject = groupObject
                val adapter = adapter
            val legitIntText = adapter.groupName
            val context = adapter.context
            val swItem = holder.consentToggle
            try {
                // getString throws when groupId is absent, which skips the handler update, the
                // event and the relabel together, so the stored state and the label stay
                // unchanged.
                val grpId = groupObject.getString("groupId")
                adapter.consentHandler.updatePurposeConsent(grpId, isChecked)
                // Consent changes are reported with the values 7 and 1, while the
                // legitimate-interest branch uses 11 instead of 7.
                val data = ConsentEventData(7, 1)
                data.groupId = grpId
                // The switch state maps to 1 when checked and 0 when not, so switching off sends
                // consentValue 0.
                data.consentValue = if (isChecked) 1 else 0
                val eventListener = adapter.uiEventListener
                // A missing listener is only logged. The consent is already stored by then, and
                // the label below is still updated.
                if (eventListener == null) {
                    OTLogger.c(
                        "OneTrust",
                        6,
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                } else {
                    eventListener.onEvent(data)
                }
                val label = if (isChecked) adapter.activeLabel else adapter.inactiveLabel
                // The group name and the label chosen for the new state are passed to the
                // alignment helper for this switch.
                AlignmentHelper.alignSwitchLabel(context, swItem, legitIntText, label)
            } catch (e: JSONException) {
                K2_2.x(
                    "Error while updating consent status ",
                    e,
                    "OTPCDetailsAdapter",
                    6
                )
            }
        }
            // Same steps as mode 0 but aimed at the non-IAB consent switch. Here the group name
            // and context are read only after the event is sent.
            1 -> {
                val groupObject = groupObject
                val adapter = adapter
                val swItem = holder.consentToggleNonIab
                try {
                    val grpId = groupObject.getString("groupId")
                    adapter.consentHandler.updatePurposeConsent(grpId, isChecked)
                    val data = ConsentEventData(7, 1)
                    data.groupId = grpId
                    data.consentValue = if (isChecked) 1 else 0
                    val eventListener = adapter.uiEventListener
                    if (eventListener == null) {
                        OTLogger.c(
                            "OneTrust",
                            6,
                            "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                        )
                    } else {
                        eventListener.onEvent(data)
                    }
                    val legitIntText = adapter.groupName
                    val context = adapter.context
                    if (isChecked) {
                        AlignmentHelper.alignSwitchLabel(
                            context,
                            swItem,
                            legitIntText,
                            adapter.activeLabel
                        )
                    } else {
                        AlignmentHelper.alignSwitchLabel(
                            context,
                            swItem,
                            legitIntText,
                            adapter.inactiveLabel
                        )
                    }
                } catch (e: JSONException) {
                    K2_2.x(
                        "Error while updating consent status ",
                        e,
                        "OTPCDetailsAdapter",
                        6
                    )
                }
            }
            else -> {
                val groupObject = groupObject
                val adapter = adapter
                val swItem2 = holder.legitIntToggle
            val intLabel = adapter.groupName
            val context2 = adapter.context
            try {
                val grpId2 = groupObject.getString("groupId")
                // Here the handler receives a legitimate-interest update rather than a consent
                // update, for the same group id and checked state.
                adapter.consentHandler.updatePurposeLegitInterest(grpId2, isChecked)
                val data2 = ConsentEventData(11, 1)
                data2.groupId = grpId2
                data2.consentValue = if (isChecked) 1 else 0
                val eventListener2 = adapter.uiEventListener
                if (eventListener2 == null) {
                    OTLogger.c(
                        "OneTrust",
                        6,
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                } else {
                    eventListener2.onEvent(data2)
                }
                val label2 =
                    if (isChecked) adapter.activeLabel else adapter.inactiveLabel
                AlignmentHelper.alignSwitchLabel(context2, swItem2, intLabel, label2)
            } catch (e2: JSONException) {
                K2_2.x(
                    "Error while updating LI status ",
                    e2,
                    "OTPCDetailsAdapter",
                    6
                )
            }
        }
        }
    }
}
