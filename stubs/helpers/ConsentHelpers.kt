// Stand-in for the consent SDK's small helpers (renamed package helpers): log line, typeface
// style, header styling and the purpose-group parser over the group JSON.
package helpers

import android.graphics.Color
import android.util.Log
import android.widget.TextView
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.UIProperty.PCUIProperty
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PurposeData
import org.json.JSONObject

object LogHelper {
    @JvmStatic
    fun log(message: String, priority: Int, tag: String, value: Any?) {
        Log.println(priority, tag, message + value)
    }
}

object TypefaceHelper {
    @JvmStatic
    fun applyStyle(view: TextView, style: Int) {
        view.setTypeface(view.typeface, style)
    }
}

object LabelStyler {
    /** The header takes the title colour of the preference centre, when one is given. */
    @JvmStatic
    fun bind(view: TextView, configuration: OTConfiguration?, property: PCUIProperty) {
        val color = property.titleTextProperty.color
        if (!color.isNullOrEmpty()) view.setTextColor(Color.parseColor(color))
    }
}

object PurposeDataParser {
    /** consentToggleStatus 2 is always active; IAB groups have a type starting with "IAB". */
    @JvmStatic
    fun parse(group: JSONObject): PurposeData {
        val type = group.optString("type")
        return PurposeData(
            isAlwaysActive = group.optInt("consentToggleStatus") == 2,
            descriptionType = "",
            hasLegIntOptOut = group.optBoolean("hasLegIntOptOut"),
            hasConsentOptOut = group.optBoolean("hasConsentOptOut"),
            hasSubgroups = (group.optJSONArray("children")?.length() ?: 0) > 0,
            isIabPurpose = type.startsWith("IAB"),
            groupId = group.optString("groupId"),
            showSDKListLink = group.optBoolean("showSDKListLink"),
            purposeId = group.optString("purposeId"),
            type = type,
            hasIllustrations = (group.optJSONArray("illustrations")?.length() ?: 0) > 0
        )
    }
}
