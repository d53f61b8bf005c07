package com.velralor.inAppReview

import android.app.Activity
import android.app.PendingIntent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import com.facebook.react.ReactApplication
import com.google.android.gms.common.GoogleApiAvailability
import com.mibevan.controller.Launcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InAppReviewModuleTest {

  @After
  fun storeOffersNoReview() {
    mb.h_2.offersReview = false
  }

  private fun module(controller: ActivityController<Activity>): InAppReviewModule =
    (controller.get().application as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
      .getNativeModule(InAppReviewModule::class.java)!!

  /** Installs Google-signed Play services and Play Store, as on a device that has them. */
  private fun installPlayServices(activity: Activity) {
    val certs = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza").apply { isAccessible = true }.get(null) as Array<*>
    val cert = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf").apply { isAccessible = true }.invoke(certs[0]) as ByteArray
    for (name in listOf("com.google.android.gms", "com.android.vending")) {
      shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
        packageName = name
        @Suppress("DEPRECATION")
        versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
        @Suppress("DEPRECATION")
        signatures = arrayOf(Signature(cert))
        applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
      })
    }
  }

  private fun playCoreLogs() = ShadowLog.getLogsForTag("PlayCore").map { it.msg }

  @Test
  fun withoutPlayServicesReviewDoesNothingAndSaysWhy() {
    val controller = Launcher.start()
    mb.h_2.offersReview = true
    module(controller).review()
    ShadowLooper.idleMainLooper()
    assertTrue(ShadowLog.getLogsForTag("GooglePlayServicesUtil").any { it.msg.endsWith("requires the Google Play Store, but it is missing.") })
    assertEquals(emptyList<String>(), playCoreLogs())
    assertNull(shadowOf(controller.get()).nextStartedActivity)
  }

  @Test
  fun offeredReviewLaunchesTheFlowOnTheCurrentActivity() {
    val controller = Launcher.start()
    installPlayServices(controller.get())
    mb.h_2.offersReview = true
    module(controller).review()
    ShadowLooper.idleMainLooper()
    val flow = shadowOf(controller.get()).nextStartedActivity
    assertEquals("com.google.android.play.core.common.PlayCoreDialogWrapperActivity", flow.component!!.className)
    @Suppress("DEPRECATION")
    assertTrue(flow.getParcelableExtra<PendingIntent>("confirmation_intent") is PendingIntent)
    assertTrue(playCoreLogs().contains("ReviewService : requestInAppReview (com.mibevan.controller)"))

    // With no activity in front, launching the flow fails and is logged.
    controller.pause().stop().destroy()
    module(controller).review()
    ShadowLooper.idleMainLooper()
    assertNotNull(ShadowLog.getLogsForTag("Review Error").singleOrNull())
  }

  @Test
  fun aFailedRequestIsReported() {
    val controller = Launcher.start()
    installPlayServices(controller.get())
    module(controller).review()
    ShadowLooper.idleMainLooper()
    assertTrue(playCoreLogs().contains("ReviewService : Play Store app is either not installed or not the official version"))
    assertTrue(ShadowLog.getLogsForTag("GooglePlayServicesUtil").isEmpty())
    assertNull(shadowOf(controller.get()).nextStartedActivity)
  }
}
