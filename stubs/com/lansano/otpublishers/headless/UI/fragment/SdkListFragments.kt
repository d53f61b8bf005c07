// Stand-in for the consent SDK's SDK-list screens (host and list): they hold what they are given;
// nothing shows them here.
package com.lansano.otpublishers.headless.UI.fragment

import androidx.fragment.app.Fragment
import com.lansano.otpublishers.headless.Internal.Event.EventLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.adapter.ActionSelectListener

class SdkListHostFragment : Fragment() {
    var eventLogger: EventLogger? = null
    var otConfiguration: OTConfiguration? = null
    lateinit var sdk: OTPublishersHeadlessSDK

    companion object {
        @JvmStatic
        fun newInstance(eventLogger: EventLogger?, otConfiguration: OTConfiguration?) =
            SdkListHostFragment().also { it.eventLogger = eventLogger; it.otConfiguration = otConfiguration }
    }
}

class SdkListFragment : Fragment() {
    var otConfiguration: OTConfiguration? = null
    var listener: ActionSelectListener? = null
    lateinit var sdk: OTPublishersHeadlessSDK
}
