package com.lansano.otpublishers.headless.cmp.ui.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.cmp.ui.adapters.GroupViewHolder
import com.lansano.otpublishers.headless.cmp.ui.adapters.PurposeListener
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PCData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PurposeDetailsFragmentTest {
    private val group = """{"groupId":"C0002","groupName":"Performance","type":"COOKIE","hasConsentOptOut":true,
        "children":[{"groupId":"C0007","parent":"C0002","groupName":"Analytics","type":"COOKIE"},
                    {"groupId":"C0008","parent":"C0002","groupName":"Measurement","type":"COOKIE"}]}"""
    private val pc = """{"pcUIData":{"general":{"backgroundColor":"#FFFFFF","toggleActiveColor":"#00AA00",
        "toggleInactiveColor":"#AAAAAA","backButton":{"color":"#000000"}},
        "purposeTree":{"styling":{"itemTitle":{},"itemDetailsLinks":{"position":"top"},"itemDescription":{}}}}}"""

    private fun show(response: String = pc): PurposeDetailsFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PurposeDetailsFragment()
        fragment.arguments = Bundle().apply { putString("SUBGROUP_ARRAY", group) }
        fragment.pcData = PCData(false, true, null, null, null, null, false, null, false, false, PCUIProperty())
        fragment.pcResponseData = JSONObject(response)
        fragment.show(activity.supportFragmentManager, "OT_PC_DETAILS")
        ShadowLooper.idleMainLooper()
        return fragment
    }

    @Test
    fun togglingThePurposeStoresItsConsentAndItsChildrensAndBackClosesIt() {
        val fragment = show()
        val sdk = fragment.sdk!!
        assertFalse(fragment.legitSwitchTop!!.isChecked)

        fragment.legitSwitchTop!!.performClick()

        assertEquals(1, sdk.getPurposeConsentLocal("C0002"))
        assertEquals(1, sdk.getPurposeConsentLocal("C0007"))
        assertEquals(1, sdk.getPurposeConsentLocal("C0008"))
        val event = fragment.eventLogger!!.events.single()
        assertEquals(7, event.eventType)
        assertEquals("C0002", event.groupId)
        assertEquals(1, event.consentValue)

        var selected = 0
        fragment.listener = object : PurposeListener { override fun onActionSelected(action: Int) { selected = action } }
        fragment.backButtonIcon!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(4, selected)
        assertFalse(fragment.isAdded)
    }

    @Test
    fun thePurposeStaysOnUntilEveryChildRowIsTurnedOff() {
        val fragment = show()
        val list = fragment.purposeRecyclerView!!
        fragment.legitSwitchTop!!.performClick()
        ShadowLooper.idleMainLooper()
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position) as GroupViewHolder

        row(0).consentToggle.performClick()
        val sdk = OTPublishersHeadlessSDK(fragment.requireContext())
        assertEquals(0, sdk.getPurposeConsentLocal("C0007"))
        assertEquals(1, sdk.getPurposeConsentLocal("C0002"))
        assertTrue(fragment.legitSwitchTop!!.isChecked)

        ShadowLooper.idleMainLooper()
        row(1).consentToggle.performClick()
        assertEquals(0, sdk.getPurposeConsentLocal("C0008"))
        assertEquals(0, sdk.getPurposeConsentLocal("C0002"))
        assertFalse(fragment.legitSwitchTop!!.isChecked)
    }

    @Test
    fun legitimateInterestReachesOnlyChildrenThatHaveIt() {
        val fragment = show()
        val sdk = fragment.sdk!!
        sdk.updatePurposeLegitInterest("C0007", false)

        fragment.legitSwitch!!.performClick()

        assertEquals(1, sdk.getPurposeLegitInterestLocal("C0002"))
        assertEquals(1, sdk.getPurposeLegitInterestLocal("C0007"))
        assertEquals(-1, sdk.getPurposeLegitInterestLocal("C0008"))
        assertEquals(-1, sdk.getPurposeConsentLocal("C0002"))
        assertEquals(11, fragment.eventLogger!!.events.single().eventType)
    }

    @Test
    fun aResponseWithoutBackButtonOrPurposeTreeStylingStillShowsThePurpose() {
        val fragment = show(JSONObject(pc).apply { getJSONObject("pcUIData").put("buttons", JSONObject()).put("purposeTree", JSONObject()) }.toString())
        assertTrue(fragment.isAdded)
        fragment.legitSwitchTop!!.performClick()
        assertEquals(1, fragment.sdk!!.getPurposeConsentLocal("C0002"))
    }

    @Test
    fun aResponseWithoutPcUiDataOrItsStyleObjectsStillShowsThePurpose() {
        assertTrue(show("{}").isAdded)
        assertTrue(show("""{"pcUIData":{"purposeTree":{"styling":{}}}}""").isAdded)
    }
}
