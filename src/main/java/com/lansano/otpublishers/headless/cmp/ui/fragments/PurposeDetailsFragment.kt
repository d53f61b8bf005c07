/*
 * Shows the detail sheet for one consent purpose group and decides which toggles, links and
 * description views appear in it. onCreateView reads the group JSON from the arguments and builds
 * a detail theme from the caller-supplied response. It merges that theme with defaults into
 * themeProperty and pcData, fills purposeData, binds every view and then calls applyTheme.
 * applyTheme styles the views, sets link and switch visibility, and hands groups with subgroups to
 * applyGroupVisibility. Switch clicks go through SubgroupToggleListener to the methods that write
 * consent or legitimate interest to the SDK and recolor switches, while syncToggleStates re-reads
 * SDK state on resume and on adapter refresh. pcData and pcResponseData must be set before
 * onCreateView, and hideLinks, copied from the IAB v2 template flag, picks between two switch
 * layouts throughout.
 */
package com.lansano.otpublishers.headless.cmp.ui.fragments

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bundle.BundleFactory
import com.google.android.gms.internal.measurement.K2_2
import com.google.firebase.messaging.s_2
import com.lansano.otpublishers.headless.Internal.Event.EventLogger
import com.lansano.otpublishers.headless.Internal.Helper.AlignmentHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Internal.StringUtils
import com.lansano.otpublishers.headless.Internal.profile.ProfileHelper
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.AdapterRefreshListener
import com.lansano.otpublishers.headless.UI.TVUI.fragments.TVFragmentListener
import com.lansano.otpublishers.headless.UI.UIProperty.LogoProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PCDetailProperty
import com.lansano.otpublishers.headless.UI.adapter.ActionSelectListener
import com.lansano.otpublishers.headless.UI.fragment.SdkListFragment
import com.lansano.otpublishers.headless.UI.fragment.SdkListHostFragment
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataLinkListener
import com.lansano.otpublishers.headless.cmp.ui.adapters.PurposeAdapter
import com.lansano.otpublishers.headless.cmp.ui.adapters.PurposeListener
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PCData
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PurposeData
import app.dispatch2.ConsentEventData
import app.parcel.ContextPrefsProvider
import helpers.LabelStyler
import helpers.LogHelper
import app.parcel.MultiProfileChecker
import helpers.PurposeDataParser
import helpers.TypefaceHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parsing.PropertyParser
import pc.ColorResolver
import sheet.SheetDialog
import sheet.SheetDialogFragment
import style.TextStyle
import styling.ThemeSource
import theme.ThemeMerger
import uihelpers.UIProvider

/**
 * Sheet dialog fragment that acts as its own click listener for the back button and links, as the
 * refresh listener of its purpose adapter, and as the action listener of the SDK list fragment it
 * creates.
 */
