/*
 * Handles a click on a sub-group row by passing the sub-group's parent id, its own group id and
 * the current checked state of one switch to the adapter's updateParentStatus. The mode chosen at
 * construction decides which switch is read and what the final flag is. Mode 0 reads
 * legitIntToggle and passes true. Mode 1 reads consentToggle, and any other value reads
 * consentToggleNonIab, and both of these pass false.
 */
package com.lansano.otpublishers.headless.cmp.ui.adapters

import android.view.View
import com.google.android.gms.internal.measurement.K2_2
import org.json.JSONException
import org.json.JSONObject

internal class SubGroupClickListener(
    private val mode: Int,
    private val holder: GroupViewHolder,
    private val adapter: PurposeAdapter,
    private val subGroupsJson: JSONObject
) : View.OnClickListener {

            /**
             * The switch state is read at click time, so it reflects whatever the switch shows
             * when the row is clicked, not its state when the listener was built.
             */
            override fun onClick(v: View?) {
                when (mode) {
                    0 -> {
                val subGroupsJson = subGroupsJson
                val adapter2 = adapter
                val adapterViewHolder2 = holder
                try {
                    // A missing parent makes getString throw, so updateParentStatus is not called
                    // and the error is only logged. A missing groupId falls back to an empty
                    // string, and the call still happens.
                    val parent = subGroupsJson.getString("parent")
                    val optString3 = subGroupsJson.optString("groupId", "")
                    val swItem2 = adapterViewHolder2.legitIntToggle
                    adapter2.updateParentStatus(parent, optString3, swItem2.isChecked, true)
                } catch (e: JSONException) {
                    K2_2.x(
                        "Error while updating parent status ",
                        e,
                        "OTPCDetailsAdapter",
                        6
                    )
                }
            }
        1 -> {
                val subGroupsJson = subGroupsJson
                val adapter = adapter
                val adapterViewHolder = holder
                try {
                    val parent = subGroupsJson.getString("parent")
                    val optString2 = subGroupsJson.optString("groupId", "")
                    val swParent = adapterViewHolder.consentToggle
                    adapter.updateParentStatus(parent, optString2, swParent.isChecked, false)
                } catch (e: JSONException) {
                    K2_2.x(
                        "Error while setting parent status ",
                        e,
                        "OTPCDetailsAdapter",
                        6
                    )
                }
            }
        else -> {
                val subGroupsJson = subGroupsJson
                val adapter = adapter
                val adapterViewHolder = holder
                try {
                    val parent = subGroupsJson.getString("parent")
                    val optString = subGroupsJson.optString("groupId", "")
                    val swParent = adapterViewHolder.consentToggleNonIab
                    adapter.updateParentStatus(parent, optString, swParent.isChecked, false)
                } catch (e: JSONException) {
                    K2_2.x(
                        "Error while setting parent status ",
                        e,
                        "OTPCDetailsAdapter",
                        6
                    )
                }
            }
        }
    }
}
