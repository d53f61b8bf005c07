// Stand-in for the consent SDK's UI property models (font, link, back button, banner,
// preference-centre and purpose-details themes): plain holders of the parsed styling values.
package com.lansano.otpublishers.headless.UI.UIProperty

import android.graphics.Typeface
import android.widget.TextView
import style.TextStyle

class LogoProperty {
    var fontFamily: String? = null
    var fontFamilyName: String? = null
    var fontSize: String? = null
    var fontStyle: String? = null

    companion object {
        /** "bold", "italic" or "bold_italic"; anything else keeps the view's current style. */
        @JvmStatic
        fun getTypefaceStyle(view: TextView, fontStyle: String?): Int = when (fontStyle) {
            "bold" -> Typeface.BOLD
            "italic" -> Typeface.ITALIC
            "bold_italic" -> Typeface.BOLD_ITALIC
            else -> view.typeface?.style ?: Typeface.NORMAL
        }
    }
}

class LinkProperty {
    var linkTextProperty = TextStyle()
    var label: String? = null
    var url: String? = null

    fun getAccessibilityLabel(): String? = label
}

class BannerProperty {
    var linkProperty = LinkProperty()
}

class BackButtonProperty {
    var iconColor: String = ""
    var descriptionText: String? = null

    fun getDescription(): String? = descriptionText
}

class PCUIProperty {
    var titleTextProperty = TextStyle()
}

class PCDetailProperty {
    var backButtonProperty = BackButtonProperty()
    var backgroundColor = ""
    var toggleActiveColor = ""
    var toggleInactiveColor = ""
    var toggleTrackColor = ""
    var summaryTitleTextProperty = TextStyle()
    var subTitleTextProperty = TextStyle()
    var summaryTitleDescriptionTextProperty = TextStyle()
    var alwaysActiveTextProperty = TextStyle()
    var consentTitleTextProperty = TextStyle()
    var legitInterestTitleTextProperty = TextStyle()
    var sdkListLinkProperty = LinkProperty()
    var vendorListLinkProperty = LinkProperty()
    var fullLegalTextLinkProperty = LinkProperty()
}
