// Stand-in for the consent SDK's banner, SDK-list, vendor-list and illustration-details screens
// that MultiActionClickListener serves: they hold what they are given; the details dialog shows
// nothing of its own.
package com.lansano.otpublishers.headless.UI.fragment

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.viewmodel.ConsentViewModel
import com.lansano.otpublishers.headless.UI.viewmodel.VendorListViewModel
import org.json.JSONObject

class BannerFragment : Fragment()

class ConsentFragment : Fragment() {
    lateinit var viewModel: ConsentViewModel
}

class VendorListFragment : Fragment() {
    lateinit var viewModel: VendorListViewModel
}

class IllustrationDetailsFragment : DialogFragment() {
    var configuration: OTConfiguration? = null
    var details: JSONObject? = null
    var properties: Any? = null

    fun setOTConfiguration(configuration: OTConfiguration?) {
        this.configuration = configuration
    }

    fun setIllustrationDetails(details: JSONObject) {
        this.details = details
    }

    fun setIllustrationProperties(properties: Any?) {
        this.properties = properties
    }
}
