package com.lansano.otpublishers.headless.Internal.syncnotif

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import app.ui2.OtUiStyler
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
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
import com.lansano.otpublishers.headless.UI.viewmodel.ConsentViewModel
import com.lansano.otpublishers.headless.UI.viewmodel.NameTranslator
import com.lansano.otpublishers.headless.UI.viewmodel.VendorListViewModel
import com.lansano.otpublishers.headless.databinding.ConsentBinding
import com.lansano.otpublishers.headless.databinding.VendorBinding
import layout.ViewRectOffset
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MultiActionClickListenerTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun click(kind: Int, owner: Any, payload: Any) =
        View(activity).apply { setOnClickListener(MultiActionClickListener(kind, owner, payload)) }.performClick()

    private fun stored(key: String) = JSONObject(activity.getSharedPreferences(
        "com.lansano.otpublishers.headless.preferenceCMP_Prefs", 0).getString(key, "{}")!!)

    @Test
    fun kindsZeroAndOneExpandTheSheetAndEnableTheStyler() {
        for (kind in 0..1) {
            val styler = OtUiStyler(false, 0)
            val sheet = ViewRectOffset()
            click(kind, styler, sheet)
            assertEquals(3, sheet.getState())
            assertTrue(styler.enabled)
        }
    }

    @Test
    fun anIllustrationClickShowsItsDetailsDialog() {
        val details = JSONObject("""{"name":"Store and access information"}""")
        click(2, IllustrationAdapter(activity, null, null), details)
        ShadowLooper.idleMainLooper()

        val shown = activity.supportFragmentManager.findFragmentByTag("OT_IAB_ILLUSTRATION_DETAILS_TAG")
            as IllustrationDetailsFragment
        assertSame(details, shown.details)
        assertTrue(shown.isAdded)
    }

    @Test
    fun aSingleChoiceMovesTheCheckToTheClickedBox() {
        val adapter = SingleChoiceAdapter()
        val first = ChoiceViewHolder(CheckBox(activity))
        val second = ChoiceViewHolder(CheckBox(activity))
        click(3, adapter, first)
        click(3, adapter, second)
        assertFalse(first.checkboxImageView.isChecked)
        assertTrue(second.checkboxImageView.isChecked)
        assertSame(second.checkboxImageView, adapter.selectedCheckBox)
    }

    @Test
    fun itemKindsHandTheClickedIdToTheirAdaptersCallback() {
        val calls = mutableListOf<String>()
        click(4, ConsentItemAdapter { calls += "item $it" }, ItemModel("C0002"))
        click(5, OptionsAdapter { calls += "option $it" }, ItemModel("google"))
        click(6, FilterAdapter { calls += "filter $it" }, ItemModel("V1"))
        assertEquals(listOf("item C0002", "option google", "filter V1"), calls)
    }

    @Test
    fun theBannerLinkOpensInTheBrowser() {
        val banner = BannerFragment()
        activity.supportFragmentManager.beginTransaction().add(banner, "banner").commitNow()
        val property = BannerProperty().apply { linkProperty.url = "https://example.com/privacy" }
        click(7, banner, property)

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/privacy", opened.dataString)
    }

    @Test
    fun selectAllSetsEveryListedSdkAndTheWholeVendorList() {
        val sdk = OTPublishersHeadlessSDK(activity)
        val sdks = ConsentFragment()
        sdks.viewModel = ConsentViewModel(sdk, NameTranslator(mapOf("S1" to "Analytics SDK")))
        sdks.viewModel.items.value = listOf(ItemModel("S1"), ItemModel("S2"))
        sdks.viewModel.selectedIds += "OLD"
        click(8, sdks, ConsentBinding(CheckBox(activity).apply { isChecked = true }))

        assertEquals(listOf("S1", "S2"), sdks.viewModel.selectedIds)
        assertSame(sdks.viewModel.selectedIds, sdks.viewModel.idToName["Analytics SDK"])
        assertEquals(1, stored("OT_SDK_CONSENT_STATUS_MAP").getInt("S2"))

        val vendors = VendorListFragment()
        vendors.viewModel = VendorListViewModel(sdk)
        vendors.viewModel.vendorId.value = "google"
        click(9, vendors, VendorBinding(CheckBox(activity)))
        assertEquals(0, stored("OT_ALL_VENDORS_CONSENT_MAP").getInt("google"))
    }
}
