// Stand-in for a shrinker-named helper (a_2) of the consent SDK: whether a value is missing.
package com.lansano.otpublishers.headless.Internal

object a_2 {
  fun m(value: String?) = value.isNullOrEmpty()
}
