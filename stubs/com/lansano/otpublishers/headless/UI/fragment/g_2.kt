// Stand-in for the consent SDK's banner fragment (shrinker-named g_2): its view model, configuration,
// view binding and the call that finishes a banner update.
package com.lansano.otpublishers.headless.UI.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.UI.DataModels.a_2

abstract class g_2 : Fragment() {
  lateinit var c: Lazy<Any?>
  var e: OTConfiguration? = null

  abstract fun l(): Binding

  abstract fun m(data: a_2, details: a_2.Layout, cache: a_2.Cache?)

  class Binding(
    val a: TextView, val b: TextView, val c: TextView, val d: TextView, val e: TextView, val f: TextView,
    val g: View, val h: ImageView, val i: TextView, val j: View, val k: View, val l: View, val m: View,
    val n: ImageView, val o: TextView, val p: TextView, val q: TextView, val r: View, val s: View, val t: View,
    val u: TextView, val v: ImageView, val w: TextView, val x: View
  )
}
