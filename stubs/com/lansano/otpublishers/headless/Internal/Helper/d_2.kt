// Stand-in for a shrinker-named helper (d_2) of the consent SDK: the screen's height or width.
package com.lansano.otpublishers.headless.Internal.Helper

import android.app.Activity

object d_2 {
  fun x(activity: Activity, height: Boolean): Int =
    activity.resources.displayMetrics.let { if (height) it.heightPixels else it.widthPixels }
}
