// Stand-in for the consent SDK's banner click listener (shrinker-named b_2): kind picks the button.
package com.lansano.otpublishers.headless.UI.fragment

import android.view.View

class b_2(val fragment: g_2, val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {}
}
