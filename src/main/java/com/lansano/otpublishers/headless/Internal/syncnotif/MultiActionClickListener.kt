/*
 * Handles view clicks by branching on an integer action code and casting the untyped owner and
 * payload to the types that branch expects, so the caller must pair each code with matching
 * objects or a ClassCastException is thrown. Depending on the code, a click enables a styler,
 * shows an illustration details fragment, keeps one checkbox selected, forwards an item id to an
 * adapter callback, opens a banner link, or applies a checkbox state to consent data and then
 * updates the view model.
 */
package com.lansano.otpublishers.headless.Internal.syncnotif

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.ui2.OtUiStyler

import com.lansano.otpublishers.headless.Internal.StringUtils
import com.lansano.otpublishers.headless.UI.DataModels.ItemModel
import com.lansano.otpublishers.headless.UI.UIProperty.BannerProperty
import com.lansano.otpublishers.headless.UI.adapter.ChoiceViewHolder
import com.lansano.otpublishers.headless.UI.adapter.ConsentItemAdapter
import com.lansano.otpublishers.headless.UI.adapter.FilterAdapter
import com.lansano.otpublishers.headless.UI.adapter.IllustrationAdapter
import com.lansano.otpublishers.headless.UI.adapter.OptionsAdapter
import com.lansano.otpublishers.headless.UI.adapter.SingleChoiceAdapter
import com.lansano.otpublishers.headless.UI.fragment.BannerFragment
import com.lansano.otpublishers.headless.UI.fragment.ConsentFragment
import com.lansano.otpublishers.headless.UI.fragment.IllustrationDetailsFragment
import com.lansano.otpublishers.headless.UI.fragment.VendorListFragment
import com.lansano.otpublishers.headless.databinding.ConsentBinding
import com.lansano.otpublishers.headless.databinding.VendorBinding

import layout.ViewRectOffset

import org.json.JSONArray
import org.json.JSONObject

import util.ValueUtils

internal class MultiActionClickListener(
    private val action: Int,
    private val owner: Any,
    private val payload: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Codes 0 through 8 each have a branch; every other value, including negative ones, is
        // treated as the vendor list case.
        when (action) {
            0 -> {
                val styler = owner as OtUiStyler
                val resources = payload as ViewRectOffset
                // Codes 0 and 1 run the same steps: the offset is put into state 3, and the styler
                // is enabled only if it is currently disabled.
                resources.setState(3)
                if (styler.enabled.not())
                    styler.enabled = true
            }

            1 -> {
                val styler = owner as OtUiStyler
                val resources = payload as ViewRectOffset
                resources.setState(3)
                if (styler.enabled.not())
                    styler.enabled = true
            }

            2 -> {
                val adapter = owner as IllustrationAdapter
                val details = payload as JSONObject
                val fragment =
                    IllustrationDetailsFragment()
                        .also { instance ->
                            instance.arguments = Bundle().apply {
                                // The arguments bundle stores the tag text under the key "string".
                                putString("string", "OT_IAB_ILLUSTRATION_DETAILS_TAG")
                            }
                            // Configuration, details and properties are set on the new instance
                            // before it is shown.
                            instance.setOTConfiguration(adapter.oTConfiguration)
                            instance.setIllustrationDetails(details)
                            instance.setIllustrationProperties(adapter.illustrationProperties)
                        }
                if (!fragment.isAdded) {
                    (adapter.context as FragmentActivity)
                        .supportFragmentManager.apply {
                            beginTransaction().apply {
                                h(fragment)
                                fragment.show(this, "OT_IAB_ILLUSTRATION_DETAILS_TAG")
                            }
                        }
                }
            }

            3 -> {
                val adapter = owner as SingleChoiceAdapter
                val holder = payload as ChoiceViewHolder
                // The previous box, if any, is unchecked before this one is checked. Storing this
                // holder's box makes it the one cleared on the next click, so at most one box is
                // checked through this path.
                adapter.selectedCheckBox?.isChecked = false
                holder.checkboxImageView.isChecked = true
                adapter.selectedCheckBox = holder.checkboxImageView
            }

            4 -> {
                val adapter = owner as ConsentItemAdapter
                val model = payload as ItemModel
                // Codes 4, 5 and 6 only pass the clicked item's id to the owning adapter's
                // callback. What the click means is left to that callback.
                val onItemClick = adapter.onItemClick
                onItemClick(model.id)
            }

            5 -> {
                val adapter = owner as OptionsAdapter
                val model = payload as ItemModel
                val onOptionClick = adapter.onOptionClick
                onOptionClick(model.id)
            }

            6 -> {
                val adapter = owner as FilterAdapter
                val model = payload as ItemModel
                val onItemClick = adapter.onItemClick
                onItemClick(model.id)
            }

            7 -> {
                val fragment = owner as BannerFragment
                val property = payload as BannerProperty
                val context = fragment.requireContext()
                // The cast to String throws if url is null or of another type, so openLink is not
                // reached in that case.
                val link = property.linkProperty.url as String
                StringUtils.openLink(context, link)
            }

            8 -> {
                val fragment = owner as ConsentFragment
                val binding = payload as ConsentBinding
                // The checkbox's current state is the consent value applied to every item below.
                val checked = binding.checkbox.isChecked
                val viewModel = fragment.viewModel
                with(viewModel) {
                    // Both collections are cleared and rebuilt from the full item list, so the ids
                    // sent are all items, not only earlier selections.
                    selectedIds.clear()
                    idToName.clear()
                    for (item in ValueUtils.requireValue(items)) {
                        selectedIds += item.id
                        // Only ids for which translate returns a non-null name get an idToName
                        // entry.
                        translator.translate(item.id)?.let { name ->
                            this.idToName[name] = selectedIds
                        }
                    }
                    // For items with ids a and b, the array [a, b] is sent with the checked flag.
                    // If sdk is null the call is skipped, but notifyChanged still runs.
                    sdk?.updateAllSDKConsentStatus(JSONArray().apply {
                        for (id in selectedIds) {
                            put(id)
                        }
                    }, checked)
                    notifyChanged()
                }
            }

            else -> {
                val fragment = owner as VendorListFragment
                val binding = payload as VendorBinding
                val checked = binding.checkbox.isChecked
                val viewModel = fragment.viewModel
                with(viewModel) {
                    // The vendorId value and the checkbox state go to sdk. This is skipped when
                    // sdk is null, and refresh runs either way.
                    sdk?.updateAllVendorsConsentLocal(ValueUtils.requireValue(vendorId), checked)
                    refresh()
                }
            }
        }
    }
}
