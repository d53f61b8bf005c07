// Stand-in for a shrinker-merged helper: whether a context lays out right to left.
package app.parcel

import android.content.Context
import android.view.View

object NetworkUtils {
  fun isRtl(context: Context) = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
