// Stand-in for the consent SDK's banner link listener (shrinker-named a_2).
package com.lansano.otpublishers.headless.Internal.syncnotif

import android.view.View
import com.lansano.otpublishers.headless.UI.DataModels.a_2 as BannerData
import com.lansano.otpublishers.headless.UI.fragment.g_2

class a_2(val kind: Int, val fragment: g_2, val details: BannerData.Layout) : View.OnClickListener {
  override fun onClick(view: View) {}
}
