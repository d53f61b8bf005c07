// Stand-in for the consent SDK's OTConfiguration: the app's typefaces by font name.
package com.lansano.otpublishers.headless.Public.DataModel

import android.graphics.Typeface

class OTConfiguration {
    private val otTypeFaceMap = HashMap<String, Typeface>()

    fun getOtTypeFaceMap(fontName: String?): Typeface? = otTypeFaceMap[fontName]
}
