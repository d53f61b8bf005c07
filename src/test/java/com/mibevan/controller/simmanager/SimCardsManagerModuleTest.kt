package com.mibevan.controller.simmanager

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.telephony.euicc.DownloadableSubscription
import android.telephony.euicc.EuiccManager
import app.receivers.MultiBroadcastReceiver
import com.facebook.react.ReactApplication
import com.mibevan.controller.Launcher
import com.mibevan.controller.TestPromise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowEuiccManager
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/** The device's eUICC service as far as a download goes: it keeps the request for the test to answer. */
@Implements(EuiccManager::class)
class ShadowEuiccService : ShadowEuiccManager() {
  @Implementation
  protected fun downloadSubscription(subscription: DownloadableSubscription, switchAfterDownload: Boolean, callbackIntent: PendingIntent) {
    activationCode = subscription.encodedActivationCode
    callback = callbackIntent
  }

  companion object {
    var activationCode: String? = null
    var callback: PendingIntent? = null
  }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowEuiccService::class])
class SimCardsManagerModuleTest {

  private lateinit var controller: ActivityController<Activity>
  private lateinit var module: SimCardsManagerModule

  @Before
  fun startApp() {
    controller = Launcher.start()
    module = (controller.get().application as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
      .getNativeModule(SimCardsManagerModule::class.java)!!
  }

  private fun download() = TestPromise().also { module.setupEsim("LPA:1\$smdp.example.com\$MATCHING-ID", it) }

  /** The eUICC service's answer: it sends the callback it was given with a result code. */
  private fun answer(resultCode: Int, extras: Intent = Intent(), callback: PendingIntent = ShadowEuiccService.callback!!) {
    callback.send(controller.get(), resultCode, extras)
    ShadowLooper.idleMainLooper()
  }

  @Test
  fun successResolvesTrueOnce() {
    val promise = download()
    assertEquals("LPA:1\$smdp.example.com\$MATCHING-ID", ShadowEuiccService.activationCode)
    assertNull(promise.value ?: promise.code)
    answer(EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK)
    answer(EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR) // the receiver is gone: no second settle
    assertEquals(true, promise.value)
    assertNull(promise.code)
  }

  @Test
  fun errorRejectsWithItsDetailedCodeWhoseApi30PartsAreNaBelow30() {
    val extras = Intent().putExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_DETAILED_CODE, 10011)
      .putExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_OPERATION_CODE, 5)
      .putExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_ERROR_CODE, 7)
      .putExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_SUBJECT_CODE, "8.1")
      .putExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_SMDX_REASON_CODE, "3.1")
    val promise = download()
    answer(EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR, extras)
    assertEquals("2", promise.code)
    assertEquals("EMBEDDED_SUBSCRIPTION_RESULT_ERROR - Error: 10011 - 5 - 7 - 8.1 - 3.1", promise.message)

    val older = download()
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
    try {
      answer(EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR, extras)
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
    }
    assertEquals("EMBEDDED_SUBSCRIPTION_RESULT_ERROR - Error: 10011 - N/A - N/A - N/A - N/A", older.message)
  }

  @Test
  fun resolvableErrorGoesToTheResolutionOnTheCurrentActivity() {
    val promise = download()
    val resolution = PendingIntent.getActivity(controller.get(), 0, Intent("lpa.RESOLVE"), PendingIntent.FLAG_IMMUTABLE)
    answer(EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR,
      Intent().putExtra(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_RESOLUTION_INTENT, resolution))
    assertNull(promise.value ?: promise.code)
    val request = shadowOf(controller.get()).lastIntentSenderRequest
    assertEquals(resolution.intentSender, request.intentSender)
    assertEquals(3, request.requestCode)

    // The user resolves it; the eUICC service then answers through the resolution's callback.
    @Suppress("DEPRECATION")
    val callback = request.fillInIntent!!.getParcelableExtra<PendingIntent>(EuiccManager.EXTRA_EMBEDDED_SUBSCRIPTION_RESOLUTION_CALLBACK_INTENT)!!
    answer(EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK, callback = callback)
    assertEquals(true, promise.value)

    val noResolution = download()
    answer(EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR)
    assertEquals("3", noResolution.code)
    assertEquals("EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR - Invalid result intent - Error: 0 - 0 - 0 - null - null", noResolution.message)
    answer(EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK) // nothing left listening: no second settle
    assertNull(noResolution.value)
  }

  @Test
  fun anotherActionAnUnknownCodeOrAResolvableErrorWithNoActivityReject() {
    val wrongAction = download()
    val receiver = shadowOf(controller.get().application).registeredReceivers.map { it.broadcastReceiver }
      .filterIsInstance<MultiBroadcastReceiver>().single()
    receiver.onReceive(controller.get(), Intent("other"))
    assertEquals("3", wrongAction.code)
    assertEquals("Can't setup eSim due to wrong Intent:other instead of download_subscription. Error: 0 - 0 - 0 - null - null", wrongAction.message)

    val unknown = download()
    answer(7)
    assertEquals("UNKNOWN ERROR, resultCode is:7 - Error: 0 - 0 - 0 - null - null", unknown.message)

    controller.pause().stop().destroy()
    val noActivity = download()
    answer(EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR)
    assertEquals("UNKNOWN ERROR, resultCode is:1 - Error: 0 - 0 - 0 - null - null", noActivity.message)
  }

  @Test
  fun belowApi28TheManagerIsAbsentAndTheModuleSaysSo() {
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
    val promise = try { download() } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
    }
    assertEquals("0", promise.code)
    assertEquals("EuiccManager is not available before Android 9 (API 28)", promise.message)
  }
}
