package com.evdevel

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactContext
import com.mibevan.controller.Launcher
import com.soltefen.mobile.Glassbox
import com.soltefen.mobile.VisibilityFlags.TouchMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StoryboardReactModuleTest {
  private lateinit var activity: Activity
  private lateinit var context: ReactContext
  private lateinit var module: StoryboardReactModule

  @Before
  fun startApp() {
    activity = Launcher.start().get()
    context = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
    module = context.getNativeModule(StoryboardReactModule::class.java)!!
    module.stop()
    context.emittedEvents.clear()
    ShadowLog.clear()
  }

  private fun start(cuid: String? = null, url: String = "https://report.example/rc", ratio: Int = 100) =
    module.start(url, "app-1", cuid != null, false, JavaOnlyArray.of("Login", 3, null), false, ratio, cuid)

  private fun emitted() = context.emittedEvents.map { it[0] }

  private fun logs() = ShadowLog.getLogsForTag("Storyboard").map { it.msg }

  @Test
  fun startBeginsASessionWhoseEventsReachJavaScriptOnlyWithAListener() {
    start()
    val first = Glassbox.getSessionId()!!
    module.stop()
    assertNull(Glassbox.getSessionId())
    assertEquals(emptyList<Any>(), emitted())

    module.addListener("SessionStopped")
    start(cuid = "c-1")
    assertNotEquals(first, Glassbox.getSessionId())
    module.stop()
    assertEquals(listOf("SessionInitialized", "SessionStartedWithConfiguration", "ClseUpdated", "SessionStopped"), emitted())
    val configuration = (context.emittedEvents[1][1] as JavaOnlyMap).getString("message")
    listOf("appId=app-1", "sdkType=ReactNative", "cuid=c-1", "hybridMode=true", "screensToExclude=[Login]", "monitorSessionRatio=100")
      .forEach { assertTrue(it, configuration.contains(it)) }

    module.removeListeners(1)
    start()
    assertEquals(4, emitted().size)
  }

  @Test
  fun theClseOfEachSessionReachesJavaScriptAndAnExcludedOrFailedStartBeginsNone() {
    module.addListener("ClseUpdated")
    fun clse() = ((context.emittedEvents.last { it[0] == "ClseUpdated" }[1] as JavaOnlyMap).getMap("message")!!).getString("clse")
    start()
    val first = clse()
    start()
    assertNotEquals(first, clse())
    assertTrue(clse()!!.contains(Glassbox.getSessionId()!!))
    module.stop()

    start(ratio = 0)
    assertNull(Glassbox.getSessionId())
    val excluded = (context.emittedEvents.last()[1] as JavaOnlyMap).getArray("message")!!
    assertEquals("SessionExcludedWithReason", context.emittedEvents.last()[0])
    assertEquals(0.0, excluded.getMap(1)!!.getDouble("monitorSessionRatio"), 0.0)

    start(url = "report.example/rc")
    assertNull(Glassbox.getSessionId())
    assertEquals("SessionFailedWithError", context.emittedEvents.last()[0])
  }

  @Test
  fun screensEventsAndPauseAreKeptForTheSession() {
    start()
    module.startScreen("Home")
    module.startScreenWithDelay("Cart", 500)
    assertEquals("Home", Glassbox.getCurrentScreen())
    ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    assertEquals("Cart", Glassbox.getCurrentScreen())
    module.startScreenWithDelay("Late", -1)
    assertTrue(logs().contains("Exception when calling start screen with delay, delayMS must be >= 0"))
    module.notifyScreenLoadBegin("Cart")
    module.notifyScreenLoaded("Cart")
    module.notifyScreenUnload("Cart")
    assertEquals(listOf("begin", "loaded", "unload"), Glassbox.getScreenLoads()["Cart"]!!.keys.sorted())
    module.endScreen()
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    assertNull(Glassbox.getCurrentScreen())
    assertEquals(listOf("Home", "Cart"), Glassbox.getScreens())

    module.reportEvent("buy", JavaOnlyMap().apply { putString("plan", "monthly") })
    module.pauseSession()
    assertTrue(Glassbox.isPaused())
    module.reportEvent("hidden", null)
    module.resumeSession()
    module.reportEvent("plain", null)
    assertEquals(listOf(listOf("buy", mapOf("plan" to "monthly")), listOf("plain", null)), Glassbox.getEvents().map { it.toList() })
  }

  @Test
  fun viewsOfTheRunningActivityAreResolvedByTheirIds() {
    val label = TextView(activity).apply { id = View.generateViewId() }
    val web = WebView(activity)
    val container = FrameLayout(activity).apply { id = View.generateViewId(); addView(web) }
    val other = TextView(activity).apply { id = View.generateViewId() }
    activity.findViewById<ViewGroup>(android.R.id.content).apply { addView(label); addView(container); addView(other) }

    module.setViewAsSensitive(label.id, JavaOnlyMap().apply { putString("touchMode", "SHOW_TOUCHES"); putBoolean("omitAnalytics", true) })
    module.setViewAsSensitive(other.id, JavaOnlyMap().apply { putString("touchMode", "show"); putBoolean("omitAnalytics", false) })
    module.setViewTag(label.id, "price")
    module.trackView(container.id)
    module.trackView(label.id)
    module.disableViewHiding(424242)
    assertNull(Glassbox.getVisibilityFlags(label))
    ShadowLooper.idleMainLooper()

    val flags = Glassbox.getVisibilityFlags(label)!!
    assertEquals(TouchMode.SHOW_TOUCHES, flags.touchState)
    assertTrue(flags.isOmitAnalytics)
    val defaults = Glassbox.getVisibilityFlags(other)!!
    assertEquals(TouchMode.HIDE_TOUCHES, defaults.touchState)
    assertFalse(defaults.isOmitAnalytics)
    assertEquals("price", Glassbox.getUserTagManager().getTag(label))
    assertTrue(Glassbox.isTracked(web) && web.settings.javaScriptEnabled)
    assertFalse(Glassbox.isTracked(label))
    val logs = logs()
    assertTrue(logs.contains("Failed to parse VisibilityFlags.TouchMode"))
    assertTrue(logs.contains("Exception when trying to track view ${label.id}"))
    assertTrue(logs.contains("Could not find view with id 424242"))

    module.disableViewHiding(label.id)
    ShadowLooper.idleMainLooper()
    assertTrue(Glassbox.isViewHidingDisabled(label))
    assertNull(Glassbox.getVisibilityFlags(label))
  }

  @Test
  fun sessionLinkWhileASessionRunsElseTheErrorCallback() {
    val results = mutableListOf<String>()
    val success = Callback { results.add("ok ${it[0]}") }
    val error = Callback { results.add("error ${it[0]}") }
    module.generateSessionLink(success, error)
    start()
    module.generateSessionLink(success, error)
    assertEquals(
      listOf("error error creating session link", "ok https://report.example/rc?appId=app-1&sessionId=${Glassbox.getSessionId()}"),
      results)
  }
}
