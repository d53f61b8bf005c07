// Stand-in for React Native's DefaultNewArchitectureEntryPoint: the new architecture is off here.
package com.facebook.react.defaults

object DefaultNewArchitectureEntryPoint {
  @JvmStatic val fabricEnabled: Boolean = false
}
