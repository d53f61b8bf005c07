/*
 * Routes several unrelated LiveData emissions through one Observer, using the integer kind to
 * decide how to cast both the target and the emitted value. Kind 0 copies card input validity into
 * a checkout activity and stores the serialized payment method. Kind 1 reports a finished request
 * to a network callback as a success flag. Kind 2 attaches a lifecycle observer once an owner
 * arrives. Kind 3 rebuilds a banner fragment's views from emitted banner data and from the view
 * model's current copy, ending in fragment.m. Any other kind forwards the value to
 * SdkStartupBlock.onValue.
 */
package ui.banner

import style.TextStyle

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.net.ConnectivityManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import payment.CheckoutInputState

import com.adyen.checkout.components.model.payments.request.PaymentComponentData
import com.velralor.adyencomponents.ui.CardComponentActivity
import com.google.android.gms.internal.measurement.K2_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.Public.OTNetworkRequestCallback
import com.lansano.otpublishers.headless.UI.fragment.g_2

import accessibility.ViewAccessibilityDelegate

import java.net.URL
import java.util.regex.Pattern

import work.RequestStatus
import work.StatusResult

import helpers.ButtonStyler
import app.parcel.LogHelper
import app.parcel.LogoLoader
import app.parcel.NetworkUtils
import helpers.ViewStyler

import startup.SdkStartupBlock

/**
 * Holds no state of its own: kind and target are fixed at construction, and each onChanged call
 * works only from them and the emitted value. The target's runtime type must match the kind, or
 * the cast in that branch throws; for example, kind 1 needs an OTNetworkRequestCallback. Kinds 0
 * and 3 cast the value to a non-null type, so a null emission fails there, while kinds 1 and 2
 * skip null values.
 */