class PurposeDetailsFragment : SheetDialogFragment(), View.OnClickListener,
    AdapterRefreshListener, ActionSelectListener {
    var headerTextView: TextView? = null
    var sdkListLinkTop: TextView? = null
    var sdkListLinkBottom: TextView? = null
    /**
     * Description text of the merged theme, stored by applyTheme just before applyGroupVisibility
     * runs; both use it to decide whether a description view is shown or hidden.
     */
    var summaryDescriptionText: String? = null

    var sdkListLinkBottomAlt: TextView? = null
    var sdkListLinkTopAlt: TextView? = null

    var consentStatusLabel: TextView? = null
    var policyLinkBottom: TextView? = null
    var fullLegalLinkBottom: TextView? = null
    var vendorListLinkTop: TextView? = null
    /**
     * Used only in the layout chosen when hideLinks is false; syncToggleStates checks it from the
     * purpose's local consent value and setContentDescriptions gives it the consent title.
     */
    var legitOnlySwitch: SwitchCompat? = null
    /**
     * Consent switch of the layout chosen when hideLinks is false; updateToggleConsent and
     * syncToggleStates write the purpose consent state into it.
     */
    var consentOnlySwitch: SwitchCompat? = null
    var policyLinkView: TextView? = null
    var fullLegalLinkView: TextView? = null
    var legitInterestTitleView: TextView? = null
    var consentTitleView: TextView? = null
    var consentLabelView: TextView? = null
    var legitInterestLabelView: TextView? = null
    var summaryTitleView: TextView? = null
    var descriptionLegalView: TextView? = null
    var subTitleView: TextView? = null
    var summaryDescriptionView: TextView? = null
    /**
     * In the hideLinks layout this switch holds the purpose consent state: updateToggleConsent and
     * syncToggleStates check it from consent, and it carries the consent title as its content
     * description.
     */
    var legitSwitchTop: SwitchCompat? = null
    /**
     * Legitimate-interest switch written by the three-state branch of updateToggleConsent and by
     * syncToggleStates when hideLinks is true.
     */
    var legitSwitch: SwitchCompat? = null
    /**
     * Consent switch of the hideLinks layout; shown only when the purpose has a consent opt-out
     * and hideLinks is true.
     */
    var consentSwitchTop: SwitchCompat? = null
    /**
     * Legitimate-interest switch shown for IAB2 purpose groups; applyTheme checks it when the
     * SDK's local legitimate-interest value for groupId is 1.
     */
    var legitSwitchBottom: SwitchCompat? = null
    var rootLayout: RelativeLayout? = null
    var recyclerContainer: FrameLayout? = null
    var purposeRecyclerView: RecyclerView? = null
    var contentLayout: RelativeLayout? = null
    var backButtonIcon: ImageView? = null
    /**
     * Passed to the helper's resizeDialog on every configuration change.
     */
    var hostListener: SheetDialog? = null
    var alwaysActiveView: TextView? = null
    var alwaysActiveLabel: TextView? = null
    var consentLabelLeft: TextView? = null
    var vendorLinkLeft: TextView? = null
    var policyLinkLeft: TextView? = null
    var fullLegalLinkRight: TextView? = null
    var vendorListLinkView: TextView? = null
    var fullLegalLinkTop: TextView? = null
    var purposeAdapter: PurposeAdapter? = null
    /**
     * Created in onCreateView before any styling; every setText, switch-coloring and dispatch call
     * in this class goes through it, so those calls must not run before onCreateView.
     */
    var uiUtils: AlignmentHelper? = null
    /**
     * Holds requireContext() from onCreateView and is handed to the purpose adapter and to
     * UIProvider.prepareView.
     */
    var appContext: Context? = null
    /**
     * Set by the caller before onCreateView, which fills its detail property and purposeData and
     * assigns it back; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pcData: PCData
    /**
     * Group JSON parsed from the SUBGROUP_ARRAY argument; stays null when that argument is
     * missing, and the non-null reads in onCreateView then throw.
     */
    var groupJson: JSONObject? = null
    /**
     * Full response JSON supplied by the caller; onCreateView reads its "pcUIData" object to build
     * the detail theme.
     */
    var pcResponseData: JSONObject? = null
    /**
     * Parsed from groupJson in onCreateView; every visibility decision in applyTheme and
     * applyGroupVisibility reads it.
     */
    lateinit var purposeData: PurposeData
    lateinit var groupId: String
    var otConfiguration: OTConfiguration? = null
    var themeProperty: PCDetailProperty? = null
    var listener: PurposeListener? = null
    var sdk: OTPublishersHeadlessSDK? = null
    /**
     * Holds the "position" value of the itemDetailsLinks style; only "top" and "bottom" select a
     * layout, and any other value, including the empty default, leaves link visibility unchanged
     * at each position switch.
     */
    var linkPosition: String? = null
    /**
     * Copied from purposeData.hasLegIntOptOut, so the IAB2 legitimate-interest checks that require
     * it also require a legitimate-interest opt-out.
     */
    var isIabGroup = false
    lateinit var groupType: String
    var hasLegitInterest = false
    var hasConsent = false
    /**
     * Description type from the itemDetailsLinks style, compared case-insensitively against
     * "legal" and "user_friendly"; null or another value matches neither.
     */
    var purposeType: String? = null
    /**
     * Mirrors pcData.isIabV2Template and is set at the start of applyTheme; true selects
     * consentSwitchTop, legitSwitchTop and legitSwitch, false selects consentOnlySwitch and
     * legitOnlySwitch.
     */
    var hideLinks = false
    /**
     * Taken from purposeData.showSDKListLink; when false, hideSdkLinks hides all four SDK list
     * links.
     */
    var showSdkLinks = false
    /**
     * Passed to the SDK list host and used by savePurposeConsent to dispatch events; set to null
     * in onDestroyView.
     */
    var eventLogger: EventLogger? = EventLogger()

    init {
        HashMap<String, Any>()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Resizes the dialog for the new configuration through the helper created in onCreateView.
        uiUtils!!.resizeDialog(activity, hostListener)
    }

    /**
     * Called by the purpose adapter, which receives this fragment in applyGroupVisibility; switch
     * states are re-read from the SDK first so the redrawn rows and the parent switches agree.
     */
    override fun onAdapterRefresh() {
        syncToggleStates()
        purposeAdapter?.notifyDataSetChanged()
    }

    /**
     * Action 1 closes this sheet and forwards the same code to the listener; action 3 builds an
     * SDK list host with this fragment's logger, configuration and SDK; any other code does
     * nothing.
     */
    override fun onActionSelected(action: Int) {
        when (action) {
            1 -> {
                // The sheet is dismissed before the listener is told, so the listener runs after
                // this dialog has started closing.
                dismiss()
                listener?.onActionSelected(action)
            }
            3 -> {
                val vendorListUIProperty =
                    SdkListHostFragment.newInstance(eventLogger, otConfiguration)
                vendorListUIProperty.sdk = sdk!!
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeping the instance across configuration changes preserves fields that the caller set
        // directly, such as pcData, pcResponseData and sdk, which are not stored in arguments.
        retainInstance = true

        val context: Context? = requireContext().applicationContext
        // An SDK is created from the application context only when the caller has not already
        // supplied one.
        if (context != null && sdk == null) sdk = OTPublishersHeadlessSDK(context)

        UIProvider.initFragment(this, activity, "OT_PC_DETAILS")
    }

    /**
     * Outside the IAB v2 template the given link is shown. Inside it the given link is hidden, and
     * policyLinkLeft is shown only when the purpose has a legitimate-interest opt-out, otherwise
     * left as it was.
     */
    fun updateLinkVisibility(linkView: TextView) {
        if (!pcData.isIabV2Template) {
            linkView.visibility = View.VISIBLE
        } else {
            linkView.visibility = View.GONE
            if (purposeData.hasLegIntOptOut) policyLinkLeft!!.visibility = View.VISIBLE
        }
    }

    /**
     * Gives screen readers a label for each switch: the four switches that carry consent get the
     * consent title, and the two legitimate-interest switches get the legitimate-interest title.
     * It runs inside applyTheme's styling block, where themeProperty is already known to be set.
     */
    fun setContentDescriptions() {
        val consentLabel = themeProperty!!.consentTitleTextProperty.text
        val legitLabel = themeProperty!!.legitInterestTitleTextProperty.text
        legitSwitchTop!!.contentDescription = consentLabel
        consentSwitchTop!!.contentDescription = consentLabel
        legitOnlySwitch!!.contentDescription = consentLabel
        consentOnlySwitch!!.contentDescription = consentLabel
        legitSwitchBottom!!.contentDescription = legitLabel
        legitSwitch!!.contentDescription = legitLabel
    }

    /**
     * Despite its name, this also shows links. With SDK links on and position "bottom" only
     * sdkListLinkTopAlt is shown, while sdkListLinkTop and sdkListLinkBottom are hidden and
     * sdkListLinkBottomAlt is left as it was. With "top", sdkListLinkTop and sdkListLinkBottom are
     * shown and both alternates hidden; another position changes nothing. With SDK links off or no
     * position, all four are hidden.
     */
    fun hideSdkLinks() {
        if (showSdkLinks && linkPosition != null) {
            when (linkPosition) {
                "bottom" -> {
                    sdkListLinkTopAlt!!.visibility = View.VISIBLE
                    sdkListLinkTop!!.visibility = View.GONE
                    sdkListLinkBottom!!.visibility = View.GONE
                }
                "top" -> {
                    sdkListLinkTop!!.visibility = View.VISIBLE
                    sdkListLinkBottom!!.visibility = View.VISIBLE
                    sdkListLinkBottomAlt!!.visibility = View.GONE
                    sdkListLinkTopAlt!!.visibility = View.GONE
                }
            }
        } else {
            sdkListLinkTop!!.visibility = View.GONE
            sdkListLinkBottom!!.visibility = View.GONE
            sdkListLinkBottomAlt!!.visibility = View.GONE
            sdkListLinkTopAlt!!.visibility = View.GONE
        }
    }

    /**
     * Lays out a group that has subgroups: it shows the child list, sets link visibility from the
     * IAB flags and the description type, creates the adapter, then picks the switch set from the
     * toggle status and group type. Several branches return early, so any step added at the end
     * runs only for groups without toggles.
     */
    fun applyGroupVisibility() {
        purposeRecyclerView!!.visibility = View.VISIBLE
        recyclerContainer!!.visibility = View.GONE
        summaryTitleView!!.visibility = TextView.VISIBLE
        summaryDescriptionView!!.visibility =
            if (!StringUtils.isNullOrEmpty(summaryDescriptionText)) TextView.VISIBLE else TextView.GONE
        legitSwitchTop!!.visibility = View.VISIBLE
        legitSwitch!!.visibility = View.VISIBLE
        consentTitleView!!.visibility = View.VISIBLE
        legitInterestLabelView!!.visibility = View.VISIBLE
        // setPadding takes pixels, so this bottom gap does not scale with screen density.
        rootLayout!!.setPadding(0, 0, 0, 60)

        // For an IAB purpose the vendor and policy links move as a pair: "bottom" uses
        // vendorListLinkTop with policyLinkBottom, and "top" uses vendorListLinkView with
        // fullLegalLinkTop.
        if (purposeData.isIabPurpose) {
            when (linkPosition) {
                "bottom" -> {
                    vendorListLinkTop!!.visibility = View.VISIBLE
                    policyLinkBottom!!.visibility = View.VISIBLE
                    vendorListLinkView!!.visibility = View.GONE
                    fullLegalLinkTop!!.visibility = View.GONE
                    contentLayout!!.setPadding(0, 0, 0, 80)
                }
                "top" -> {
                    vendorListLinkView!!.visibility = View.VISIBLE
                    fullLegalLinkTop!!.visibility = View.VISIBLE
                    vendorListLinkTop!!.visibility = View.GONE
                    policyLinkBottom!!.visibility = View.GONE
                }
            }
        } else {
            // A group flagged as having subgroups must carry a "children" array, or getJSONArray
            // throws JSONException; otherwise an empty array makes the loop below a no-op.
            val subgroups = if (purposeData.hasSubgroups) {
                groupJson!!.getJSONArray("children")
            } else {
                JSONArray()
            }
            for (i in 0 until subgroups.length()) {
                // getString throws JSONException when a child has no "type" key, which aborts this
                // method and the view setup that called it.
                val categoryType = subgroups.getJSONObject(i).getString("type")
                // A substring test, so any type containing "IAB", such as "IAB2_PURPOSE" or
                // "IAB2V2_PURPOSE", counts. Every matching child applies the same settings, so two
                // IAB children give the same result as one.
                if (categoryType.contains("IAB")) {
                    if (linkPosition == "bottom") {
                        vendorListLinkTop!!.visibility = View.VISIBLE
                        vendorListLinkView!!.visibility = View.GONE
                        // With position "bottom", "user_friendly" shows the bottom policy link and
                        // "legal" hides both policy links; any other type leaves them as they
                        // were.
                        when {
                            purposeType.equals("user_friendly", ignoreCase = true) -> {
                                policyLinkBottom!!.visibility = View.VISIBLE
                                fullLegalLinkTop!!.visibility = View.GONE
                            }
                            (purposeType.equals("legal", ignoreCase = true)) -> {
                                policyLinkBottom!!.visibility = View.GONE
                                fullLegalLinkTop!!.visibility = View.GONE
                            }
                        }
                        contentLayout!!.setPadding(0, 0, 0, 80)
                    } else if (linkPosition == "top") {
                        vendorListLinkView!!.visibility = View.VISIBLE
                        vendorListLinkTop!!.visibility = View.GONE
                        when {
                            purposeType.equals("user_friendly", ignoreCase = true) -> {
                                policyLinkBottom!!.visibility = View.GONE
                                fullLegalLinkTop!!.visibility = View.VISIBLE
                            }
                            (purposeType.equals("legal", ignoreCase = true)) -> {
                                policyLinkBottom!!.visibility = View.GONE
                                fullLegalLinkTop!!.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
        // The IAB v2 template hides both policy links whatever the branches above chose.
        if (pcData.isIabV2Template) {
            policyLinkBottom!!.visibility = View.GONE
            fullLegalLinkTop!!.visibility = View.GONE
        }

        // Always-active groups get 60 px of top and 100 px of bottom padding on the list.
        if (purposeData.isAlwaysActive) purposeRecyclerView!!.setPadding(0, 60, 0, 100)

        uiUtils!!.setText(requireContext(), summaryDescriptionView!!, summaryDescriptionText)

        // For the "legal" description type every full-legal link is hidden, and policyLinkBottom
        // as well unless the group type is "COOKIE". The description view is then shown only when
        // the text is non-empty, which repeats the check made at the top of this method.
        if (purposeType.equals("legal", ignoreCase = true)) {
            if (purposeData.type != "COOKIE") {
                fullLegalLinkRight!!.visibility = View.GONE
                fullLegalLinkTop!!.visibility = View.GONE
                fullLegalLinkView!!.visibility = View.GONE
                fullLegalLinkBottom!!.visibility = View.GONE
                policyLinkBottom!!.visibility = View.GONE
            } else {
                fullLegalLinkRight!!.visibility = View.GONE
                fullLegalLinkTop!!.visibility = View.GONE
                fullLegalLinkView!!.visibility = View.GONE
                fullLegalLinkBottom!!.visibility = View.GONE
            }
            val description = summaryDescriptionText
            if (description == null || StringUtils.isNullOrEmpty(description)) {
                summaryDescriptionView!!.visibility = View.GONE
            } else {
                uiUtils!!.setText(requireContext(), summaryDescriptionView!!, description)
                summaryDescriptionView!!.visibility = View.VISIBLE
            }
        }

        // A new adapter is built on each call and gets this fragment as its refresh listener,
        // which routes adapter changes back through onAdapterRefresh.
        purposeAdapter = PurposeAdapter(this, appContext, otConfiguration, pcData,
            sdk!!, groupJson!!)
        purposeRecyclerView!!.adapter = purposeAdapter

        hasLegitInterest = purposeData.hasLegIntOptOut
        hasConsent = purposeData.hasConsentOptOut
        // optInt returns 0 when "consentToggleStatus" is missing, so a missing key takes this
        // toggle branch. A status of 2, or a non-consent or info-only group type, falls through to
        // hiding all switches below.
        if (groupJson!!.optInt("consentToggleStatus") != 2 &&
            !StringUtils.isNonConsentType(groupType) && !StringUtils.isInfoOnlyType(groupType)) {
            summaryTitleView!!.setPadding(0, 0, 0, 25)

            // Both type names are checked, so IAB2 and IAB2V2 purposes behave the same; the
            // legitimate-interest switch is shown only with a legitimate-interest opt-out.
            val isIab2Purpose = hasLegitInterest &&
                (groupType == "IAB2_PURPOSE" || groupType == "IAB2V2_PURPOSE") && isIabGroup
            when {
                isIab2Purpose -> {
                    // With hideLinks false even a qualifying IAB2 purpose hides the bottom
                    // legitimate-interest switch and its title.
                    if (hideLinks) {
                        legitSwitchBottom!!.visibility = View.VISIBLE
                        legitInterestTitleView!!.visibility = View.VISIBLE
                    } else {
                        legitSwitchBottom!!.visibility = View.GONE
                        legitInterestTitleView!!.visibility = View.GONE
                    }
                }
                else -> {
                    legitSwitchBottom!!.visibility = View.GONE
                    legitInterestTitleView!!.visibility = View.GONE
                    legitSwitch!!.visibility = View.GONE
                    legitInterestLabelView!!.visibility = View.GONE
                }
            }
            // With a consent opt-out, hideLinks true shows the top consent switch and label and
            // returns with 100 px of padding. Otherwise the two "only" switches are shown, and
            // padding is 80 px when a description exists and 0 when it does not, so an empty
            // description adds no gap.
            if (hasConsent) {
                if (hideLinks) {
                    consentSwitchTop!!.visibility = View.VISIBLE
                    consentLabelView!!.visibility = View.VISIBLE
                    contentLayout!!.setPadding(0, 0, 0, 100)
                    return
                }
                consentSwitchTop!!.visibility = View.GONE
                consentLabelView!!.visibility = View.GONE
                legitSwitchTop!!.visibility = View.GONE
                consentTitleView!!.visibility = View.GONE
                legitOnlySwitch!!.visibility = View.VISIBLE
                consentOnlySwitch!!.visibility = View.VISIBLE
                if (!StringUtils.isNullOrEmpty(summaryDescriptionText)) {
                    summaryDescriptionView!!.visibility = View.VISIBLE
                    contentLayout!!.setPadding(0, 0, 0, 80)
                } else {
                    summaryDescriptionView!!.visibility = View.GONE
                    contentLayout!!.setPadding(0, 0, 0, 0)
                }
                return
            }
            // Without a consent opt-out every consent switch and title is hidden, and the method
            // returns before the no-toggle branch below.
            consentSwitchTop!!.visibility = View.GONE
            consentLabelView!!.visibility = View.GONE
            legitSwitchTop!!.visibility = View.GONE
            consentTitleView!!.visibility = View.GONE
            return
        }
        // Groups without toggles hide every switch
        consentSwitchTop!!.visibility = View.GONE
        legitOnlySwitch!!.visibility = View.GONE
        legitSwitchTop!!.visibility = View.GONE
        consentOnlySwitch!!.visibility = View.GONE
        legitSwitchBottom!!.visibility = View.GONE
        legitSwitch!!.visibility = View.GONE
        legitInterestLabelView!!.visibility = View.GONE
        legitInterestTitleView!!.visibility = View.GONE
        consentLabelView!!.visibility = View.GONE
        // The two choices are exclusive: with hideLinks false only consentStatusLabel is shown,
        // and with hideLinks true the consent title and left label are shown instead. applyTheme
        // styles all three views with the always-active text style.
        if (!hideLinks) {
            consentTitleView!!.visibility = View.GONE
            consentLabelLeft!!.visibility = View.GONE
            consentStatusLabel!!.visibility = View.VISIBLE
        } else {
            consentTitleView!!.visibility = View.VISIBLE
            consentLabelLeft!!.visibility = View.VISIBLE
            consentStatusLabel!!.visibility = View.GONE
        }
    }

    /**
     * Writes one purpose's state to the SDK and the matching switch. With isThreeStateSwitch true
     * it sets legitimate interest through legitSwitch. Otherwise it sets consent through
     * legitSwitchTop when hideLinks is true, or consentOnlySwitch when false. For example ("p1",
     * true, false) with hideLinks false checks consentOnlySwitch, stores consent true for "p1" and
     * colors that switch active.
     */
    fun updateToggleConsent(purposeId: String, status: Boolean, isThreeStateSwitch: Boolean) {
        val switch: SwitchCompat?
        if (isThreeStateSwitch) {
            legitSwitch!!.isChecked = status
            sdk!!.updatePurposeLegitInterest(purposeId, status)
            switch = legitSwitch
        } else {
            if (hideLinks) {
                legitSwitchTop!!.isChecked = status
                sdk!!.updatePurposeConsent(purposeId, status)
                switch = legitSwitchTop
            } else {
                consentOnlySwitch!!.isChecked = status
                sdk!!.updatePurposeConsent(purposeId, status)
                switch = consentOnlySwitch
            }
        }
        // Every branch assigns a switch it has just dereferenced, so the non-null assertion holds
        // here.
        applySwitchColors(switch!!, status)
    }

    /**
     * Handles the back button click of this fragment.
     */
    override fun onClick(view: View) {
        // Only a view whose id is R.id.back_btn_pc acts, by dismissing and then sending action 4
        // to the listener; any other id registered with this listener matches no branch.
        when (view.id) {
            R.id.back_btn_pc -> {
                dismiss()
                listener?.onActionSelected(4)
            }
        }
    }

    /**
     * Builds the view in a fixed order: the SDK list fragments, the helper, the group JSON from
     * arguments, the merged theme, then view binding. applyTheme comes last because it reads both
     * the bound views and the theme fields set here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        appContext = requireContext()
        val sdkListHost = SdkListHostFragment.newInstance(eventLogger, otConfiguration)
        // sdk was created in onCreate when the caller did not supply one, so this assertion relies
        // on onCreate having run first, as the fragment lifecycle ensures.
        sdkListHost.sdk = sdk!!
        val sdkListFragment = SdkListFragment()
        sdkListFragment.arguments = BundleFactory.of(Pair("FRAGMENT_TAG", "OT_SDK_LIST"))
        sdkListFragment.otConfiguration = otConfiguration
        // The list fragment reports actions back to this fragment through onActionSelected.
        sdkListFragment.listener = this
        sdkListFragment.sdk = sdk!!
        // The helper has to exist before applyTheme, because every text and switch-coloring call
        // goes through it.
        uiUtils = AlignmentHelper(13)
        val args = arguments
        // SUBGROUP_ARRAY carries the group as a JSON string; a malformed string makes the
        // JSONObject constructor throw JSONException out of onCreateView.
        if (args != null) {
            val subgroupArray = args.getString("SUBGROUP_ARRAY")
            args.getInt("PARENT_POSITION")
            groupJson = if (subgroupArray != null) JSONObject(subgroupArray) else null
        }
        val themeMode = AlignmentHelper.getThemeMode(requireContext(), otConfiguration)
        Log.d("OTPCDetail", "onCreateView: $groupJson")
        val context = requireContext()
        val themeSource = ThemeSource(context, 23)
        val sharedPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference" + "OTT_DEFAULT_USER", 0
        )
        // With multiple profiles enabled, reads go through a wrapper keyed by the active profile
        // id stored in the default preferences; otherwise the default preference file is used
        // directly.
        val preferences: SharedPreferences = if (MultiProfileChecker.isEnabled(context)) {
            ProfilePreferences(context, sharedPreferences,
                sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", ""))
        } else {
            sharedPreferences
        }
        // Malformed stored mobile data is caught and logged, so it cannot stop the view from being
        // created.
        try {
            val mobileData = preferences.getString("OT_MOBILE_DATA", "")
            if (!StringUtils.isNullOrEmpty(mobileData)) JSONObject(mobileData) else JSONObject()
        } catch (e: JSONException) {
            K2_2.x("error while getting mobile data json, err: ", e, "OneTrust", 6)
            JSONObject()
        }

        // Builds the details theme from the PC UI data of the response
        val pcResponse: JSONObject = pcResponseData!!
        val pcDataModel = pcData
        val categoryData: JSONObject = groupJson!!
        val defaultTheme = themeSource.loadTheme()
        val parser = PropertyParser(context, themeMode)
        val detailTheme = PCDetailProperty()
        // A response with no "pcUIData" object is read as an empty one, so the theme keeps its
        // defaults. A call that finds pcResponseData unset still fails above.
        val pcUiData = pcResponse.optJSONObject("pcUIData") ?: JSONObject()
        // Each color resolves through the theme mode between a light key and its "Dark"
        // counterpart; optString returns "" for a missing key, and parseColor in applyTheme later
        // rejects an empty string.
        if (pcUiData.has("general")) {
            val general = pcUiData.getJSONObject("general")
            if (general.has("backButton")) {
                val backBtnData: JSONObject = general.getJSONObject("backButton")
                detailTheme.backButtonProperty = parser.parseBackButton(backBtnData)
            }
            detailTheme.backgroundColor = ColorResolver.resolve(themeMode,
                general.optString("backgroundColor"), general.optString("backgroundColorDark"))
            detailTheme.toggleActiveColor = ColorResolver.resolve(themeMode,
                general.optString("toggleActiveColor"), general.optString("toggleActiveColorDark"))
            detailTheme.toggleInactiveColor = ColorResolver.resolve(themeMode,
                general.optString("toggleInactiveColor"), general.optString("toggleInactiveColorDark"))
            general.has("lineBreakColor")
        }
        // The three style objects start empty, so text properties parsed from them get the
        // parser's defaults whenever the response has no matching styling.
        var itemDetailsData = JSONObject()
        var itemTitleData = JSONObject()
        var itemDescriptionData = JSONObject()
        if (pcUiData.has("purposeTree")) {
            val stylingData = pcUiData.getJSONObject("purposeTree").optJSONObject("styling")
            if (stylingData != null) {
                // A "styling" object that lacks itemTitle, itemDetailsLinks or itemDescription
                // keeps that style's empty default.
                itemTitleData = stylingData.optJSONObject("itemTitle") ?: itemTitleData
                itemDetailsData = stylingData.optJSONObject("itemDetailsLinks") ?: itemDetailsData
                itemDescriptionData = stylingData.optJSONObject("itemDescription") ?: itemDescriptionData
            }
            // The title and subtitle are parsed separately from the same itemTitle style and both
            // show the group name; only the title takes its font from the preference center's
            // title font.
            val titleProperty = parser.parseTextStyle(itemTitleData)
            val groupName = categoryData.optString("groupName")
            titleProperty.text = groupName
            titleProperty.fontProperty = pcDataModel.pcUIProperty.titleTextProperty.fontProperty
            detailTheme.summaryTitleTextProperty = titleProperty
            val subTitleProperty = parser.parseTextStyle(itemTitleData)
            subTitleProperty.text = groupName
            detailTheme.subTitleTextProperty = subTitleProperty
            val descriptionProperty = parser.parseTextStyle(itemDescriptionData)
            val groupDescription = categoryData.optString("groupDescription")
            val descriptionLegal = categoryData.optString("descriptionLegal")
            // The legal description wins whenever it is non-empty. For example a group with
            // descriptionLegal "" and groupDescription "Ads" ends up with "Ads".
            descriptionProperty.text =
                if (descriptionLegal != null && descriptionLegal.length != 0) descriptionLegal else groupDescription
            detailTheme.summaryTitleDescriptionTextProperty = descriptionProperty
            val buttonData = pcUiData.optJSONObject("buttons")
            if (buttonData != null) {
                // Parsed after the general back button, so a "buttons.backButton" entry overrides
                // one from "general" when both exist.
                val backButton: JSONObject? = buttonData.optJSONObject("backButton")
                if (backButton != null) detailTheme.backButtonProperty = parser.parseBackButton(backButton)
            }
            // stylingData is null when "purposeTree" has no "styling" object. That case parses
            // an empty object, as the three style objects above keep their empty defaults.
            detailTheme.alwaysActiveTextProperty = parser.parseAlwaysActiveText(stylingData ?: JSONObject())
            val general = pcUiData.optJSONObject("general")
            // The consent and legitimate-interest titles share the item description style and take
            // their text from "general"; without a "general" object they keep the parser's default
            // text.
            val consentTitleProperty = parser.parseTextStyle(itemDescriptionData)
            if (general != null) {
                consentTitleProperty.text = general.optString("consentText")
            }
            detailTheme.consentTitleTextProperty = consentTitleProperty
            val legitTitleProperty = parser.parseTextStyle(itemDescriptionData)
            if (general != null) {
                legitTitleProperty.text = general.optString("legitInterestText")
            }
            detailTheme.legitInterestTitleTextProperty = legitTitleProperty
        }
        if (pcUiData.has("links")) {
            val links: JSONObject = pcUiData.getJSONObject("links")
            // The same links object is parsed three times, so each link gets its own TextStyle and
            // setting the text or visibility of one does not change the others.
            val sdkListLink = parser.parseLink(links)
            val vendorListLink = parser.parseLink(links)
            val fullLegalLink = parser.parseLink(links)
            val sdkListText = itemDetailsData.optString("sdkListText")
            val sdkListTextProperty: TextStyle = sdkListLink.linkTextProperty
            // Each link is visible only when its text in itemDetailsLinks is non-empty; with no
            // styling object itemDetailsData is empty, so all three links end up hidden.
            sdkListTextProperty.visibility =
                if (sdkListText != null && sdkListText.length != 0) View.VISIBLE else View.GONE
            sdkListLink.linkTextProperty.text = sdkListText
            val vendorListText = itemDetailsData.optString("vendorListText")
            val vendorListTextProperty = vendorListLink.linkTextProperty
            vendorListTextProperty.text = vendorListText
            vendorListTextProperty.visibility =
                if (vendorListText != null && vendorListText.length != 0) View.VISIBLE else View.GONE
            val fullLegalText = itemDetailsData.optString("fullLegalText")
            val fullLegalTextProperty = fullLegalLink.linkTextProperty
            fullLegalTextProperty.text = fullLegalText
            fullLegalTextProperty.visibility =
                if (fullLegalText != null && fullLegalText.length != 0) View.VISIBLE else View.GONE
            detailTheme.sdkListLinkProperty = sdkListLink
            detailTheme.vendorListLinkProperty = vendorListLink
            detailTheme.fullLegalTextLinkProperty = fullLegalLink
        }
        val parsedPurposeData = PurposeDataParser.parse(categoryData)
        // Both values come from itemDetailsLinks; when that style is missing they are "", which
        // matches none of the "top", "bottom" or "legal" checks in applyTheme.
        parsedPurposeData.groupDescriptionPosition = itemDetailsData.optString("position")
        parsedPurposeData.descriptionType = itemDetailsData.optString("descriptionDetails")
        // The parsed theme is stored first and then replaced by the merge of defaults, this theme
        // and the global theme; themeProperty and pcData end up sharing that merged object.
        pcDataModel.pcDetailProperty = detailTheme
        pcDataModel.purposeData = parsedPurposeData
        val mergedTheme = ThemeMerger.merge(defaultTheme, detailTheme, themeSource.loadGlobalTheme())
        pcDataModel.pcDetailProperty = mergedTheme
        pcData = pcDataModel
        themeProperty = mergedTheme
        // Assigning purposeData, groupType and groupId here satisfies the lateinit fields that
        // applyTheme, the toggle handlers and syncToggleStates read.
        purposeData = pcDataModel.purposeData!!
        isIabGroup = purposeData.hasLegIntOptOut
        groupType = purposeData.type
        groupId = purposeData.groupId

        // The helper inflates the layout, and each view below is bound by its numeric id; a
        // binding that finds nothing fails later at its non-null assertion rather than here.
        val view: View = uiUtils!!.getOTView(requireContext(), inflater, container, 2131558625)
        rootLayout = view.findViewById(2131362492)
        summaryTitleView = view.findViewById(2131362686)
        summaryDescriptionView = view.findViewById(2131362684)
        subTitleView = view.findViewById(2131362868)
        descriptionLegalView = view.findViewById(2131362866)
        recyclerContainer = view.findViewById(2131362337)
        contentLayout = view.findViewById(2131362695)
        consentLabelView = view.findViewById(2131362996)
        legitInterestTitleView = view.findViewById(2131363014)
        legitSwitchTop = view.findViewById(2131362683)
        consentSwitchTop = view.findViewById(2131362096)
        legitSwitchBottom = view.findViewById(2131362463)
        backButtonIcon = view.findViewById(2131361956)
        policyLinkView = view.findViewById(2131363084)
        fullLegalLinkView = view.findViewById(2131363105)
        consentTitleView = view.findViewById(2131362689)
        legitInterestLabelView = view.findViewById(2131362690)
        legitSwitch = view.findViewById(2131362685)
        legitOnlySwitch = view.findViewById(2131362097)
        consentOnlySwitch = view.findViewById(2131362682)
        purposeRecyclerView = view.findViewById(2131362758)
        consentLabelLeft = view.findViewById(2131361920)
        alwaysActiveView = view.findViewById(2131361921)
        alwaysActiveLabel = view.findViewById(2131361923)
        vendorLinkLeft = view.findViewById(2131363085)
        fullLegalLinkRight = view.findViewById(2131363106)
        vendorListLinkView = view.findViewById(2131363086)
        fullLegalLinkTop = view.findViewById(2131363107)
        fullLegalLinkBottom = view.findViewById(2131363108)
        sdkListLinkTop = view.findViewById(2131362784)
        sdkListLinkBottom = view.findViewById(2131362786)
        sdkListLinkBottomAlt = view.findViewById(2131362788)
        sdkListLinkTopAlt = view.findViewById(2131362787)
        vendorListLinkTop = view.findViewById(2131363088)
        policyLinkBottom = view.findViewById(2131363109)
        consentStatusLabel = view.findViewById(2131362680)
        headerTextView = view.findViewById(2131363111)
        policyLinkLeft = view.findViewById(2131363104)
        // The list size is fixed and rows stack vertically; the adapter is attached later in
        // applyGroupVisibility, and only for groups with subgroups.
        purposeRecyclerView!!.setHasFixedSize(true)
        purposeRecyclerView!!.layoutManager = LinearLayoutManager(activity)
        // The back button and every link share this fragment's onClick.
        backButtonIcon!!.setOnClickListener(this)
        policyLinkView!!.setOnClickListener(this)
        fullLegalLinkView!!.setOnClickListener(this)
        fullLegalLinkRight!!.setOnClickListener(this)
        policyLinkLeft!!.setOnClickListener(this)
        vendorLinkLeft!!.setOnClickListener(this)
        vendorListLinkView!!.setOnClickListener(this)
        fullLegalLinkTop!!.setOnClickListener(this)
        vendorListLinkTop!!.setOnClickListener(this)
        policyLinkBottom!!.setOnClickListener(this)
        fullLegalLinkBottom!!.setOnClickListener(this)
        sdkListLinkTop!!.setOnClickListener(this)
        sdkListLinkBottom!!.setOnClickListener(this)
        sdkListLinkBottomAlt!!.setOnClickListener(this)
        sdkListLinkTopAlt!!.setOnClickListener(this)
        // prepareView runs on the bound view before applyTheme styles it and sets visibility.
        UIProvider.prepareView("OTPCDetail", appContext, view)
        applyTheme()
        return view
    }

    /**
     * Runs once from onCreateView. It styles views from themeProperty, then sets SDK, vendor and
     * legal link visibility, then splits into the subgroup layout or the single-purpose layout.
     * Finally it hides empty always-active status views, adds accessibility labels, attaches the
     * switch listeners and sets the bottom legitimate-interest switch from the SDK.
     */
    fun applyTheme() {
        hideLinks = pcData.isIabV2Template

        // Color.parseColor throws IllegalArgumentException on a malformed color, and
        // StringIndexOutOfBoundsException on an empty one, as in a response with no "pcUIData".
        // The whole styling block is then skipped and logged, but layout continues.
        try {
            // A null theme skips all styling but still runs the visibility logic below.
            themeProperty?.let {
                contentLayout!!.setBackgroundColor(Color.parseColor(it.backgroundColor))

                applyTextProperty(summaryTitleView!!, it.summaryTitleTextProperty)
                applyTextProperty(subTitleView!!, it.subTitleTextProperty)
                applyTextProperty(consentLabelView!!, it.consentTitleTextProperty)
                applyTextProperty(consentTitleView!!, it.consentTitleTextProperty)
                applyTextProperty(legitInterestTitleView!!, it.legitInterestTitleTextProperty)
                applyTextProperty(legitInterestLabelView!!, it.legitInterestTitleTextProperty)
                // The two description views share one style, so the subgroup and single-purpose
                // layouts render the description the same way.
                applyTextProperty(summaryDescriptionView!!, it.summaryTitleDescriptionTextProperty)
                applyTextProperty(descriptionLegalView!!, it.summaryTitleDescriptionTextProperty)
                applyTextProperty(alwaysActiveView!!, it.alwaysActiveTextProperty)
                // consentLabelLeft, alwaysActiveView, alwaysActiveLabel and consentStatusLabel all
                // take the always-active style, including its text.
                applyTextProperty(consentLabelLeft!!, it.alwaysActiveTextProperty)
                applyTextProperty(alwaysActiveLabel!!, it.alwaysActiveTextProperty)
                applyTextProperty(consentStatusLabel!!, it.alwaysActiveTextProperty)
                applyTextProperty(policyLinkView!!, it.vendorListLinkProperty.linkTextProperty)
                applyTextProperty(vendorLinkLeft!!, it.vendorListLinkProperty.linkTextProperty)
                applyTextProperty(vendorListLinkView!!, it.vendorListLinkProperty.linkTextProperty)
                applyTextProperty(vendorListLinkTop!!, it.vendorListLinkProperty.linkTextProperty)
                applyTextProperty(sdkListLinkBottom!!, it.sdkListLinkProperty.linkTextProperty)
                applyTextProperty(sdkListLinkTop!!, it.sdkListLinkProperty.linkTextProperty)
                applyTextProperty(sdkListLinkTopAlt!!, it.sdkListLinkProperty.linkTextProperty)
                applyTextProperty(sdkListLinkBottomAlt!!, it.sdkListLinkProperty.linkTextProperty)
                applyTextProperty(fullLegalLinkBottom!!, it.fullLegalTextLinkProperty.linkTextProperty)
                applyTextProperty(fullLegalLinkTop!!, it.fullLegalTextLinkProperty.linkTextProperty)
                applyTextProperty(fullLegalLinkView!!, it.fullLegalTextLinkProperty.linkTextProperty)
                applyTextProperty(fullLegalLinkRight!!, it.fullLegalTextLinkProperty.linkTextProperty)
                applyTextProperty(policyLinkLeft!!, it.fullLegalTextLinkProperty.linkTextProperty)
                applyTextProperty(policyLinkBottom!!, it.fullLegalTextLinkProperty.linkTextProperty)

                // All six full-legal and policy link views get an accessibility delegate built
                // from the full-legal link's label.
                val fullLegalLink = it.fullLegalTextLinkProperty
                ViewCompat.setAccessibilityDelegate(fullLegalLinkBottom!!,
                    MobileDataLinkListener(fullLegalLink.getAccessibilityLabel()))
                ViewCompat.setAccessibilityDelegate(fullLegalLinkTop!!,
                    MobileDataLinkListener(fullLegalLink.getAccessibilityLabel()))
                ViewCompat.setAccessibilityDelegate(fullLegalLinkView!!,
                    MobileDataLinkListener(fullLegalLink.getAccessibilityLabel()))
                ViewCompat.setAccessibilityDelegate(fullLegalLinkRight!!,
                    MobileDataLinkListener(fullLegalLink.getAccessibilityLabel()))
                ViewCompat.setAccessibilityDelegate(policyLinkLeft!!,
                    MobileDataLinkListener(fullLegalLink.getAccessibilityLabel()))
                ViewCompat.setAccessibilityDelegate(policyLinkBottom!!,
                    MobileDataLinkListener(fullLegalLink.getAccessibilityLabel()))

                setContentDescriptions()

                // The back icon is tinted by a color filter; a malformed icon color throws here
                // and skips the remaining styling in this block.
                backButtonIcon!!.setColorFilter(
                    Color.parseColor(it.backButtonProperty.iconColor))
                backButtonIcon!!.contentDescription = it.backButtonProperty.getDescription()

                // Each link keeps its existing paint flags and adds underlining.
                fullLegalLinkView!!.paintFlags =
                    fullLegalLinkView!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                fullLegalLinkRight!!.paintFlags =
                    fullLegalLinkRight!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                policyLinkLeft!!.paintFlags =
                    policyLinkLeft!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                fullLegalLinkTop!!.paintFlags =
                    fullLegalLinkTop!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                fullLegalLinkBottom!!.paintFlags =
                    fullLegalLinkBottom!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                policyLinkBottom!!.paintFlags =
                    fullLegalLinkBottom!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                policyLinkView!!.paintFlags =
                    policyLinkView!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                vendorLinkLeft!!.paintFlags =
                    vendorLinkLeft!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                vendorListLinkView!!.paintFlags =
                    vendorListLinkView!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                vendorListLinkTop!!.paintFlags =
                    vendorListLinkTop!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                sdkListLinkBottom!!.paintFlags =
                    sdkListLinkBottom!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                sdkListLinkTop!!.paintFlags =
                    sdkListLinkTop!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                sdkListLinkBottomAlt!!.paintFlags =
                    sdkListLinkBottomAlt!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                sdkListLinkTopAlt!!.paintFlags =
                    sdkListLinkTopAlt!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        } catch (e: RuntimeException) {
            OTLogger.c(
                "OneTrust", Log.ERROR,
                "Error while applying Styles to PC Details view, err : ${e.message}"
            )
        }
        // These three values must be read before the link and group visibility steps below, which
        // all branch on them.
        purposeType = purposeData.descriptionType
        showSdkLinks = purposeData.showSDKListLink
        linkPosition = purposeData.groupDescriptionPosition
        s_2(requireContext(), 19).x()
        val context: Context = requireContext()
        val sharedPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER", 0
        )
        val prefs = ContextPrefsProvider.getPreferences(context)

        if (K2_2.A(false, prefs, "OT_ENABLE_MULTI_PROFILE")) {
            val profileId = sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            val profilePreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference.OTT_USER_" +
                    ProfileHelper(context).resolveProfileKey(profileId), 0
            )
            sharedPreferences.edit()
            profilePreferences.edit()
        }

        // For groups with subgroups, "bottom" shows sdkListLinkBottomAlt and "top" swaps it for
        // sdkListLinkTop. Groups without subgroups that are not IAB purposes go through
        // hideSdkLinks, and IAB purposes keep their links unchanged.
        if (purposeData.hasSubgroups) {
            if (showSdkLinks) {
                linkPosition?.let {
                    when (it) {
                        "bottom" -> {
                            sdkListLinkBottomAlt!!.visibility = View.VISIBLE
                        }
                        "top" -> {
                            sdkListLinkBottomAlt!!.visibility = View.GONE
                            sdkListLinkTop!!.visibility = View.VISIBLE
                        }
                    }
                }
            }
        } else {
            when {
                purposeData.isIabPurpose -> {
                }
                else -> {
                    hideSdkLinks()
                }
            }
        }
        // The default bottom gap; applyGroupVisibility may overwrite it with 0, 80 or 100 px.
        contentLayout!!.setPadding(0, 0, 0, 80)
        // Only an IAB purpose in the IAB v2 template with a position shows the legitimate-interest
        // titles and positioned legal links. Every other case hides them and sends non-IAB
        // purposes through hideSdkLinks again.
        if (pcData.isIabV2Template && purposeData.isIabPurpose && linkPosition != null) {
            when (linkPosition) {
                "bottom" -> {
                    vendorLinkLeft!!.visibility = TextView.VISIBLE
                    legitInterestTitleView!!.visibility = View.VISIBLE
                    legitInterestLabelView!!.visibility = View.VISIBLE
                    policyLinkView!!.visibility = TextView.GONE
                    // Because the template check above passed, updateLinkVisibility here always
                    // hides the given link and may show policyLinkLeft.
                    updateLinkVisibility(fullLegalLinkRight!!)
                    fullLegalLinkView!!.visibility = TextView.GONE
                }
                "top" -> {
                    policyLinkView!!.visibility = TextView.VISIBLE
                    legitInterestTitleView!!.visibility = View.VISIBLE
                    legitInterestLabelView!!.visibility = View.VISIBLE
                    updateLinkVisibility(fullLegalLinkView!!)
                    vendorLinkLeft!!.visibility = TextView.GONE
                    fullLegalLinkRight!!.visibility = TextView.GONE
                }
            }
        } else {
            policyLinkView!!.visibility = View.GONE
            legitInterestTitleView!!.visibility = View.GONE
            legitInterestLabelView!!.visibility = View.GONE
            fullLegalLinkView!!.visibility = View.GONE
            if (!purposeData.isIabPurpose) {
                hideSdkLinks()
            }
        }
        // Set before applyGroupVisibility, which reads this field to decide whether the
        // description and its padding are shown.
        summaryDescriptionText = themeProperty!!.summaryTitleDescriptionTextProperty.text
        if (purposeData.hasSubgroups) {
            applyGroupVisibility()
        } else {
            rootLayout!!.setPadding(0, 0, 0, 0)
            sdkListLinkTop!!.visibility = View.GONE
            recyclerContainer!!.visibility = View.VISIBLE
            purposeRecyclerView!!.visibility = View.GONE
            summaryTitleView!!.visibility = View.GONE
            descriptionLegalView!!.visibility =
                if (!StringUtils.isNullOrEmpty(summaryDescriptionText)) View.VISIBLE else View.GONE
            summaryDescriptionView!!.visibility = View.GONE
            legitSwitchTop!!.visibility = View.GONE
            legitSwitch!!.visibility = View.GONE
            consentTitleView!!.visibility = View.GONE
            legitInterestLabelView!!.visibility = View.GONE
            val summaryTitle = themeProperty!!.summaryTitleTextProperty.text
            subTitleView!!.text = summaryTitle
            ViewCompat.setAccessibilityHeading(subTitleView!!, true)
            ViewCompat.setAccessibilityHeading(summaryTitleView!!, true)
            uiUtils!!.setText(requireContext(), descriptionLegalView!!, summaryDescriptionText)
            uiUtils!!.setText(requireContext(), summaryDescriptionView!!, summaryDescriptionText)
            // A "legal" description on a non-COOKIE group hides all four full-legal links; COOKIE
            // groups keep theirs.
            if (purposeType.equals("legal", ignoreCase = true) && groupType != "COOKIE") {
                uiUtils!!.setText(requireContext(), descriptionLegalView!!, summaryDescriptionText)
                fullLegalLinkRight!!.visibility = View.GONE
                fullLegalLinkTop!!.visibility = View.GONE
                fullLegalLinkView!!.visibility = View.GONE
                fullLegalLinkBottom!!.visibility = View.GONE
            }
            hasLegitInterest = purposeData.hasLegIntOptOut
            hasConsent = purposeData.hasConsentOptOut
            // An always-active purpose shows no switches. hideLinks true shows consentLabelView
            // with alwaysActiveView, and false shows alwaysActiveLabel instead.
            if (purposeData.isAlwaysActive) {
                consentSwitchTop!!.visibility = View.GONE
                legitSwitchTop!!.visibility = View.GONE
                legitSwitchBottom!!.visibility = View.GONE
                legitSwitch!!.visibility = View.GONE
                legitInterestLabelView!!.visibility = View.GONE
                legitInterestTitleView!!.visibility = View.GONE
                if (hideLinks) {
                    consentTitleView!!.visibility = View.GONE
                    consentLabelLeft!!.visibility = View.GONE
                    alwaysActiveLabel!!.visibility = View.GONE
                    consentLabelView!!.visibility = View.VISIBLE
                    alwaysActiveView!!.visibility = View.VISIBLE
                } else {
                    consentLabelView!!.visibility = View.GONE
                    alwaysActiveView!!.visibility = View.GONE
                    alwaysActiveLabel!!.visibility = View.VISIBLE
                }
            } else {
                // Same IAB2 legitimate-interest test as in applyGroupVisibility; in the else
                // branch the bottom switch is made INVISIBLE, so it keeps its layout space while
                // the other views are removed with GONE.
                if (hasLegitInterest &&
                    (groupType == "IAB2_PURPOSE" || groupType == "IAB2V2_PURPOSE") && isIabGroup) {
                    legitSwitchBottom!!.visibility = View.VISIBLE
                    legitInterestTitleView!!.visibility = View.VISIBLE
                } else {
                    legitSwitchBottom!!.visibility = View.INVISIBLE
                    legitInterestTitleView!!.visibility = View.GONE
                    legitSwitch!!.visibility = View.GONE
                    legitInterestLabelView!!.visibility = View.GONE
                }
                // With no consent opt-out all consent switches are hidden. hideLinks false shows
                // only legitOnlySwitch, and hideLinks true shows the top consent switch and label.
                if (!hasConsent) {
                    consentSwitchTop!!.visibility = View.GONE
                    consentLabelView!!.visibility = View.GONE
                    legitSwitchTop!!.visibility = View.GONE
                    consentTitleView!!.visibility = View.GONE
                } else if (!hideLinks) {
                    consentSwitchTop!!.visibility = View.GONE
                    consentLabelView!!.visibility = View.GONE
                    legitOnlySwitch!!.visibility = View.VISIBLE
                    consentOnlySwitch!!.visibility = View.GONE
                } else {
                    consentSwitchTop!!.visibility = View.VISIBLE
                    consentLabelView!!.visibility = View.VISIBLE
                }
            }
        }

        val alwaysActiveText: TextStyle = themeProperty!!.alwaysActiveTextProperty
        // A missing key reads as 0 here; only a status of 2 combined with empty always-active text
        // hides the four status views. For example status 2 with text "" hides them, and status 2
        // with non-empty text keeps whatever was chosen above.
        if (groupJson!!.optInt("consentToggleStatus") == 2 &&
            StringUtils.isNullOrEmpty(alwaysActiveText.text)) {
            consentTitleView!!.visibility = View.GONE
            consentLabelLeft!!.visibility = View.GONE
            alwaysActiveView!!.visibility = View.GONE
            consentLabelView!!.visibility = View.GONE
        }
        // With accessibility active, each of the six switch ids is labelled with the group title;
        // a null title skips all six.
        if (UIProvider.isAccessibilityActive(requireContext())) {
            val summaryTitle = themeProperty!!.summaryTitleTextProperty.text
            if (summaryTitle != null) {
                UIProvider.applyAccessibilityLabel(requireContext(), summaryTitle, contentLayout, 2131362683)
                UIProvider.applyAccessibilityLabel(requireContext(), summaryTitle, contentLayout, 2131362685)
                UIProvider.applyAccessibilityLabel(requireContext(), summaryTitle, contentLayout, 2131362096)
                UIProvider.applyAccessibilityLabel(requireContext(), summaryTitle, contentLayout, 2131362463)
                UIProvider.applyAccessibilityLabel(requireContext(), summaryTitle, contentLayout, 2131362097)
                UIProvider.applyAccessibilityLabel(requireContext(), summaryTitle, contentLayout, 2131362682)
            }
        }
        LabelStyler.bind(headerTextView!!, otConfiguration, pcData.pcUIProperty)
        // Each switch gets its own code from 0 to 5, and SubgroupToggleListener dispatches on that
        // code.
        legitSwitchTop!!.setOnClickListener(SubgroupToggleListener(this, 0))
        consentOnlySwitch!!.setOnClickListener(SubgroupToggleListener(this, 1))
        legitSwitch!!.setOnClickListener(SubgroupToggleListener(this, 2))
        consentSwitchTop!!.setOnClickListener(SubgroupToggleListener(this, 3))
        legitOnlySwitch!!.setOnClickListener(SubgroupToggleListener(this, 4))
        // The bottom switch is checked only when the local legitimate-interest value is exactly 1,
        // and its color is chosen by the same test before the click listener is attached.
        legitSwitchBottom!!.isChecked = sdk!!.getPurposeLegitInterestLocal(groupId) == 1
        if (sdk!!.getPurposeLegitInterestLocal(groupId) == 1) {
            uiUtils!!.setSwitchColors(requireContext(), legitSwitchBottom!!,
                themeProperty!!.toggleTrackColor, themeProperty!!.toggleActiveColor)
        } else {
            uiUtils!!.setSwitchColors(requireContext(), legitSwitchBottom!!,
                themeProperty!!.toggleTrackColor, themeProperty!!.toggleInactiveColor)
        }
        legitSwitchBottom!!.setOnClickListener(SubgroupToggleListener(this, 5))
    }

    /**
     * Both states share the track color; the second color is the active toggle color when status
     * is true and the inactive one otherwise.
     */
    fun applySwitchColors(switch: SwitchCompat, status: Boolean) {
        val color1: String
        val color2: String
        if (status) {
            color1 = themeProperty!!.toggleTrackColor
            color2 = themeProperty!!.toggleActiveColor
        } else {
            color1 = themeProperty!!.toggleTrackColor
            color2 = themeProperty!!.toggleInactiveColor
        }
        uiUtils!!.setSwitchColors(requireContext(), switch,
            color1, color2)
    }

    /**
     * Stores consent for uid, dispatches a consent event with groupId uid and value 1 or 0, then
     * recolors the switch. A null switch throws after the SDK write and event dispatch have
     * already run.
     */
    fun savePurposeConsent(uid: String, status: Boolean, switch: SwitchCompat?) {
        LogHelper.log("Updating consent of parent :", 3, "OTPCDetail", status)
        sdk!!.updatePurposeConsent(uid, status)
        ConsentEventData(7, 1).apply {
            groupId = uid
            consentValue = if (status) 1 else 0
        }.let { uiUtils!!.dispatchEvent(it, eventLogger) }
        applySwitchColors(switch!!, status)
    }

    /**
     * Sets the consent of each SDK in the id array returned for parentId; a JSONException on one
     * entry is logged and the loop goes on with the next id.
     */
    fun updateChildConsent(parentId: String, isChecked: Boolean) {
        val ids: JSONArray = s_2(requireContext(), 18).D(parentId)
        for (i in 0 until ids.length()) {
            try {
                sdk!!.updateSDKConsentStatus(ids.get(i).toString(), isChecked)
            } catch (e: JSONException) {
                K2_2.x("Error while Updating consent of SDK ", e, "OTPCDetail", 6)
            }
        }
    }

    // Applies the parent toggle state to every child group
    fun updateChildToggles(toggle: SwitchCompat?, isLegInt: Boolean) {
        // Does nothing for groups without subgroups; otherwise every child is updated through the
        // SDK and the list is redrawn.
        if (purposeData.hasSubgroups) {
            val context = requireContext()
            JSONObject()
            JSONObject()
            JSONObject()
            JSONObject()
            JSONObject()
            JSONObject()
            val sharedPreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preference" + "CMP_Prefs", 0
            )
            val preferences: SharedPreferences = if (MultiProfileChecker.isEnabled(context)) {
                ProfilePreferences(context, sharedPreferences,
                    sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", ""))
            } else {
                sharedPreferences
            }
            // A stored map that is not valid JSON makes the JSONObject constructor throw
            // JSONException out of this method.
            val consentStatusMap = preferences.getString("OT_CMP_CONSENT_STATUS_MAP", "")
            if (!consentStatusMap.isNullOrEmpty()) JSONObject(consentStatusMap)
            val liStatusMap = preferences.getString("OT_CMP_LI_STATUS_MAP", "")
            if (!liStatusMap.isNullOrEmpty()) JSONObject(liStatusMap)
            val subGroups: JSONArray = groupJson!!.getJSONArray("children")
            // The parent switch's state is read once and applied to every child, so the method
            // assumes the switch already holds its new value.
            val toggleConsent = toggle!!.isChecked
            val headlessSdk = sdk!!

            for (i in 0 until subGroups.length()) {
                val subGroup = subGroups.getJSONObject(i)
                // optInt returns 0 for a missing key, so only children with an explicit negative
                // status are skipped for consent. For example statuses [-1, 0] with isLegInt false
                // update only the second child.
                val hasOptOut = subGroup.optInt("consentToggleStatus") > -1

                val subGroupId = subGroup.getString("groupId")
                if (!isLegInt) {
                    if (hasOptOut) headlessSdk.updatePurposeConsent(subGroupId, toggleConsent)
                } else {
                    // Legitimate interest is written only for children whose local value is 0 or
                    // higher, so children with a negative value keep it.
                    if (headlessSdk.getPurposeLegitInterestLocal(subGroupId) >= 0) {
                        headlessSdk.updatePurposeLegitInterest(subGroupId, toggleConsent)
                    }
                }
            }
            // Rows are redrawn so the children show the values just written.
            purposeAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Reads the purpose's local consent, which is true only when the value is exactly 1. With
     * hideLinks true, local consent 1 and legitimate interest 0, legitSwitchTop and
     * consentSwitchTop end up checked and active while legitSwitch and legitSwitchBottom end up
     * unchecked and inactive. With hideLinks false both "only" switches take the consent value.
     */
    fun syncToggleStates() {
        val purposeId = purposeData.groupId
        val hasConsent = sdk!!.getPurposeConsentLocal(purposeId) == 1
        if (hideLinks) {
            val hasLegitInterest = sdk!!.getPurposeLegitInterestLocal(purposeId) == 1
            legitSwitchTop!!.isChecked = hasConsent
            legitSwitch!!.isChecked = hasLegitInterest
            applySwitchColors(legitSwitchTop!!, hasConsent)
            applySwitchColors(legitSwitch!!, hasLegitInterest)
            consentSwitchTop!!.isChecked = hasConsent
            applySwitchColors(consentSwitchTop!!, hasConsent)
            legitSwitchBottom!!.isChecked = hasLegitInterest
            applySwitchColors(legitSwitchBottom!!, hasLegitInterest)
        } else {
            consentOnlySwitch!!.isChecked = hasConsent
            applySwitchColors(consentOnlySwitch!!, hasConsent)
            legitOnlySwitch!!.isChecked = hasConsent
            applySwitchColors(legitOnlySwitch!!, hasConsent)
        }
    }

    /**
     * A style that is not VISIBLE leaves the view untouched, including its text. Otherwise the
     * text is set, the color is applied when present, and a typeface is chosen: the
     * configuration's map for the font family first, then the family name with the parsed style,
     * else the style alone. A font size that is not numeric throws NumberFormatException to the
     * caller.
     */
    fun applyTextProperty(
        textView: TextView,
        textProperty: TextStyle,
    ) {
        if (textProperty.visibility == View.VISIBLE) {
            uiUtils!!.setText(requireContext(), textView, textProperty.text)
            if (textProperty.color?.isNotEmpty() == true) {
                textView.setTextColor(Color.parseColor(textProperty.color))
            }
            val fontProperty: LogoProperty = textProperty.fontProperty
            textView.apply {
                val configuration = otConfiguration
                val fontFamily = fontProperty.fontFamily
                val otTypeface = if (!StringUtils.isNullOrEmpty(fontFamily) && configuration != null) {
                    configuration.getOtTypeFaceMap(fontFamily)
                } else {
                    null
                }
                if (otTypeface != null) {
                    typeface = otTypeface
                } else {
                    val fontStyle =
                        LogoProperty.getTypefaceStyle(textView, fontProperty.fontStyle)
                    when {
                        StringUtils.isNullOrEmpty(fontProperty.fontFamilyName) ->
                            TypefaceHelper.applyStyle(this, fontStyle)
                        else ->
                            this.typeface =
                                Typeface.create(fontProperty.fontFamilyName, fontStyle)
                    }
                }
                if (!StringUtils.isNullOrEmpty(fontProperty.fontSize)) {
                    // The float setter uses scaled pixels, so the configured size follows the
                    // user's font scale.
                    textSize = fontProperty.fontSize!!.toFloat()
                }
                AlignmentHelper.setTextAlignment(this, textProperty.textAlignment)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog from the sheet superclass gets a show listener before it is returned.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(TVFragmentListener(14, this))
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this a savePurposeConsent dispatch gets a null logger, and action forwarding
        // reaches no listener.
        eventLogger = null
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Re-reading SDK state here makes the switches match stored consent each time the fragment
        // comes back to the foreground.
        syncToggleStates()
    }
}
