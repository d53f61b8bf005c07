package com.mibevan.controller

import android.app.Activity
import com.facebook.react.ReactApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import splash.RNBootSplashModule
import splash.SplashController
import splash.SplashState
import splash.SplashView

@RunWith(RobolectricTestRunner::class)
class SplashHideTest {

  private fun module(activity: Activity) = (activity.application as ReactApplication).reactNativeHost
      .reactInstanceManager.currentReactContext!!.getNativeModule(RNBootSplashModule::class.java)!!

  private fun assertHidden(splash: SplashView) {
    assertFalse(splash.isShowing)
    assertEquals(SplashState.HIDDEN, SplashController.state)
    assertNull(SplashController.view)
    assertNull(SplashController.animatedView)
  }

  /** Runs the UI thread's work, the timers' retries included, until hidden or out of time. */
  private fun idleWhileTheSplashIsUp(millis: Long) {
    val end = System.currentTimeMillis() + millis
    while (SplashController.state != SplashState.HIDDEN && System.currentTimeMillis() < end) {
      Thread.sleep(10)
      ShadowLooper.idleMainLooper()
    }
  }

  @Test
  fun hideWithoutFadeTakesTheSplashAway() {
    val activity = Launcher.start().get()
    val splash = SplashController.view!!
    module(activity).hide(false)
    ShadowLooper.idleMainLooper()
    assertHidden(splash)
    assertEquals(1, ShadowDialog.getShownDialogs().size)
  }

  @Test
  fun hideWithFadeShowsAFadingCopyOverTheSplashThenTakesBothAway() {
    val activity = Launcher.start().get()
    val splash = SplashController.view!!
    module(activity).hide(true)
    ShadowLooper.idleMainLooper()
    assertHidden(splash)
    val copy = ShadowDialog.getLatestDialog() as SplashView
    assertNotSame(splash, copy)
    assertFalse(copy.isShowing)
    assertEquals(android.R.style.Animation_Toast, copy.window!!.attributes.windowAnimations)
  }

  @Test
  fun hideAskedWhileTheSplashIsInitializingIsRetriedUntilItCanRun() {
    val module = module(Launcher.start().get())
    val splash = SplashController.view!!
    SplashController.state = SplashState.INITIALIZING // as while MainActivity is still setting it up
    module.hide(false)
    ShadowLooper.idleMainLooper()
    assertTrue(splash.isShowing)
    SplashController.state = SplashState.VISIBLE
    idleWhileTheSplashIsUp(2000)
    assertHidden(splash)
  }

  @Test
  fun hideAskedWithNoActivityWaitsForOne() {
    val controller = Launcher.start()
    val splash = SplashController.view!!
    val module = module(controller.get())
    controller.pause().stop().destroy()
    module.hide(false)
    idleWhileTheSplashIsUp(300)
    assertEquals(SplashState.VISIBLE, SplashController.state)
    Launcher.startAgain()
    idleWhileTheSplashIsUp(2000)
    assertHidden(splash)
  }

  @Test
  fun hideWhileHidingDoesNothingAndHideOnceHiddenOnlyFinishes() {
    val activity = Launcher.start().get()
    val shown = ShadowDialog.getShownDialogs().size
    module(activity).hide(false)
    module(activity).hide(true)
    ShadowLooper.idleMainLooper()
    assertEquals(shown, ShadowDialog.getShownDialogs().size)
    module(activity).hide(true)
    ShadowLooper.idleMainLooper()
    assertEquals(shown, ShadowDialog.getShownDialogs().size)
    assertEquals(SplashState.HIDDEN, SplashController.state)
    assertNull(SplashController.animatedView)
  }
}
