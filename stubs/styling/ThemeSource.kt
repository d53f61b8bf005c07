// Stand-in for the consent SDK's source of the app's UI customisation: the app gave none here.
package styling

import android.content.Context
import com.lansano.otpublishers.headless.UI.UIProperty.PCDetailProperty

class ThemeSource(val context: Context, val kind: Int) {
    fun loadTheme(): PCDetailProperty? = null

    fun loadGlobalTheme(): PCDetailProperty? = null
}
