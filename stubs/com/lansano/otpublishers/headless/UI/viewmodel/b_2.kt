// Stand-in for the consent SDK's banner view model (shrinker-named b_2): the banner data it holds
// and its text colour.
package com.lansano.otpublishers.headless.UI.viewmodel

import androidx.lifecycle.ViewModel
import com.lansano.otpublishers.headless.UI.DataModels.a_2

class b_2(private val textColor: String?) : ViewModel() {
  val d = Holder()

  fun b() = textColor

  class Holder {
    var data: a_2? = null
    fun d() = data
  }
}
