// Stand-in for the consent SDK's OTConfiguration: the app's typefaces by font name, and the banner's
// logo set by the app.
package com.lansano.otpublishers.headless.Public.DataModel

import android.graphics.Typeface
import android.graphics.drawable.Drawable

class OTConfiguration {
    private val otTypeFaceMap = HashMap<String, Typeface>()
    var bannerLogo: Drawable? = null

    fun getOtTypeFaceMap(fontName: String?): Typeface? = otTypeFaceMap[fontName]
}
