// Stand-in for the consent SDK's text styling helper: text, colour and links of a banner's views.
package helpers

import android.graphics.Color
import android.widget.TextView
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.DataModels.a_2
import style.TextStyle

object ViewStyler {
  fun applyStyle(view: TextView, style: TextStyle, color: String?, isTitle: Boolean, configuration: OTConfiguration?) {
    if (!color.isNullOrEmpty()) view.setTextColor(Color.parseColor(color))
  }

  fun setFormattedText(view: TextView, text: String?) {
    view.text = text
  }

  fun applyLinkStyle(view: TextView, link: a_2.Link, cache: a_2.Cache?, data: a_2, configuration: OTConfiguration?) {
    val color = cache?.textColor ?: data.h
    if (!color.isNullOrEmpty()) view.setTextColor(Color.parseColor(color))
  }

  fun applyConfig(view: TextView, cache: a_2.Cache?) {
    cache?.textColor?.let { view.setTextColor(Color.parseColor(it)) }
  }
}
