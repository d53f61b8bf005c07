package com.daldevan.nativemodules

import android.os.Looper
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.ReadableMap
import com.mibevan.controller.Launcher
import com.zalbetia.collection.CollectionServer
import com.zalbetia.dxa.DXA
import com.zalbetia.dxa.buildercommon.DisabledZalbetiaDXA
import com.zalbetia.dxa.common.enums.CustomerConsentType
import com.zalbetia.dxa.core.errors.DXACrashReporter
import com.mibevan.controller.TestPromise
import android.os.Build
import org.junit.Assert.assertFalse
import com.zalbetia.dxa.buildercommon.ZalbetiaDXAAllPlatformsImpl
import com.zalbetia.dxa.common.entity.AppError
import com.zalbetia.dxa.common.entity.CustomDimensionBoolean
import com.zalbetia.dxa.common.entity.CustomDimensionDouble
import com.zalbetia.dxa.common.entity.CustomDimensionInt
import com.zalbetia.dxa.common.entity.CustomDimensionString
import com.zalbetia.dxa.common.entity.Goal
import com.zalbetia.dxa.common.entity.HttpError
import com.zalbetia.dxa.data.crypto.encryptor.Encryptor
import com.zalbetia.dxa.data.crypto.key.SessionKeyMemoryStore
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class DaldeVanModuleTest {
  private val server = CollectionServer()

  @Before
  fun startServer() {
    System.setProperty("dxa.collection.url", server.start())
    ReflectionHelpers.setField(DXA, "instance", null)
  }

  @After
  fun stopServer() = server.stop()

  private fun module(): DaldeVanModule {
    val activity = Launcher.start().get()
    return (activity.application as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
      .getNativeModule(DaldeVanModule::class.java)
  }

  /** Runs the main looper until [done] holds (20 s at most). */
  private fun await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    assertTrue("timed out", done())
  }

  private fun initialize(module: DaldeVanModule, consent: Int = 2, mobileData: Boolean = false): ReadableMap {
    var payload: ReadableMap? = null
    module.initialize(11, 22, consent, mobileData, false, "3.4.0", JavaOnlyArray.of("EDIT_TEXT"), { args -> payload = args[0] as ReadableMap })
    await { payload != null }
    return payload!!
  }

  private fun events(module: DaldeVanModule, type: String): List<ReadableMap> =
    module.reactContext.emittedEvents.filter { it[0] == "dxa-event" }.map { it[1] as ReadableMap }
      .filter { it.getString("eventType") == type }

  @Test
  fun initializeFetchesTheConfigurationAndSendsItToJavaScript() {
    server.putConfig(11, 22, CONFIG)
    val module = module()
    val payload = initialize(module)
    assertEquals("config_data", payload.getString("eventType"))
    assertEquals("3.4.0-react", payload.getString("sdkVersion"))
    await { events(module, "config_data").any { it.getBoolean("daShowLocalLogs") } }
    assertEquals(listOf("0.9"), events(module, "config_data").last().getArray("vcBlockedReactNativeSDKVersions")!!.toArrayList())
    await { events(module, "sampling_data").isNotEmpty() }
    assertTrue(module.dxa.getSessionId().isNotEmpty())
    assertTrue(Thread.currentThread().uncaughtExceptionHandler is DXACrashReporter)
  }

  @Test
  fun withConsentRefusedTheSdkStaysOff() {
    Thread.currentThread().uncaughtExceptionHandler = null
    val module = module()
    initialize(module, consent = 0)
    val sdk = module.dxa as ZalbetiaDXAAllPlatformsImpl
    assertEquals(CustomerConsentType.NONE, sdk.configService.currentConfig.userConsents)
    assertFalse(Thread.currentThread().uncaughtExceptionHandler is DXACrashReporter)
  }

  @Test
  fun belowAndroid10TheSdkIsTheDisabledOne() {
    val context = module().reactContext
    ReflectionHelpers.setField(DXA, "instance", null)
    val sdkInt = Build.VERSION.SDK_INT
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
    val module = try { DaldeVanModule(context) } finally { ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdkInt) }
    assertTrue(module.dxa is DisabledZalbetiaDXA)
    assertEquals("config_data", initialize(module).getString("eventType"))
  }

  @Test
  fun aServerErrorFallsBackToTheDefaultConfiguration() {
    server.putConfig(11, 22, CONFIG)
    server.failConfigWith = 404
    val module = module()
    initialize(module)
    val sdk = module.dxa as ZalbetiaDXAAllPlatformsImpl
    await { events(module, "sampling_data").isNotEmpty() }
    assertTrue(sdk.configService.usingCacheOrDefault)
    assertFalse(events(module, "config_data").any { it.getBoolean("daShowLocalLogs") })
  }

  @Test
  fun stopSessionIdAndSessionUrl() {
    server.putConfig(11, 22, CONFIG)
    val module = module()
    initialize(module)
    val sdk = module.dxa as ZalbetiaDXAAllPlatformsImpl
    await { !sdk.configService.usingCacheOrDefault }
    val id = TestPromise().also { module.getSessionId(it) }
    assertEquals(sdk.sessionDataSource.get().sessionId, id.value)
    val url = TestPromise().also { module.getSessionUrl(it) }
    assertTrue((url.value as String).endsWith("/Sessions/View/di-22-${id.value}"))
    module.stop()
    await { !sdk.coreSdk.running }
  }

  @Test
  fun customDimensionsGoalsAndErrorsAreStoredAsCollectionsOfTheScreen() {
    val module = module()
    initialize(module)
    module.startScreen("Home")
    val sdk = module.dxa as ZalbetiaDXAAllPlatformsImpl
    await { sdk.screenInfoDataSource.get().values.any { it.name == "Home" } }
    module.sendCustomDimensionString("plan", "gold")
    module.sendCustomDimensionInt("lines", 2)
    module.sendCustomDimensionNumber("spend", 9.5)
    module.sendCustomDimensionBoolean("roaming", true)
    module.sendGoalWithValue("topUp", 10.0)
    module.sendError("boom")
    module.sendHttpError(503)
    val screenId = sdk.screenInfoDataSource.get().values.first { it.name == "Home" }.id
    fun rows() = runBlocking { sdk.collectionRepository.getAllByScreenId(screenId).data.orEmpty() }
    // The screen's own collections (start, app details, performance) are stored beside these, so
    // the wait is for the sent ones themselves.
    val sent = listOf(CustomDimensionString("plan", value = "gold"), CustomDimensionInt("lines", value = 2),
      CustomDimensionDouble("spend", value = 9.5), CustomDimensionBoolean("roaming", value = true), AppError("boom"), HttpError("503"))
    fun data() = rows().map { it.d }
    await { data().containsAll(sent) && data().any { it is Goal } }
    assertEquals(10.0, data().filterIsInstance<Goal>().single { it.conid == "topUp" }.conv)
  }

  @Test
  fun theScreensBatchIsZippedAndPostedToTheServer() {
    server.putConfig(11, 22, CONFIG)
    val module = module()
    initialize(module, mobileData = true)
    module.startScreen("Home")
    module.sendCustomDimensionString("plan", "gold")
    await { server.uploads.isNotEmpty() }
    val upload = server.uploads.first()
    assertEquals(module.dxa.getSessionId(), upload.params["sid"])
    assertEquals("22", upload.params["wid"])
    assertEquals("PK", String(upload.body, 0, 2))
  }

  /** The collections (JSON) of each upload of [sdk]'s session, decrypted. */
  private fun uploadedData(sdk: ZalbetiaDXAAllPlatformsImpl): String {
    fun field(name: String) = ReflectionHelpers.getField<Any>(sdk.sessionReplayFeature, name)
    val session = sdk.sessionDataSource.get()
    val key = (field("sessionKeyMemoryStore") as SessionKeyMemoryStore)[session.sessionId, session.leadId, "11", "22"]
    return server.uploads.filter { it.params["sid"] == session.sessionId }.joinToString { upload ->
      ZipInputStream(upload.body.inputStream()).use { zip ->
        generateSequence { zip.nextEntry }.filter { it.name == "data" }
          .joinToString { String((field("encryptor") as Encryptor).decrypt(zip.readBytes(), key)) }
      }
    }
  }

  @Test
  fun goalsDimensionsAndHttpErrorsReachTheServerOnlyWithAnalyticsConsent() {
    server.putConfig(11, 22, CONFIG)
    val module = module()
    initialize(module, mobileData = true)
    module.startScreen("Basket")
    val sdk = module.dxa as ZalbetiaDXAAllPlatformsImpl
    await { sdk.screenInfoDataSource.get().values.any { it.name == "Basket" } }
    module.setConsent(0)
    await { sdk.configService.currentConfig.userConsents == CustomerConsentType.NONE }
    module.sendGoalWithValue("refusedGoal", 1.0)
    module.sendCustomDimensionString("refusedDimension", "no")
    module.sendHttpError(451)
    Thread.sleep(300)
    module.setConsent(2)
    await { sdk.configService.currentConfig.userConsents != CustomerConsentType.NONE }
    module.sendGoalWithValue("acceptedGoal", 2.0)
    module.sendCustomDimensionString("acceptedDimension", "yes")
    module.sendHttpError(452)
    await { uploadedData(sdk).let { "acceptedGoal" in it && "acceptedDimension" in it && "\"452\"" in it } }
    val sent = uploadedData(sdk)
    listOf("refusedGoal", "refusedDimension", "\"451\"").forEach { assertFalse(it, it in sent) }
  }

  @Test
  fun thePreviousSessionIsUploadedOnTheNextStart() {
    server.putConfig(11, 22, CONFIG)
    val first = module()
    initialize(first)
    first.startScreen("Home")
    val sdk = first.dxa as ZalbetiaDXAAllPlatformsImpl
    val sessionId = first.dxa.getSessionId()
    await { sdk.screenInfoDataSource.get().values.any { it.name == "Home" } }
    val screenId = sdk.screenInfoDataSource.get().values.first { it.name == "Home" }.id
    await { runBlocking { sdk.collectionRepository.getAllByScreenId(screenId).data.orEmpty().isNotEmpty() } }
    ReflectionHelpers.setField(DXA, "instance", null)
    val next = DaldeVanModule(first.reactContext)
    initialize(next, mobileData = true)
    await { server.uploads.any { it.params["sid"] == sessionId } }
    assertTrue(next.dxa.getSessionId() != sessionId)
  }

  companion object {
    val CONFIG = """{"da_ipHandling":0,"da_sessCookieFlags":1,"da_leadCookieFlags":1,"analysisSessFlags":1,
      "analysisLeadFlags":1,"replaySessFlags":1,"replayLeadFlags":1,"da_experienceDataSampleMethod":0,
      "da_analysisDataSampleMethod":0,"da_replayDataSampleMethod":0,"dst_bufferDuration":1,
      "da_showLocalLogs":true,"vc_blockedReactNativeSDKVersions":["0.9"]}"""
  }
}
