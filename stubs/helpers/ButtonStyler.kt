// Stand-in for the consent SDK's button styling helper: a button's background and text colours.
package helpers

import android.graphics.Color
import android.widget.TextView
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.DataModels.a_2

object ButtonStyler {
  fun applyStyle(view: TextView, button: a_2.ButtonText, background: String?, textColor: String?, textSize: String?,
                 configuration: OTConfiguration?) {
    if (!background.isNullOrEmpty()) view.setBackgroundColor(Color.parseColor(background))
    if (!textColor.isNullOrEmpty()) view.setTextColor(Color.parseColor(textColor))
  }
}
