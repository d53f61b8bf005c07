package com.daldevan.nativemodules

import android.os.Looper
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.JavaOnlyArray
import com.mibevan.controller.Launcher
import com.zalbetia.dxa.DXA
import com.zalbetia.dxa.buildercommon.ZalbetiaDXAImpl
import com.zalbetia.dxa.common.entity.DXACollection
import com.zalbetia.dxa.common.entity.StartScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The SDK's capture features on the running app, the SDK started through DaldeVanModule. */
@RunWith(RobolectricTestRunner::class)
class DxaCaptureTest {

  @Before
  fun freshSdk() {
    org.robolectric.shadows.ShadowLog.stream = System.out
    System.setProperty("dxa.collection.url", "http://127.0.0.1:1/")
    ReflectionHelpers.setField(DXA, "instance", null)
  }

  private lateinit var module: DaldeVanModule
  private val sdk get() = module.dxa as ZalbetiaDXAImpl

  /** Starts the app and the SDK as JavaScript does. */
  private fun start(consent: Int = 2, rules: JavaOnlyArray = JavaOnlyArray()) {
    val activity = Launcher.start().get()
    com.zalbetia.dxa.common.internal.logic.providers._appliation = activity.application // TEMP until issue 9's manifest
    module = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
      .getNativeModule(DaldeVanModule::class.java)
    module.dxa
    var done = false
    module.initialize(11, 22, consent, true, true, "3.4.0", rules, { done = true })
    await { done }
  }

  private fun await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    assertTrue("timed out", done())
  }

  private fun screen(name: String) = sdk.screenInfoDataSource.get().values.lastOrNull { it.name == name }

  private fun collections(screenId: Long): List<DXACollection> =
    runBlocking { sdk.collectionRepository.getAllByScreenId(screenId).data.orEmpty() }

  @Test
  fun openingAndLeavingAnActivityStartsAndEndsItsScreen() {
    start()
    println("DBG running=${sdk.coreSdk.running} cfg=${sdk.configService.currentConfig.userConsents}")
    val controller = Launcher.startAgain()
    println("DBG acts=${com.zalbetia.dxa.core.observers.ActivityLifecycleListener.activities} screens=${sdk.screenInfoDataSource.get()}")
    await { screen("MainActivity") != null }
    val id = screen("MainActivity")!!.id
    assertNull(screen("MainActivity")!!.endTime)
    await { collections(id).any { (it.d as? StartScreen)?.sN == "MainActivity" } }
    controller.pause()
    await { screen("MainActivity")!!.endTime != null }
  }
}
