package com.daldevan.nativemodules

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zalbetia.dxa.core.features.TouchWindowCallback
import com.zalbetia.dxa.core.screen.stores.MaskedScreensStore
import android.os.Looper
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.view.ViewGroup
import android.os.SystemClock
import android.view.MotionEvent
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.JavaOnlyArray
import com.mibevan.controller.Launcher
import com.zalbetia.collection.CollectionServer
import com.zalbetia.dxa.DXA
import com.zalbetia.dxa.buildercommon.ZalbetiaDXAImpl
import com.zalbetia.dxa.common.entity.Crash
import com.zalbetia.dxa.common.entity.FieldView
import com.zalbetia.dxa.common.entity.FormView
import com.zalbetia.dxa.common.enums.FormTrackingType
import com.zalbetia.dxa.common.internal.logic.providers.ActivityProvider
import com.zalbetia.dxa.core.features.FeatureScreen
import com.zalbetia.dxa.common.entity.DXACollection
import com.zalbetia.dxa.common.entity.Network
import com.zalbetia.dxa.common.entity.StartScreen
import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.common.enums.CustomerConsentType
import com.zalbetia.dxa.common.enums.DXAConfigurationMask
import com.zalbetia.dxa.data.crypto.encryptor.Encryptor
import com.zalbetia.dxa.data.crypto.key.SessionKeyMemoryStore
import com.zalbetia.dxa.core.errors.DXACrashReporter
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** The SDK's capture features on the running app, the SDK started through DaldeVanModule. */
@RunWith(RobolectricTestRunner::class)
class DxaCaptureTest {
  private val server = CollectionServer()
  private lateinit var module: DaldeVanModule
  private val sdk get() = module.dxa as ZalbetiaDXAImpl

  @Before
  fun startServer() {
    System.setProperty("dxa.collection.url", server.start())
    ReflectionHelpers.setField(DXA, "instance", null)
  }

  @After
  fun stopServer() = server.stop()

  /** Starts the app and the SDK as JavaScript does. */
  private fun start() {
    server.putConfig(11, 22, DaldeVanModuleTest.CONFIG)
    val activity = Launcher.start().get()
    module = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
      .getNativeModule(DaldeVanModule::class.java)
    var done = false
    module.initialize(11, 22, 2, false, false, "3.4.0", JavaOnlyArray(), { done = true })
    await { done }
  }