class BannerUpdateObserver(@JvmField val kind: Int, @JvmField val target: Any?) : Observer<Any?> {
    /**
     * A single when on kind picks the branch, so adding a new kind means adding a branch above the
     * else, which catches every unlisted value.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val activity = target as CardComponentActivity
                val stateData = value as CheckoutInputState
                // Both conditions must hold; for example, input that is valid but not ready yields
                // false for all three flags below.
                val isValid = stateData.isInputValid && stateData.isReady
                // All three validity flags receive the same combined value rather than being
                // checked per field.
                activity.cardNumberValid = isValid
                // The card state covers number, expiry date and security code together.
                activity.expiryDateValid = isValid
                activity.cvcValid = isValid
                if (isValid) {
                    // Runs only for valid state, so on invalid input pendingText keeps whatever an
                    // earlier valid emission stored. The stored text is the string form of the
                    // serialized object's "paymentMethod" entry.
                    val obj = PaymentComponentData.SERIALIZER.serialize(stateData.data)
                    activity.pendingText = obj.get("paymentMethod").toString()
                }
                // Called last so the button state sees all three flags and any new pendingText.
                activity.updatePayButtonState()
            }
            1 -> {
                val cb = target as OTNetworkRequestCallback
                // A null result is ignored, and so is any status that is not finished.
                val statusResult = value as StatusResult?
                statusResult?.let {
                    val status = it.status
                    if (status.isFinished()) {
                        // Any finished status other than SUCCEEDED is reported as false. Nothing
                        // here stops a second call if another finished status is emitted later.
                        cb.onCompletion(status == RequestStatus.SUCCEEDED)
                    }
                }
            }
            2 -> {
                val item = target as com.google.android.gms.internal.measurement.c_2
                // A null owner attaches nothing; a non-null owner gets an observer built from item
                // added to its lifecycle.
                val lifecycleOwner = value as LifecycleOwner?
                lifecycleOwner?.lifecycle?.addObserver(com.lansano.otpublishers.headless.UI.Helper.a_2(item))
            }
            3 -> {
                val fragment = target as g_2
                // Kind 3 rebuilds the banner on every emission. Several fields come from this
                // emitted value, while most colors and the one_third checks re-read the view model
                // through currentBannerData, which returns null when the view model holds no data.
                val bannerData = value as com.lansano.otpublishers.headless.UI.DataModels.a_2

                // The view model is reached through this provider each time it is needed, so the
                // value in the provider at call time is what counts.
                val viewModelProvider = fragment.c
                val bannerDetails = bannerData.t
                val ubTitle = bannerData.r
                val ubLink = bannerData.q
                val isAllVendorsFlow = bannerData.p
                val cacheBannerData = bannerData.u

                // Reads the banner data currently held by the view model
                fun currentBannerData() =
                    (viewModelProvider.value as com.lansano.otpublishers.headless.UI.viewmodel.b_2).d.d()
                        as com.lansano.otpublishers.headless.UI.DataModels.a_2?

                val clickBinding = fragment.l()
                // Each setOnClickListener call replaces the view's earlier listener, so repeated
                // emissions do not stack handlers. Most views get a b_2 built from the fragment
                // and a distinct integer.
                clickBinding.k.setOnClickListener(com.lansano.otpublishers.headless.UI.fragment.b_2(fragment, 3))
                clickBinding.s.setOnClickListener(com.lansano.otpublishers.headless.UI.fragment.b_2(fragment, 4))
                clickBinding.r.setOnClickListener(com.lansano.otpublishers.headless.UI.fragment.b_2(fragment, 5))
                clickBinding.u.setOnClickListener(com.lansano.otpublishers.headless.UI.fragment.b_2(fragment, 6))
                clickBinding.l.setOnClickListener(com.lansano.otpublishers.headless.UI.fragment.b_2(fragment, 7))
                // Unlike its neighbours, this listener is built with a_2 and also receives
                // bannerDetails.
                clickBinding.q.setOnClickListener(
                    com.lansano.otpublishers.headless.Internal.syncnotif.a_2(7, fragment, bannerDetails)
                )
                clickBinding.v.setOnClickListener(com.lansano.otpublishers.headless.UI.fragment.b_2(fragment, 8))
                clickBinding.n.setOnClickListener(
                    com.lansano.otpublishers.headless.UI.fragment.b_2(fragment, 0)
                )
                clickBinding.p.setOnClickListener(
                    com.lansano.otpublishers.headless.UI.fragment.b_2(fragment, 1)
                )
                clickBinding.o.setOnClickListener(
                    com.lansano.otpublishers.headless.UI.fragment.b_2(fragment, 2)
                )
                // These three values are read from the emitted details, not from the view model's
                // current copy.
                val layoutRule = bannerDetails.b
                val closeBtnDetails = bannerDetails.h
                val bannerDesc = bannerDetails.e

                // fragment.l() is called again throughout this branch rather than held once; every
                // call is used the same way as a binding.
                val layoutBinding = fragment.l()
                val xlayoutItemId = layoutBinding.x.id
                val mlayoutItemId = layoutBinding.m.id
                val pcMainContLayout = layoutBinding.t

                // one third banner
                if ("one_third" == layoutRule) {
                    val layoutParams = RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.addRule(RelativeLayout.BELOW, xlayoutItemId)
                    layoutParams.addRule(RelativeLayout.ABOVE, mlayoutItemId)
                    pcMainContLayout.layoutParams = layoutParams
                    // Bottom padding depends on orientation, with one dimension for landscape and
                    // another otherwise, while the side padding is the same in both.
                    val marginB = if (fragment.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        fragment.resources.getDimensionPixelSize(2131166106)
                    } else {
                        fragment.resources.getDimensionPixelSize(2131166137)
                    }
                    val horizontalMargin = fragment.resources.getDimensionPixelSize(2131166136)

                    layoutBinding.m.setPadding(horizontalMargin, 0, horizontalMargin, marginB)
                }

                // The check uses the view model's current data, so a null current value hides x
                // even if the emitted layout rule is one_third.
                var isVisible =
                    "one_third" == currentBannerData()?.t?.b
                fragment.l().x.visibility = if (isVisible) View.VISIBLE else View.GONE

                //Close Button Image
                if ("one_third" == layoutRule) {
                    val ubCloseIcon = fragment.l().v
                    val closeBtnImageProperties = closeBtnDetails
                    // Color fallback: the nested close-button color wins when non-empty, otherwise
                    // the top-level h is used. For example, "" nested and "#FFFFFF" top-level
                    // gives "#FFFFFF". Only a non-empty result is applied, and Color.parseColor
                    // throws on a string it cannot parse.
                    val colorfillerpc = currentBannerData()?.t?.h?.e.takeUnless {
                        it.isNullOrEmpty()
                    } ?: currentBannerData()?.h
                    if (!colorfillerpc.isNullOrEmpty()) {
                        ubCloseIcon.setColorFilter(Color.parseColor(colorfillerpc))
                    }
                    // toBoolean is true only for the text "true", ignoring case, so any other
                    // value hides the close icon.
                    ubCloseIcon.visibility =
                        if (closeBtnImageProperties.d.toBoolean()) View.VISIBLE else View.GONE
                    ubCloseIcon.contentDescription = closeBtnImageProperties.b

                    // In one_third the title is drawn in this w view, which is why the title view
                    // i is hidden further down for the same layout.
                    val textView = fragment.l().w
                    val titleProperty = bannerDetails.c
                    // Any value other than View.VISIBLE hides the title.
                    isVisible = titleProperty.visibility == View.VISIBLE
                    textView.visibility = if (isVisible) View.VISIBLE else View.GONE
                    val titleColorFilter = (currentBannerData()?.t?.c?.textColor as String?).takeUnless {
                        it.isNullOrEmpty()
                    } ?: currentBannerData()?.h
                    // Title color follows the same non-empty fallback to the top-level h as the
                    // close icon.
                    ViewStyler.applyStyle(
                        textView,
                        titleProperty,
                        titleColorFilter,
                        true,
                        fragment.e
                    )
                    ViewStyler.setFormattedText(textView, titleProperty.text as String?)
                }

                val bannerBinding = fragment.l()
                val hDivider = bannerBinding.j
                // This is the inverse of the x check, so a null current value shows the divider,
                // because null is not equal to "one_third".
                isVisible =
                    "one_third" != currentBannerData()?.t?.b
                hDivider.visibility = if (isVisible) View.VISIBLE else View.GONE

                // Background color for banner
                val bannerOverallBackgroundColor = currentBannerData()?.t?.a.takeUnless {
                    it.isNullOrEmpty()
                } ?: currentBannerData()?.k_2

                // The background uses its own fallback to k_2, and nothing changes when both
                // values are empty.
                if (!bannerOverallBackgroundColor.isNullOrEmpty()) {
                    bannerBinding.g.setBackgroundColor(Color.parseColor(bannerOverallBackgroundColor))
                }

                val bannerBtnBackgroundColor = currentBannerData()?.t?.h?.e.takeUnless {
                    it.isNullOrEmpty()
                } ?: currentBannerData()?.h
                // Close Button Color
                if (!com.lansano.otpublishers.headless.Internal.a_2.m(bannerBtnBackgroundColor)) {
                    // The tint is parsed and applied only when a_2.m returns false for the chosen
                    // color.
                    bannerBinding.n.drawable.setTint(Color.parseColor(bannerBtnBackgroundColor))
                }

                val bannerPCDesc = bannerDesc
                val tvDescription = bannerBinding.a
                // The show flag is compared with "true" ignoring case, and the text must also be
                // non-empty. Only the text is set on success; visibility changes only in the
                // hiding branch.
                if (true.toString()
                        .equals(bannerPCDesc.show as String?, true) &&
                    !(bannerPCDesc.text as String?).isNullOrEmpty()
                ) {
                    ViewStyler.setFormattedText(tvDescription, bannerPCDesc.text as String?)
                } else {
                    tvDescription.visibility = View.GONE
                }

                val tvPCBannerDesc = bannerDetails.l
                val pcDescTitle = bannerBinding.q
                // The description link view q is shown only when showLink reads "true". Its text
                // is set either way from the link text style.
                val bannerPcDescription =
                    (tvPCBannerDesc.showLink as String?).toBoolean()
                pcDescTitle.visibility =
                    if (bannerPcDescription) View.VISIBLE else View.GONE
                pcDescTitle.text =
                    (tvPCBannerDesc.linkTextProperty as TextStyle).text as String?

                val titleBinding = fragment.l()
                val ubTitleView = titleBinding.i
                // This is the same title property styled earlier for w, now applied to the i view
                // used by the other layouts.
                val titleProperty = bannerDetails.c
                val vendorTitleColorFilter = (currentBannerData()?.t?.c?.textColor as String?).takeUnless {
                    it.isNullOrEmpty()
                } ?: currentBannerData()?.h
                ViewStyler.applyStyle(
                    ubTitleView,
                    titleProperty,
                    vendorTitleColorFilter,
                    true,
                    fragment.e)
                if ("one_third" == layoutRule) {
                    ubTitleView.visibility = View.GONE
                } else {
                    // Outside one_third the view takes the property's integer visibility as is, so
                    // it must hold a View constant.
                    ubTitleView.visibility = titleProperty.visibility
                    ViewStyler.setFormattedText(ubTitleView, titleProperty.text as String?)
                }

                val ubTitle2 = titleBinding.f
                val secondtvProperty = bannerDetails.d
                val ubtitle2Color = (currentBannerData()?.t?.d?.textColor as String?).takeUnless {
                    it.isNullOrEmpty()
                } ?: currentBannerData()?.h
                ViewStyler.applyStyle(
                    ubTitle2,
                    secondtvProperty,
                    ubtitle2Color,
                    true,
                    fragment.e)
                // All three conditions are required: the all-vendors flow, a non-empty link and a
                // non-empty title. For example, an empty ubTitle hides the view even with a link.
                // The text is set whatever the visibility.
                ubTitle2.visibility =
                    if (isAllVendorsFlow && !ubLink.isNullOrEmpty() && ubTitle.isNotEmpty())
                        View.VISIBLE else View.GONE
                ViewStyler.setFormattedText(ubTitle2, ubTitle)

                val descBinding = fragment.l()
                val titleDescProperty = bannerDetails.e
                val tvTitleDescription = descBinding.a
                val titleDescColor = (currentBannerData()?.t?.e?.textColor as String?).takeUnless {
                    it.isNullOrEmpty()
                } ?: currentBannerData()?.h
                // Styled with false for the flag, unlike the titles above, which pass true.
                ViewStyler.applyStyle(
                    tvTitleDescription,
                    titleDescProperty,
                    titleDescColor,
                    false,
                    fragment.e
                )

                val tvBannerDesc = descBinding.e
                val desProperty = bannerDetails.f
                val bDescColor = (currentBannerData()?.t?.f?.textColor as String?).takeUnless {
                    it.isNullOrEmpty()
                } ?: currentBannerData()?.h

                ViewStyler.applyStyle(
                    tvBannerDesc,
                    desProperty,
                    bDescColor,
                    false,
                    fragment.e
                )

                // Unlike the second title, this shows without needing a non-empty ubTitle.
                tvBannerDesc.visibility =
                    if (isAllVendorsFlow && !ubLink.isNullOrEmpty()) View.VISIBLE else View.GONE

                // The description text is cleaned in one of three ways. With no current data it
                // becomes "". Text containing a tag-like "<...>" has "\/" unescaped, and bracket,
                // quote and backslash characters are removed only if it starts with "[" or ends
                // with "]". All other text always has those characters removed.
                val bannerPcData = currentBannerData()
                var horizontalBannerPCDes: String?
                if (bannerPcData != null) {
                    horizontalBannerPCDes = bannerPcData.s
                    val matchPattern: Pattern =
                        Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL)
                    // With DOTALL the pattern spans line breaks, so a tag anywhere in multi-line
                    // text matches. For example, ["<b>x<\/b>"] unescapes to ["<b>x</b>"], starts
                    // with "[", and ends as <b>x</b>.
                    if (matchPattern.matcher(currentBannerData()?.s ?: "")
                            .matches()
                    ) {
                        val unescapedDes = currentBannerData()?.s!!.replace("\\/", "/")
                        horizontalBannerPCDes = unescapedDes
                        if (unescapedDes.startsWith("[") || unescapedDes.endsWith("]")) {
                            horizontalBannerPCDes = if (currentBannerData() == null) {
                                null
                            } else {
                                unescapedDes.replace("[", "")
                                    .replace("]", "")
                                    .replace("\"", "")
                                    .replace("\\", "")
                            }
                        }
                    } else if (currentBannerData() == null) {
                        horizontalBannerPCDes = null
                    } else {
                        // For example, the tag-free text ["Hello"] becomes Hello.
                        horizontalBannerPCDes =
                            bannerPcData.s.replace("[", "")
                                .replace("]", "")
                                .replace("\"", "")
                                .replace("\\", "")
                    }
                } else {
                    horizontalBannerPCDes = ""
                }
                tvBannerDesc.text = horizontalBannerPCDes

                // vendor list and policy links

                val linkBinding = fragment.l()
                val tvCookieListLink = linkBinding.u
                val tvCookiePolicy = linkBinding.n
                val pcLinksTextProperties =
                    bannerDetails.m
                // The first vendor link's style is what decides both the text and the visibility
                // of the cookie list link.
                val firstVendorLink = pcLinksTextProperties.linkTextProperty as TextStyle
                ViewStyler.applyLinkStyle(
                    tvCookieListLink,
                    pcLinksTextProperties,
                    cacheBannerData,
                    bannerData,
                    fragment.e)
                // A value of 0 equals View.VISIBLE, and any other value hides the link.
                tvCookieListLink.text = firstVendorLink.text as String?
                tvCookieListLink.visibility =
                    if (firstVendorLink.visibility == 0) View.VISIBLE else View.GONE
                val btnProperty = bannerDetails.h
                val pcBtnTextProperties =
                    bannerDetails.l
                val powerBrandLink = linkBinding.q
                // q is the same view that received the description link text and visibility
                // earlier, as well as a click listener. Here it is styled from the same l
                // properties and given an accessibility delegate built from their accessibility
                // text.
                ViewStyler.applyLinkStyle(
                    powerBrandLink,
                    pcBtnTextProperties,
                    cacheBannerData,
                    bannerData,
                    fragment.e)
                ViewCompat.setAccessibilityDelegate(
                    powerBrandLink,
                    ViewAccessibilityDelegate(
                        5,
                        pcBtnTextProperties.accessibilityText()
                    )
                )
                // Decision tree: when d is not "true", view n is hidden. When c is "true" and i.j
                // is non-empty, i.k picks between views o and p. In every other case n is shown
                // with b as its description.
                if (!btnProperty.d.toBoolean()) {
                    tvCookiePolicy.visibility = View.GONE
                } else {
                    val pcBtnColor = btnProperty.c
                    if (pcBtnColor.toBoolean()) {
                        val pcBtncolorText = btnProperty.i.j as String?
                        if (!pcBtncolorText.isNullOrEmpty()) {
                            val tvCookie = fragment.l().o
                            val tvProperty = btnProperty.i
                            val preferenceCenterBtnTxt =
                                tvProperty.k as String?
                            if (preferenceCenterBtnTxt.toBoolean()) {
                                tvCookie.text = btnProperty.i.j as String?
                                tvCookie.visibility = View.VISIBLE
                                // The background falls back from the nested i.e to the top-level
                                // i. The text color falls back through three levels, i.f, then
                                // h.a, then j. For example, an empty i.f with h.a "#000000" gives
                                // "#000000".
                                val closeBtnBackgroundColor =
                                    (currentBannerData()?.t?.h?.i?.e as String?).takeUnless {
                                        it.isNullOrEmpty()
                                    } ?: currentBannerData()?.i
                                val closeBtnTextColor =
                                    (currentBannerData()?.t?.h?.i?.f as String?).takeUnless {
                                        it.isNullOrEmpty()
                                    } ?: currentBannerData()?.t?.h?.a.takeUnless {
                                        it.isNullOrEmpty()
                                    } ?: currentBannerData()?.j
                                ButtonStyler.applyStyle(
                                    tvCookie,
                                    tvProperty,
                                    closeBtnBackgroundColor,
                                    closeBtnTextColor,
                                    tvProperty.g as String?,
                                    fragment.e
                                )
                            }
                            val tvCookie2 = fragment.l().p
                            val tvBtn1property = btnProperty.i
                            val pcBtnTextColor = tvBtn1property
                                .k as String?
                            if (!pcBtnTextColor.toBoolean()) {
                                // Shown as plain text with a three-step color fallback:
                                // u.textColor, then h.a, then the top-level h. The text color is
                                // skipped if all three are empty.
                                tvCookie2.text = btnProperty.i.j as String?
                                val closeLinkColor = currentBannerData()?.u?.textColor.takeUnless {
                                    it.isNullOrEmpty()
                                } ?: currentBannerData()?.t?.h?.a.takeUnless {
                                    it.isNullOrEmpty()
                                } ?: currentBannerData()?.h
                                if (!closeLinkColor.isNullOrEmpty()) {
                                    tvCookie2.setTextColor(Color.parseColor(closeLinkColor))
                                }
                                tvCookie2.visibility = View.VISIBLE
                                // Styling from the cached banner data is applied after the text
                                // color is set.
                                ViewStyler.applyConfig(
                                    tvCookie2,
                                    cacheBannerData
                                )
                            }
                        } else {
                            tvCookiePolicy.visibility = View.VISIBLE
                            tvCookiePolicy.contentDescription = btnProperty.b
                        }
                    } else {
                        tvCookiePolicy.visibility = View.VISIBLE
                        tvCookiePolicy.contentDescription = btnProperty.b
                    }
                }

                // additional description views
                val footerBinding = fragment.l()
                val footerProperty = bannerDetails.g
                val footerView1 = footerBinding.d
                val footerView2 = footerBinding.c
                val footerView3 = footerBinding.b
                // All three footer views get identical styling, with the color coming from the
                // view model's b(). Only the one picked by location is made visible below.
                ViewStyler.applyStyle(
                    footerView1,
                    footerProperty,
                    (viewModelProvider.value as com.lansano.otpublishers.headless.UI.viewmodel.b_2).b(),
                    false,
                    fragment.e
                )
                ViewStyler.applyStyle(
                    footerView3,
                    footerProperty,
                    (viewModelProvider.value as com.lansano.otpublishers.headless.UI.viewmodel.b_2).b(),
                    false,
                    fragment.e
                )
                ViewStyler.applyStyle(
                    footerView2,
                    footerProperty,
                    (viewModelProvider.value as com.lansano.otpublishers.headless.UI.viewmodel.b_2).b(),
                    false,
                    fragment.e
                )
                // show the additional description at its configured position
                val location = bannerData.o
                val footerStringProperty = bannerDetails.g
                val footerText = footerStringProperty.text as String?
                if (true.toString().equals(
                        footerStringProperty.show as String?,
                        true
                    ) && !footerText.isNullOrEmpty()
                ) {
                    // An unknown or null location leaves every footer view as it was. This code
                    // never sets them back to GONE.
                    val footerView = when (location) {
                        "AfterDPD" -> footerView2
                        "AfterDescription" -> footerView3
                        "AfterTitle" -> footerView1
                        else -> null
                    }
                    footerView?.let {
                        it.visibility = View.VISIBLE
                        ViewStyler.setFormattedText(
                            it,
                            footerText
                        )
                    }
                }
                // banner logo
                val tvCompanyLogo = fragment.l().h
                // The logo is hidden in one_third, again judged by the view model's current data.
                // A null logo description becomes an empty string.
                isVisible =
                    "one_third" != currentBannerData()?.t?.b
                tvCompanyLogo.visibility = if (isVisible) View.VISIBLE else View.GONE
                tvCompanyLogo.contentDescription = bannerDetails.n.d ?: ""

                if ("one_third" != layoutRule) {
                    val logoProperty = bannerDetails.n
                    // When c() is false the logo is collapsed to wrap_content and hidden,
                    // overriding the visibility set just above.
                    if (logoProperty.c()) {
                        val screenHeight =
                            com.lansano.otpublishers.headless.Internal.Helper.d_2.x(fragment.requireActivity(), true)
                        val screenWidthHeight =
                            com.lansano.otpublishers.headless.Internal.Helper.d_2.x(fragment.requireActivity(), false)
                        // Integer division gives a width of half the x(..., false) value and a
                        // height of a ninth of x(..., true). For example, 1080 gives 540 and 2340
                        // gives 260. The logo gets a top margin and is centred.
                        val screenWidth = screenWidthHeight / 2
                        val logoHeight = screenHeight / 9
                        val defMargin =
                            tvCompanyLogo.resources.getDimensionPixelSize(2131166137)
                        val layoutParams = LinearLayout.LayoutParams(screenWidth, logoHeight)
                        layoutParams.gravity = Gravity.CENTER
                        layoutParams.setMargins(0, defMargin, 0, 0)
                        tvCompanyLogo.layoutParams = layoutParams

                        // For right-to-left layouts the centred params are replaced by
                        // start-aligned ones that add a right margin.
                        if (NetworkUtils.isRtl(tvCompanyLogo.context)) {
                            val layoutParamsLtr = LinearLayout.LayoutParams(screenWidth, logoHeight)
                            layoutParamsLtr.gravity = Gravity.START
                            val rightMargin =
                                tvCompanyLogo.resources.getDimensionPixelSize(2131166132)
                            layoutParamsLtr.setMargins(0, defMargin, rightMargin, 0)
                            tvCompanyLogo.layoutParams = layoutParamsLtr
                        }
                        val logoContext = tvCompanyLogo.context
                        val sharedPreferences = logoContext.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                            Context.MODE_PRIVATE
                        )
                        val profileCheckPreferences = logoContext.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                            Context.MODE_PRIVATE
                        )
                        // When K2_2.A returns true for the multi-profile key, preferences come
                        // from b_2 built with the stored active profile id, which falls back to
                        // "". Otherwise the default preferences file is used.
                        val offlinePrefs = if (K2_2.A(false, profileCheckPreferences, "OT_ENABLE_MULTI_PROFILE")) {
                            com.lansano.otpublishers.headless.Internal.Preferences.b_2(
                                logoContext,
                                sharedPreferences,
                                sharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                            )
                        } else {
                            sharedPreferences
                        }
                        // With the offline-data flag set, the logo comes only from fragment.e's
                        // bannerLogo, when one exists, and no network load is attempted.
                        if (offlinePrefs.getBoolean("OTT_LOAD_OFFLINE_DATA", false)) {
                            if (fragment.e != null && fragment.e?.bannerLogo != null) {
                                tvCompanyLogo.setImageDrawable(fragment.e!!.bannerLogo)
                            }
                        } else {
                            val sharedPreferencesForLogo = tvCompanyLogo.context
                            val sharedPreferenceFiles = sharedPreferencesForLogo.getSharedPreferences(
                                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                                Context.MODE_PRIVATE
                            )
                            val prefs = if (K2_2.A(
                                    false,
                                    sharedPreferencesForLogo.getSharedPreferences(
                                        "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                                        Context.MODE_PRIVATE
                                    ),
                                    "OT_ENABLE_MULTI_PROFILE"
                                )
                            ) {
                                com.lansano.otpublishers.headless.Internal.Preferences.b_2(
                                    sharedPreferencesForLogo,
                                    sharedPreferenceFiles,
                                    sharedPreferenceFiles.getString("OT_ACTIVE_PROFILE_ID", "")
                                )
                            }
                            else {
                                sharedPreferenceFiles
                            }
                            // If an offline data set exists and there is no active or connecting
                            // network, the offline logo is used and fragment.m runs here. The
                            // return then ends onChanged, so the final fragment.m call is skipped
                            // and runs only once.
                            if (prefs.getBoolean("OTT_OFFLINE_DATA_SET_FLAG", false)) {
                                val connectivityManager =
                                    tvCompanyLogo.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                val activeNetwork = connectivityManager.activeNetworkInfo
                                val isConnected =
                                    activeNetwork != null && activeNetwork.isConnectedOrConnecting
                                LogHelper.log("isConnected = ", 4, "NWUtils", isConnected)
                                if (!isConnected) {
                                    if (fragment.e != null && fragment.e?.bannerLogo != null) {
                                        OTLogger.c(
                                            "OTSDKBanner",
                                            Log.DEBUG,
                                            "Loading offline set logo for Banner."
                                        )
                                        tvCompanyLogo.setImageDrawable(fragment.e!!.bannerLogo)
                                    }
                                    fragment.m(bannerData, bannerDetails, cacheBannerData)
                                    return
                                }
                            }
                            // If the URL cannot be built or the proxy lookup throws, the error is
                            // logged and imageUrl stays "". LogoLoader still receives the original
                            // logo address from b().
                            var imageUrl: String? = ""
                            try {
                                val url = URL(logoProperty.b())
                                imageUrl =
                                    OTCustomConfigurator.getProxyDomainURLString(OTProxyType.BannerLogo(
                                        url))
                            } catch (exception: Exception) {
                                K2_2.v("error while populating banner logo using proxy", exception, "OTSDKBanner", 6)
                            }
                            LogoLoader.load(
                                2131231002, tvCompanyLogo, imageUrl,
                                logoProperty.b(), "Banner")
                        }
                    } else {
                        val layoutParams = tvCompanyLogo.layoutParams
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                        tvCompanyLogo.visibility = View.GONE
                    }
                }
                // Runs last, after every view has been set, and is reached on every kind 3 path
                // except the offline return above.
                fragment.m(bannerData, bannerDetails, cacheBannerData)
            }
            else -> (target as SdkStartupBlock).onValue(value)
        }
    }
}
