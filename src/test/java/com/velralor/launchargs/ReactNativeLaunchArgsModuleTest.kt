package com.velralor.launchargs

import android.os.Bundle
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.JavaOnlyMap
import com.mibevan.controller.Launcher
import com.mibevan.controller.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReactNativeLaunchArgsModuleTest {

  private fun launchArgs(extras: Bundle?): Map<String, Any?> {
    val activity = Launcher.start(extras).get()
    val module = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
      .getNativeModule(ReactNativeLaunchArgsModule::class.java)!!
    val promise = TestPromise()
    module.value(promise)
    return (promise.value as JavaOnlyMap).toHashMap()
  }

  @Test
  fun returnsTheArgumentsTheAppWasLaunchedWith() {
    val args = Bundle().apply { putString("env", "staging"); putBoolean("detox", true) }
    assertEquals(mapOf("env" to "staging", "detox" to "true"), launchArgs(Bundle().apply { putBundle("launchArgs", args) }))
  }

  @Test
  fun returnsAnEmptyMapWhenLaunchedWithNone() {
    assertEquals(emptyMap<String, Any?>(), launchArgs(null))
  }
}
