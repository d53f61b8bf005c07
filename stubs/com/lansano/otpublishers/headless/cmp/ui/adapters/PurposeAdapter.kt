// Stand-in for the consent SDK's PurposeAdapter: one row (GroupViewHolder) per child of the group,
// its switches showing the stored consent and legitimate interest and wired to ConsentToggleListener
// and SubGroupClickListener; a parent stays on while any of its children is on.
package com.lansano.otpublishers.headless.cmp.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Internal.Event.EventLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.AdapterRefreshListener
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PCData
import org.json.JSONArray
import org.json.JSONObject

class PurposeAdapter(
    private val refreshListener: AdapterRefreshListener,
    val context: Context?,
    val otConfiguration: OTConfiguration?,
    val pcData: PCData,
    val consentHandler: OTPublishersHeadlessSDK,
    groupJson: JSONObject
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val groupName: String = groupJson.optString("groupName")
    val activeLabel = "Active"
    val inactiveLabel = "Inactive"
    var uiEventListener: EventLogger? = null
    private val children: JSONArray = groupJson.optJSONArray("children") ?: JSONArray()

    override fun getItemCount() = children.length()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ot_purpose_item, parent, false))

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as GroupViewHolder
        val child = children.getJSONObject(position)
        val id = child.getString("groupId")
        holder.subGroupName.text = child.optString("groupName")
        holder.consentToggle.setOnCheckedChangeListener(null)
        holder.legitIntToggle.setOnCheckedChangeListener(null)
        holder.consentToggle.isChecked = consentHandler.getPurposeConsentLocal(id) == 1
        holder.legitIntToggle.isChecked = consentHandler.getPurposeLegitInterestLocal(id) == 1
        holder.consentToggle.setOnCheckedChangeListener(ConsentToggleListener(0, holder, this, child))
        holder.consentToggle.setOnClickListener(SubGroupClickListener(1, holder, this, child))
        holder.legitIntToggle.setOnCheckedChangeListener(ConsentToggleListener(2, holder, this, child))
        holder.legitIntToggle.setOnClickListener(SubGroupClickListener(0, holder, this, child))
    }

    fun updateParentStatus(parentId: String, groupId: String, checked: Boolean, legitInterest: Boolean) {
        var anyOn = checked
        for (i in 0 until children.length()) {
            val id = children.getJSONObject(i).getString("groupId")
            if (id != groupId) {
                val state = if (legitInterest) consentHandler.getPurposeLegitInterestLocal(id) else consentHandler.getPurposeConsentLocal(id)
                anyOn = anyOn || state == 1
            }
        }
        if (legitInterest) consentHandler.updatePurposeLegitInterest(parentId, anyOn)
        else consentHandler.updatePurposeConsent(parentId, anyOn)
        refreshListener.onAdapterRefresh()
    }
}
