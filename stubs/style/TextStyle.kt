// Stand-in for the consent SDK's text property (renamed style.TextStyle): text, colour, font,
// alignment and visibility of one styled text; for the banner, its text colour and whether it is shown.
package style

import android.view.View
import com.lansano.otpublishers.headless.UI.UIProperty.LogoProperty

class TextStyle {
    var text: String? = null
    var color: String? = null
    var fontProperty = LogoProperty()
    var textAlignment: String? = null
    var visibility = View.VISIBLE
    var textColor: String? = null
    var show: String? = null
}
