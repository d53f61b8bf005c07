package com.mibevan.controller

import android.content.res.Configuration
import android.os.Build
import com.facebook.react.ReactApplication
import com.facebook.react.ReactRootView
import com.facebook.react.modules.network.OkHttpClientProvider
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import splash.SplashController
import splash.SplashState
import splash.SplashView

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

  @Test
  fun startShowsTheSplashOverTheReactRootOncePerProcess() {
    val activity = Launcher.start().get()
    assertTrue(activity is MainActivity)
    val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ReactRootView
    assertEquals("giffgaffreapp", root.moduleName)
    ShadowLooper.idleMainLooper()
    val splash = ShadowDialog.getLatestDialog()
    assertTrue(splash is SplashView && splash.isShowing)
    assertSame(splash, SplashController.view)
    assertEquals(SplashState.VISIBLE, SplashController.state)

    ShadowLog.clear()
    Launcher.startAgain()
    ShadowLooper.idleMainLooper()
    assertSame(splash, SplashController.view)
    assertTrue(ShadowLog.getLogsForTag("ReactNative").any { it.msg.contains("Ignored initialization") })
  }

  @Test
  fun networkClientsCarryTheUserAgent() {
    Launcher.start()
    MockWebServer().use { server ->
      server.enqueue(MockResponse())
      OkHttpClientProvider.createClient().newCall(Request.Builder().url(server.url("/")).build()).execute().close()
      val agent = server.takeRequest().getHeader("User-Agent")
      assertEquals("com.mibevan.controller/18.5.0 (device: ${Build.DEVICE}; OS: Android ${Build.VERSION.RELEASE})", agent)
    }
  }

  @Test
  fun backMovesTheTaskBackOnApi30AndBelowElseFinishes() {
    val oldApi = Launcher.start().get()
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
    try {
      oldApi.onBackPressed()
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
    }
    assertFalse(oldApi.isFinishing)

    val newApi = Launcher.startAgain().get()
    newApi.onBackPressed()
    assertTrue(newApi.isFinishing)
  }

  @Test
  fun configurationChangesReachTheReactInstanceManager() {
    val controller = Launcher.start()
    val config = Configuration(controller.get().resources.configuration)
    config.orientation = Configuration.ORIENTATION_LANDSCAPE
    controller.configurationChange(config)
    val manager = (controller.get().application as ReactApplication).reactNativeHost.reactInstanceManager
    assertEquals(Configuration.ORIENTATION_LANDSCAPE, manager.lastConfiguration!!.orientation)
  }
}
