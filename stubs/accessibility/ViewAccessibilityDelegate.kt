// Stand-in for a shrinker-merged accessibility delegate (kind 5: a link's spoken text).
package accessibility

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class ViewAccessibilityDelegate(val kind: Int, val text: String?) : AccessibilityDelegateCompat() {
  override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
    super.onInitializeAccessibilityNodeInfo(host, info)
    info.contentDescription = text
  }
}
