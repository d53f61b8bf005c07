/*
 * Holds the views of one purpose row, looked up once when the holder is created so that binding
 * code and the switch and click listeners can reuse them.
 */
package com.lansano.otpublishers.headless.cmp.ui.adapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.R

/**
 * Each lookup runs in the constructor. A layout that lacks one of these ids, or uses another view
 * type for it, makes construction throw rather than yield null.
 */
internal class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val illustrationView: TextView = itemView.findViewById(R.id.view_iab_illustration)
    val consentText: TextView = itemView.findViewById(R.id.tv_consent)
    val legitIntText: TextView = itemView.findViewById(R.id.tv_legit_Int)
    val subGroupName: TextView = itemView.findViewById(R.id.sub_group_name)
    val vendorCountText: TextView = itemView.findViewById(2131362694)
    val subGroupDesc: TextView = itemView.findViewById(R.id.sub_group_desc)
    val alwaysActiveChildText: TextView = itemView.findViewById(R.id.alwaysActiveTextChild)
    val alwaysActiveNonIabText: TextView = itemView.findViewById(2131361923)
    /**
     * There are three separate switches. The toggle listener's mode 0, mode 1 and any other mode
     * act on consentToggle, consentToggleNonIab and legitIntToggle respectively.
     */
    val consentToggle: SwitchCompat = itemView.findViewById(R.id.consent_toggle)
    val legitIntToggle: SwitchCompat = itemView.findViewById(R.id.legitInt_toggle)
    val consentToggleNonIab: SwitchCompat = itemView.findViewById(R.id.consent_toggle_non_iab)
    val itemDivider: View = itemView.findViewById(R.id.item_divider)
    val groupNameLayout: LinearLayout = itemView.findViewById(R.id.group_name_layout)
}
