// Stand-in for the consent SDK's banner data (shrinker-named a_2), with the properties of its layout,
// buttons, links and logo.
package com.lansano.otpublishers.headless.UI.DataModels

import style.TextStyle

class a_2(
  val t: Layout, val r: String, val q: String?, val p: Boolean, val u: Cache?, val o: String?, val s: String,
  val h: String?, val i: String?, val j: String?, val k_2: String?
) {
  class Layout(
    val a: String?, val b: String?, val c: TextStyle, val d: TextStyle, val e: TextStyle, val f: TextStyle,
    val g: TextStyle, val h: Button, val l: Link, val m: Link, val n: Logo
  )

  class Button(val a: String?, val b: String?, val c: String, val d: String, val e: String?, val i: ButtonText)

  class ButtonText(val e: Any?, val f: Any?, val g: Any?, val j: Any?, val k: Any?)

  class Link(val showLink: Any?, val linkTextProperty: Any?, private val accessibility: String?) {
    fun accessibilityText() = accessibility
  }

  class Logo(val d: String?, private val url: String?) {
    fun b() = url
    fun c() = !url.isNullOrEmpty()
  }

  class Cache(val textColor: String?)
}