  private fun await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
      // The main thread's clock moves with the wall clock, so its delayed work (debounces) runs.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
      Thread.sleep(20)
    }
    assertTrue("timed out", done())
  }

  private fun screen(name: String) = sdk.screenInfoDataSource.get().values.lastOrNull { it.name == name }

  private fun collections(screenId: Long): List<DXACollection> =
    runBlocking { sdk.collectionRepository.getAllByScreenId(screenId).data.orEmpty() }

  /** Opens the app's activity again and waits for its screen to start; the screen's id and the activity. */
  private fun openScreen(): Pair<Long, Activity> {
    val before = sdk.screenInfoDataSource.get().keys
    val activity = Launcher.startAgain().get()
    await { sdk.screenInfoDataSource.get().keys.any { it !in before } }
    val id = sdk.screenInfoDataSource.get().keys.first { it !in before }
    await { collections(id).any { it.d is StartScreen } }
    return id to activity
  }

  @Test
  fun openingAndLeavingAnActivityStartsAndEndsItsScreen() {
    start()
    val controller = Launcher.startAgain()
    await { screen("MainActivity") != null }
    val id = screen("MainActivity")!!.id
    await { (collections(id).firstOrNull { it.d is StartScreen }?.d as? StartScreen)?.sN == "MainActivity" }
    assertNull(screen("MainActivity")!!.endTime)
    controller.pause()
    await { sdk.screenInfoDataSource[id]!!.endTime != null && collections(id).any { it.t == CollectionDataType.SCREEN_END.value } }
  }

  @Test
  fun theTouchHookIsDetachedWhenAScreenEndsAfterItsAnalyticsWereTurnedOff() {
    start()
    val controller = Launcher.startAgain()
    val window = controller.get().window
    await { window.callback is TouchWindowCallback }
    sdk.disableAnalyticsAndRecordingOnThisScreen()
    controller.pause()
    await { window.callback !is TouchWindowCallback }
  }

  /** A fragment of the app whose view scrolls. */
  class ScrollingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
      ScrollView(inflater.context).apply { addView(View(context), ViewGroup.LayoutParams(100, 5000)) }
  }

  @Test
  fun aFragmentScreenStopsListeningToItsScrollingViewWhenItEnds() {
    start()
    val activity = Launcher.startAgain().get() as FragmentActivity
    val fragment = ScrollingFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    val view = fragment.requireView()
    fun touchListener() = ReflectionHelpers.getField<Any?>(view, "mListenerInfo")?.let { ReflectionHelpers.getField<Any?>(it, "mOnTouchListener") }
    await { touchListener() != null }
    activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
    await { touchListener() == null }
  }

  @Test
  fun manualScreensStartAndStopAndABlankNameFallsBackToTheActivity() {
    start()
    module.startScreen("Home")
    await { screen("Home") != null }
    module.stopScreen()
    await { screen("Home")!!.endTime != null }
    module.startScreen("   ")
    await { screen("MainActivity") != null }
  }

  @Test
  fun refusedConsentStopsTrackingUntilAccepted() {
    start()
    module.setConsent(0)
    await { sdk.configService.currentConfig.userConsents == CustomerConsentType.NONE }
    val screens = sdk.screenInfoDataSource.get().size
    Launcher.startAgain()
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(300)
    assertEquals(screens, sdk.screenInfoDataSource.get().size)
    assertFalse(Thread.currentThread().uncaughtExceptionHandler is DXACrashReporter)

    module.setConsent(2)
    await { sdk.configService.currentConfig.userConsents == CustomerConsentType.ANALYTICS_AND_RECORDING }
    openScreen()
    assertTrue(Thread.currentThread().uncaughtExceptionHandler is DXACrashReporter)
  }

  @Test
  fun touchesAndScrollsOnTheScreenAreSaved() {
    start()
    val (id, activity) = openScreen()
    val decor = activity.window.decorView
    val t = SystemClock.uptimeMillis()
    decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
    decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50f, 300f, 0))
    decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50f, 300f, 0))
    await {
      collections(id).map { it.t }.containsAll(listOf(CollectionDataType.TOUCH_BEGIN.value, CollectionDataType.TOUCH_MOVE.value))
    }
  }

  @Test
  fun fieldsTypedIntoAreTrackedAndASubmittedFormIsSaved() {
    start()
    // Nothing in the app turns form tracking on; the SDK's own switch is set here.
    val forms = ReflectionHelpers.getField<FeatureScreen>(sdk.screenTracking, "featureScreen").featureFormAnalytics
    forms.startTracking(FormTrackingType.ALL, emptyList())
    val activity = ActivityProvider.currentActivity!!
    val phone = EditText(activity)
    activity.findViewById<ViewGroup>(android.R.id.content).addView(phone)
    module.startScreen("Checkout")
    await { phone.onFocusChangeListener != null }
    phone.setText("07700900123")
    forms.sendFormSubmission()
    val id = screen("Checkout")!!.id
    await { collections(id).any { (it.d as? FormView)?.su == 1 } }
    assertTrue((collections(id).single { it.d is FieldView }.d as FieldView).de > 0)
  }

  @Test
  fun requestsThroughTheNetworkInterceptorAreSaved() {
    start()
    val (id) = openScreen()
    MockWebServer().use { web ->
      web.enqueue(MockResponse().setResponseCode(404).setBody("none"))
      val client = OkHttpClient.Builder().addInterceptor(module.dxa.getNetworkInterceptor()!!).build()
      client.newCall(Request.Builder().url(web.url("/plans?id=7")).build()).execute().close()
      await { collections(id).any { it.d is Network } }
      module.dxa.captureURLParameters(false)
      web.enqueue(MockResponse().setBody("ok"))
      client.newCall(Request.Builder().url(web.url("/plans?token=secret")).build()).execute().close()
    }
    await { collections(id).count { it.d is Network } == 2 }
    val (call, withoutQuery) = collections(id).mapNotNull { it.d as? Network }
    assertEquals(404, call.code)
    assertEquals("GET", call.method)
    assertTrue(call.host.endsWith("/plans"))
    assertEquals(listOf("id=7", ""), listOf(call.parameters, withoutQuery.parameters))
  }

  @Test
  fun anUncaughtExceptionIsSavedBeforeThePreviousHandlerRuns() {
    val previous = Thread.getDefaultUncaughtExceptionHandler()
    var savedFirst: Boolean? = null
    Thread.setDefaultUncaughtExceptionHandler { _, _ -> savedFirst = sdk.screenInfoDataSource.get().keys.any { k -> collections(k).any { it.d is Crash } } }
    try {
      val go = CountDownLatch(1)
      val worker = Thread { go.await(); throw IllegalStateException("boom") }.apply { start() }
      val goWithoutScreen = CountDownLatch(1)
      val workerWithoutScreen = Thread { goWithoutScreen.await(); throw IllegalStateException("no screen") }.apply { start() }
      start()
      openScreen()
      go.countDown()
      worker.join()
      await { savedFirst != null }
      assertTrue(savedFirst!!)

      // With no screen stored nothing is saved, and the previous handler still runs.
      savedFirst = null
      sdk.screenInfoDataSource.clean()
      goWithoutScreen.countDown()
      workerWithoutScreen.join()
      assertEquals(false, savedFirst)
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(previous)
    }
  }

  private fun battery(percent: Int) = RuntimeEnvironment.getApplication().sendStickyBroadcast(
    Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100))

  private fun images(id: Long) = runBlocking { sdk.sessionReplayFeature.imageRepository.getByScreenId(id).data.orEmpty() }

  /** Draws the activity's window (as its view root does each frame) until a frame of the screen is stored. */
  private fun drawUntilAFrameIsStored(id: Long, activity: Activity) {
    var tick = 0
    await { if (tick++ % 50 == 0) activity.window.decorView.viewTreeObserver.dispatchOnDraw(); images(id).isNotEmpty() }
  }

  @Test
  fun framesOfTheScreenAreCapturedEncryptedAndStored() {
    battery(80)
    start()
    val (id, activity) = openScreen()
    drawUntilAFrameIsStored(id, activity)
    val file = images(id).first().let { File(it.path, it.name) }
    await { file.length() > 0 }
    assertFalse(String(file.readBytes().copyOf(4)) == "RIFF")
    await { collections(id).any { it.t == CollectionDataType.PERFORMANCE.value } }
    assertFalse(collections(id).any { it.t == CollectionDataType.PLACEHOLDER.value })
  }

  @Test
  fun lowBatteryPutsPlaceholdersInPlaceOfScreenshots() {
    battery(5)
    start()
    val (id, activity) = openScreen()
    drawUntilAFrameIsStored(id, activity)
    await { collections(id).any { it.t == CollectionDataType.PLACEHOLDER.value } }
  }

  @Test
  fun aScreenWithRecordingDisabledGetsPlaceholders() {
    battery(80)
    start()
    module.dxa.disableRecordingOnThisScreen("MainActivity")
    val (id, activity) = openScreen()
    drawUntilAFrameIsStored(id, activity)
    await { collections(id).any { it.t == CollectionDataType.PLACEHOLDER.value } }
  }

  /** Default (legacy) graphics: drawn rectangles reach the bitmap's pixels and frames compress to PNG. */
  @Test
  fun maskedAndAutoMaskedViewsArePaintedWithTheMaskingColourAndAnUnmaskedOneIsNot() {
    battery(80)
    start()
    module.dxa.setMaskingColor("#FF0000")
    module.dxa.enableAutoMasking(listOf(DXAConfigurationMask.TEXT_VIEW))
    val (id, activity) = openScreen()
    val card = View(activity)
    val photo = View(activity)
    val label = TextView(activity)
    val shown = TextView(activity)
    val row = LinearLayout(activity)
    listOf(card, photo, label, shown).forEach { row.addView(it, LinearLayout.LayoutParams(80, 100)) }
    activity.findViewById<ViewGroup>(android.R.id.content).addView(row)
    shadowOf(Looper.getMainLooper()).idle()
    module.dxa.mask(activity, listOf(card, photo))
    // mask and unmask each update the store on the SDK's scope; waiting keeps the two updates apart.
    val masked = ReflectionHelpers.getField<MaskedScreensStore>(sdk.sessionReplayFeature, "maskedScreensStore")
    await { masked.getAll("MainActivity").size == 2 }
    module.dxa.unmask(activity, listOf(shown))
    Thread.sleep(200)
    drawUntilAFrameIsStored(id, activity)
    val image = images(id).first()
    val file = File(image.path, image.name)
    await { file.length() > 0 }
    val replay = sdk.sessionReplayFeature
    fun field(name: String) = ReflectionHelpers.getField<Any>(replay, name)
    val session = sdk.sessionDataSource.get()
    val key = (field("sessionKeyMemoryStore") as SessionKeyMemoryStore)[session.sessionId, session.leadId, "11", "22"]
    val bytes = (field("encryptor") as Encryptor).decrypt(file.readBytes(), key)
    val frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    val scale = frame.width.toFloat() / activity.window.decorView.width
    fun red(view: View): Boolean {
      val at = IntArray(2).also { view.getLocationOnScreen(it) }
      // Legacy graphics paints a rectangle's outline only: its top edge, halfway along, is read.
      val pixel = frame.getPixel(((at[0] + 40) * scale).toInt(), (at[1] * scale).toInt())
      return Color.red(pixel) > 200 && Color.green(pixel) < 80
    }
    assertEquals(listOf(true, true, true, false), listOf(card, photo, label, shown).map(::red))
  }
}
