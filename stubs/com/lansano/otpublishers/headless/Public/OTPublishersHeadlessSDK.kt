// Stand-in for the consent SDK's OTPublishersHeadlessSDK: keeps purpose consent, legitimate-interest
// and SDK consent states and whole vendor lists' consent (1 granted, 0 withdrawn, -1 unknown) as JSON maps in the SDK's CMP
// preferences, so every instance on the same context reads the same states. No upload; no banner is
// ever due.
package com.lansano.otpublishers.headless.Public

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

class OTPublishersHeadlessSDK(context: Context) {
    private val prefs = context.getSharedPreferences("com.lansano.otpublishers.headless.preferenceCMP_Prefs", 0)

    fun getPurposeConsentLocal(groupId: String): Int = read("OT_CMP_CONSENT_STATUS_MAP", groupId)

    fun getPurposeLegitInterestLocal(groupId: String): Int = read("OT_CMP_LI_STATUS_MAP", groupId)

    fun updatePurposeConsent(groupId: String, granted: Boolean) = write("OT_CMP_CONSENT_STATUS_MAP", groupId, granted)

    fun updatePurposeLegitInterest(groupId: String, granted: Boolean) = write("OT_CMP_LI_STATUS_MAP", groupId, granted)

    fun updateSDKConsentStatus(sdkId: String, granted: Boolean) = write("OT_SDK_CONSENT_STATUS_MAP", sdkId, granted)

    fun updateAllSDKConsentStatus(sdkIds: JSONArray, granted: Boolean) {
        for (i in 0 until sdkIds.length()) updateSDKConsentStatus(sdkIds.getString(i), granted)
    }

    fun updateAllVendorsConsentLocal(vendorList: String, granted: Boolean) = write("OT_ALL_VENDORS_CONSENT_MAP", vendorList, granted)

    fun shouldShowBanner(): Boolean = false

    private fun map(key: String) = JSONObject(prefs.getString(key, null) ?: "{}")

    private fun read(key: String, id: String) = map(key).optInt(id, -1)

    private fun write(key: String, id: String, granted: Boolean) {
        prefs.edit().putString(key, map(key).put(id, if (granted) 1 else 0).toString()).apply()
    }
}
