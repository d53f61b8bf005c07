// Stand-in for the consent SDK's theme merge: the parsed details theme, with its empty colours
// taken from the app's customisation, then from the global one.
package theme

import com.lansano.otpublishers.headless.UI.UIProperty.PCDetailProperty

object ThemeMerger {
    @JvmStatic
    fun merge(custom: PCDetailProperty?, parsed: PCDetailProperty, global: PCDetailProperty?): PCDetailProperty {
        for (source in listOfNotNull(custom, global)) {
            if (parsed.backgroundColor.isEmpty()) parsed.backgroundColor = source.backgroundColor
            if (parsed.toggleActiveColor.isEmpty()) parsed.toggleActiveColor = source.toggleActiveColor
            if (parsed.toggleInactiveColor.isEmpty()) parsed.toggleInactiveColor = source.toggleInactiveColor
            if (parsed.toggleTrackColor.isEmpty()) parsed.toggleTrackColor = source.toggleTrackColor
        }
        return parsed
    }
}
