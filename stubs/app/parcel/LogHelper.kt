// Stand-in for a shrinker-merged logging helper: logs a named value.
package app.parcel

import android.util.Log

object LogHelper {
  fun log(message: String, level: Int, tag: String, value: Any?) {
    Log.println(level, tag, "$message$value")
  }
}
