// Stand-in for the consent SDK's styling parser: builds text, link, back-button and always-active
// properties from the preference-centre UI JSON, taking dark colours in night mode.
package parsing

import android.content.Context
import com.lansano.otpublishers.headless.UI.UIProperty.BackButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.LinkProperty
import org.json.JSONObject
import pc.ColorResolver
import style.TextStyle

class PropertyParser(val context: Context, private val themeMode: Int) {
    fun parseTextStyle(json: JSONObject): TextStyle = TextStyle().apply {
        text = json.optString("text")
        color = ColorResolver.resolve(themeMode, json.optString("textColor"), json.optString("textColorDark"))
        textAlignment = json.optString("textAlignment")
        json.optJSONObject("font")?.let {
            fontProperty.fontFamily = it.optString("fontFamily")
            fontProperty.fontFamilyName = it.optString("fontFamily")
            fontProperty.fontSize = it.optString("fontSize")
            fontProperty.fontStyle = it.optString("fontStyle")
        }
    }

    fun parseLink(json: JSONObject): LinkProperty = LinkProperty().apply {
        linkTextProperty = parseTextStyle(json)
        label = json.optString("accessibilityLabel")
    }

    fun parseBackButton(json: JSONObject?): BackButtonProperty = BackButtonProperty().apply {
        if (json != null) {
            iconColor = ColorResolver.resolve(themeMode, json.optString("color"), json.optString("colorDark"))
            descriptionText = json.optString("description")
        }
    }

    fun parseAlwaysActiveText(styling: JSONObject): TextStyle =
        parseTextStyle(styling.optJSONObject("alwaysActive") ?: JSONObject())
}
