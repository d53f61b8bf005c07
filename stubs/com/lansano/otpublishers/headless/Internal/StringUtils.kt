// Stand-in for the consent SDK's StringUtils: empty checks, the group-type classes (IAB features
// take no consent, special purposes are information only) and opening a link in a browser.
package com.lansano.otpublishers.headless.Internal

import android.content.Context
import android.content.Intent
import android.net.Uri

object StringUtils {
    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun isNonConsentType(groupType: String?): Boolean = groupType?.contains("FEATURE") == true

    @JvmStatic
    fun isInfoOnlyType(groupType: String?): Boolean = groupType?.contains("SPL_PURPOSE") == true

    @JvmStatic
    fun openLink(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
