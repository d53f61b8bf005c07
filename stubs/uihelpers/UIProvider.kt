// Stand-in for the consent SDK's fragment/view set-up helper (renamed uihelpers.UIProvider): the
// set-up steps have nothing to do here; the accessibility check and labels are real.
package uihelpers

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.Fragment

object UIProvider {
    @JvmStatic
    fun initFragment(fragment: Fragment, activity: Activity?, tag: String) {}

    @JvmStatic
    fun prepareView(tag: String, context: Context?, view: View) {}

    @JvmStatic
    fun isAccessibilityActive(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }

    @JvmStatic
    fun applyAccessibilityLabel(context: Context, label: String, layout: View?, viewId: Int) {
        layout?.findViewById<View>(viewId)?.contentDescription = label
    }
}
