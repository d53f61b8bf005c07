package com.velralor.adyencomponents

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.adyen.checkout.card.CardView
import com.facebook.react.ReactApplication
import com.google.android.material.textfield.TextInputLayout
import com.mibevan.controller.Launcher
import com.mibevan.controller.MainActivity
import com.mibevan.controller.TestPromise
import com.velralor.adyencomponents.ui.CardComponentActivity
import com.adyen.threeds2.ThreeDS2Service
import com.adyen.threeds2.Transaction
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class AdyenComponentsModuleTest {
  private val countries = """{"countries":[{"code":"GB","name":"United Kingdom"},{"code":"US","name":"United States","stateRequired":true}]}"""

  private fun module(activity: Activity) = (activity.application as ReactApplication).reactNativeHost.reactInstanceManager
    .currentReactContext!!.getNativeModule(AdyenComponentsModule::class.java)!!

  /** JavaScript asks for a card capture; the card screen is started as the module asked for it. */
  private class Capture(val main: Activity, val promise: TestPromise, val started: ShadowActivity.IntentForResult, val screen: CardComponentActivity) {
    fun type(id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)
    fun card(number: String, expiry: String, code: String) {
      val card = screen.findViewById<CardView>(R.id.cardView)
      listOf(number, expiry, code).forEachIndexed { i, text -> (card.getChildAt(i) as EditText).setText(text) }
    }
    fun billing(holder: String = "Jane O'Neil", address: String = "Flat 2", line: String = "1 Main Street", postcode: String = "SW1A 1AA", city: String = "London") {
      type(R.id.holder_name_text_input_edit_text, holder); type(R.id.billing_address_text_input_edit_text, address)
      type(R.id.billing_address_line1_text_input_edit_text, line); type(R.id.billing_address_postcode_text_input_edit_text, postcode)
      type(R.id.billing_address_city_text_input_edit_text, city)
    }
    val payEnabled get() = screen.findViewById<View>(R.id.paymentButton).isEnabled
    /** Android hands the screen's result back to the activity that started it. */
    fun finish() = shadowOf(main).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
  }

  private fun capture(hideBilling: Boolean, showSave: Boolean = true, setSave: Boolean = false): Capture {
    val main = Launcher.start().get()
    val promise = TestPromise()
    module(main).captureCardPayment("test_KEY", true, hideBilling, 1000, """{"type":"scheme","name":"Cards"}""", showSave, setSave, countries, "Pay £10", promise)
    val started = shadowOf(main).nextStartedActivityForResult
    assertEquals(104, started.requestCode)
    val screen = Robolectric.buildActivity(CardComponentActivity::class.java, started.intent).setup().get()
    ShadowLooper.idleMainLooper()
    return Capture(main, promise, started, screen)
  }

  @Test
  fun captureWithBillingEnablesPayOnlyWhenAllFieldsAreValidAndResolvesWhatWasEntered() {
    val c = capture(hideBilling = false)
    assertEquals(View.VISIBLE, c.screen.findViewById<View>(R.id.cc_address).visibility)
    assertEquals("Pay £10", c.screen.payButton.text)
    val spinner = c.screen.findViewById<Spinner>(R.id.country_spinner)
    assertEquals(listOf("United Kingdom", "United States"), (0 until spinner.count).map { spinner.getItemAtPosition(it).toString() })
    assertEquals(View.GONE, c.screen.tilStateOrProvince.visibility)

    c.card("4111 1111 1111 1111", "03/30", "737")
    assertFalse(c.payEnabled)
    c.billing(postcode = "SW1A#1AA")
    assertFalse(c.payEnabled)
    assertEquals(c.screen.postcodeErrorMessage, c.screen.findViewById<TextInputLayout>(R.id.billing_address_postcode_text_input_layout).error)
    c.type(R.id.billing_address_postcode_text_input_edit_text, "SW1A 1AA")
    assertTrue(c.payEnabled)
    c.type(R.id.billing_address_city_text_input_edit_text, "")
    assertFalse(c.payEnabled)
    c.type(R.id.billing_address_city_text_input_edit_text, "London")
    c.card("4111 1111 1111 1112", "03/30", "737")
    assertFalse(c.payEnabled)
    c.card("4111 1111 1111 1111", "03/30", "737")
    c.screen.findViewById<View>(R.id.cardSaveSelect).performClick()
    c.screen.payButton.performClick()
    assertEquals(Activity.RESULT_OK, shadowOf(c.screen).resultCode)
    c.finish()

    val data = JSONObject(c.promise.value as String)
    val card = data.getJSONObject("paymentMethod")
    assertEquals("scheme", card.getString("type"))
    assertEquals("test_4111111111111111", card.getString("encryptedCardNumber"))
    assertEquals("test_03", card.getString("encryptedExpiryMonth"))
    assertEquals("test_2030", card.getString("encryptedExpiryYear"))
    assertEquals("test_737", card.getString("encryptedSecurityCode"))
    assertEquals("Jane O'Neil", card.getString("holderName"))
    assertTrue(data.getBoolean("storePaymentMethod"))
    val address = data.getJSONObject("billingAddress")
    assertEquals(listOf("Flat 2", "1 Main Street", "SW1A 1AA", "London", "GB"),
      listOf("houseNumberOrName", "street", "postalCode", "city", "country").map { address.getString(it) })
  }

  @Test
  fun captureWithBillingHiddenNeedsTheCardAlone() {
    val c = capture(hideBilling = true, showSave = false, setSave = true)
    assertEquals(View.GONE, c.screen.findViewById<View>(R.id.cc_address).visibility)
    assertEquals(View.GONE, c.screen.findViewById<View>(R.id.cardSaveSelect).visibility)
    c.card("5555 4444 3333 1111", "12/99", "1234")
    assertTrue(c.payEnabled)
    c.card("5555 4444 3333 1111", "01/20", "123")
    assertFalse(c.payEnabled)
    c.card("5555 4444 3333 1111", "12/99", "12")
    assertFalse(c.payEnabled)
    c.card("5555 4444 3333 1111", "12/99", "123")
    c.screen.payButton.performClick()
    c.finish()

    val data = JSONObject(c.promise.value as String)
    assertEquals("test_5555444433331111", data.getJSONObject("paymentMethod").getString("encryptedCardNumber"))
    assertFalse(data.getJSONObject("paymentMethod").has("holderName"))
    assertFalse(data.has("billingAddress"))
    assertTrue(data.getBoolean("storePaymentMethod"))
  }

  @Test
  fun aCountryThatRequiresAStateShowsItAndNeedsIt() {
    val c = capture(hideBilling = false)
    c.card("4111 1111 1111 1111", "03/30", "737")
    c.billing()
    assertTrue(c.payEnabled)
    c.screen.findViewById<Spinner>(R.id.country_spinner).setSelection(1)
    ShadowLooper.idleMainLooper()
    assertEquals(View.VISIBLE, c.screen.tilStateOrProvince.visibility)
    assertFalse(c.payEnabled)
    c.screen.etStateOrProvince.setText("New York!")
    assertFalse(c.payEnabled)
    assertEquals(CardComponentActivity.getInvalidCharacterMessage("state or province"), c.screen.tilStateOrProvince.error)
    c.screen.etStateOrProvince.setText("New York")
    assertTrue(c.payEnabled)
    assertNull(c.screen.tilStateOrProvince.error)
    c.screen.payButton.performClick()
    c.finish()
    val data = JSONObject(c.promise.value as String)
    assertFalse(data.getBoolean("storePaymentMethod"))
    val address = data.getJSONObject("billingAddress")
    assertEquals("US", address.getString("country"))
    assertEquals("New York", address.getString("stateOrProvince"))
  }

  @Test
  fun backingOutOfTheCardScreenRejectsAsCancelled() {
    val c = capture(hideBilling = false)
    c.screen.onBackPressed()
    assertTrue(c.screen.isFinishing)
    c.finish()
    assertEquals("CAPTURE_CARD_PAYMENT_FAILED", c.promise.code)
    assertEquals("USER_CANCELLED", c.promise.message)
  }

  private fun redirect(): Pair<org.robolectric.android.controller.ActivityController<Activity>, TestPromise> {
    val controller = Launcher.start()
    val promise = TestPromise()
    module(controller.get()).handleCardPaymentAction("test_KEY", true,
      """{"type":"redirect","url":"https://bank.example/auth?id=7","method":"GET","paymentData":"pd-7","paymentMethodType":"scheme"}""", promise)
    val opened = shadowOf(controller.get()).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, opened.action)
    assertEquals("https://bank.example/auth?id=7", opened.dataString)
    return controller to promise
  }

  @Test
  fun redirectActionOpensTheAddressAndItsReturnResolvesTheActionData() {
    val (controller, promise) = redirect()
    val back = Intent(Intent.ACTION_VIEW, Uri.parse("velralor://payment-redirect?redirectResult=X6XtfGC3"))
    assertEquals(MainActivity::class.java.name, controller.get().packageManager.resolveActivity(back, 0)!!.activityInfo.name)
    controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("velralor://elsewhere?redirectResult=no")))
    assertNull(promise.value)
    controller.newIntent(back)
    val data = JSONObject(promise.value as String)
    assertEquals("pd-7", data.getString("paymentData"))
    assertEquals("X6XtfGC3", data.getJSONObject("details").getString("redirectResult"))
  }

  @Test
  fun aMalformedRedirectReturnIsTheRedirectError() {
    val (controller, promise) = redirect()
    controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("velralor://payment-redirect")))
    assertEquals("REDIRECT_CARD_PAYMENT_ERROR", promise.code)
    assertEquals("No redirect details in velralor://payment-redirect", promise.message)
  }

  private fun b64(json: JSONObject) = Base64.getEncoder().encodeToString(json.toString().toByteArray())

  private fun threeDS2(module: AdyenComponentsModule, subtype: String, token: JSONObject) = TestPromise().also {
    module.handleCardPaymentAction("test_KEY", true, JSONObject().put("type", "threeDS2").put("subtype", subtype)
      .put("token", b64(token)).put("paymentData", "pd-3").put("paymentMethodType", "scheme").toString(), it)
  }

  @Test
  fun threeDS2ActionFingerprintsThenChallengesThroughTheSdk() {
    val module = module(Launcher.start().get())
    val version = TestPromise().also { module.getThreeDS2SDKVersion(it) }
    assertEquals(ThreeDS2Service.INSTANCE.sdkVersion, version.value)
    val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair().public as RSAPublicKey
    val url = Base64.getUrlEncoder().withoutPadding()
    val jwk = JSONObject().put("kty", "RSA").put("n", url.encodeToString(key.modulus.toByteArray().dropWhile { it == 0.toByte() }.toByteArray()))
      .put("e", url.encodeToString(key.publicExponent.toByteArray()))

    val fingerprint = threeDS2(module, "fingerprint", JSONObject().put("directoryServerId", "F013371337")
      .put("directoryServerPublicKey", b64(jwk)).put("threeDSServerTransID", "ds-1"))
    val data = JSONObject(fingerprint.value as String)
    assertEquals("pd-3", data.getString("paymentData"))
    val sdk = JSONObject(String(Base64.getDecoder().decode(data.getJSONObject("details").getString("threeds2.fingerprint"))))
    assertEquals("EC", sdk.getJSONObject("sdkEphemPubKey").getString("kty"))
    assertEquals(5, sdk.getString("sdkEncData").split('.').size)

    val challenge = threeDS2(module, "challenge", JSONObject().put("threeDSServerTransID", "ds-1").put("acsTransID", "acs-1")
      .put("acsReferenceNumber", "ref").put("acsSignedContent", "signed"))
    assertNull(challenge.value)
    Transaction.shopperCompletes("Y")
    val result = JSONObject(challenge.value as String).getJSONObject("details").getString("threeds2.challengeResult")
    assertEquals("Y", JSONObject(String(Base64.getDecoder().decode(result))).getString("transStatus"))
  }

  @Test
  fun threeDS2ActionFailuresRejectAsTheThreeDS2Error() {
    val module = module(Launcher.start().get())
    val challenge = threeDS2(module, "challenge", JSONObject())
    assertEquals("THREEDS2_CARD_PAYMENT_ERROR", challenge.code)
    assertEquals("Lost challenge result reference.", challenge.message)
    val badKey = threeDS2(module, "fingerprint", JSONObject().put("directoryServerId", "F013371337")
      .put("directoryServerPublicKey", b64(JSONObject().put("kty", "EC"))))
    assertEquals("THREEDS2_CARD_PAYMENT_ERROR", badKey.code)
    assertTrue(badKey.message!!.startsWith("Invalid directory server public key"))
  }

  @Test
  fun anUnknownActionTypeOrNoActivityRejects() {
    val controller = Launcher.start()
    val module = module(controller.get())
    val unknown = TestPromise()
    module.handleCardPaymentAction("test_KEY", true, """{"type":"await","paymentData":"pd","paymentMethodType":"mbway"}""", unknown)
    assertEquals("CARD_PAYMENT_UNKNOWN_ACTION_TYPE", unknown.code)
    controller.pause().stop().destroy()
    val noActivity = TestPromise()
    module.handleCardPaymentAction("test_KEY", true, """{"type":"redirect","url":"https://bank.example/","paymentData":"pd"}""", noActivity)
    assertEquals("INTERNAL_ERROR", noActivity.code)
  }
}
