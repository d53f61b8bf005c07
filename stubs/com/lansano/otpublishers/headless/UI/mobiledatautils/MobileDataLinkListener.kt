// Stand-in for the consent SDK's link accessibility delegate: announces the view with its label.
package com.lansano.otpublishers.headless.UI.mobiledatautils

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class MobileDataLinkListener(private val label: String?) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        if (!label.isNullOrEmpty()) info.contentDescription = label
    }
}
