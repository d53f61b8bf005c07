/*
 * Bridges Adyen card payments into React Native as the module named AdyenComponents.
 * captureCardPayment copies its JavaScript arguments into intent extras and starts
 * CardComponentActivity with request code 104. The module registers itself as an activity event
 * listener at construction, so onActivityResult receives that outcome and resolves or rejects the
 * stored promise. handleCardPaymentAction deserializes an Adyen action JSON and runs the 3DS2 or
 * redirect initializer on a main-thread coroutine scope. A redirect back into the app arrives
 * through onNewIntent and is parsed and submitted to redirectComponent. Both payment calls
 * overwrite the single promise field, so later events settle only the latest call's promise.
 */
package com.velralor.adyencomponents

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.adyen.actions.RedirectComponentInitializer
import app.adyen.actions.ThreeDS2ComponentInitializer
import checkout.ComponentException
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.threeds2.ThreeDS2Service
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.velralor.adyencomponents.ui.CardComponentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import redirect.RedirectComponent
import threeds2.ThreeDS2Component

class AdyenComponentsModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext), ActivityEventListener {

  /**
   * Set by captureCardPayment and handleCardPaymentAction and settled in onActivityResult; reading
   * it before either call has assigned it throws, as with any unset lateinit.
   */
  lateinit  var  promise : Promise

  /**
   * Matches the request code passed to startActivityForResult in captureCardPayment;
   * onActivityResult ignores results with any other code.
   */
  private val resultRequestCode = 104

  override fun getName(): String {
    return "AdyenComponents"
  }

  internal var threedsComponent : ThreeDS2Component?= null

  /**
   * handleIntent acts only while this is non-null, and onCatalystInstanceDestroy clears it
   * together with threedsComponent.
   */
  internal var redirectComponent: RedirectComponent? = null
  /**
   * SupervisorJob keeps one failed launch from cancelling the scope for later ones, and
   * Main.immediate runs a launch at once when the caller is already on the main thread.
   */
  val mainThreadScope = CoroutineScope(
    SupervisorJob() + Dispatchers.Main.immediate
  )
  @ReactMethod
  fun getThreeDS2SDKVersion(promise: Promise) {
    promise.resolve(ThreeDS2Service.INSTANCE.getSDKVersion())
  }

  init {
    // Without this registration neither onNewIntent nor onActivityResult would be delivered to the
    // module.
    reactContext.addActivityEventListener(this)
  }

  override fun onNewIntent(intent: Intent) {
    handleIntent(intent);
  }

  private fun handleIntent(intent: Intent?) {
    if (intent?.data?.toString()
        ?.startsWith("velralor://payment-redirect") == true) {
      redirectComponent?.let{
        try {
          val redirectResult = it.redirectParser.parse(intent?.data)
          it.submitRedirectResult(redirectResult)

        } catch (e: ComponentException) {
          // A parse or submit failure goes back to the component through reportError rather than
          // escaping from onNewIntent.
          it.reportError(e)
        }
      }
    }
  }

  @ReactMethod
  fun captureCardPayment(clientKey:String, isTestEnvironment:Boolean, hideBillingAddress: Boolean, amountInPence: Int, paymentMethodCardJson: String, showSaveCardToggle: Boolean, setSaveCardToggle: Boolean, countriesJson: String, payCTALabel: String, promise: Promise) {
    this.promise = promise

    val intent = Intent(this.reactApplicationContext, CardComponentActivity::class.java)
    intent.putExtra("clientKey",clientKey);
    intent.putExtra("payCTALabel",payCTALabel);
    intent.putExtra("paymentMethodCard",paymentMethodCardJson);
    intent.putExtra("showSaveCardToggle",showSaveCardToggle);
    intent.putExtra("setSaveCardToggle",setSaveCardToggle);
    intent.putExtra("isTestEnvironment",isTestEnvironment);
    intent.putExtra("hideBillingAddress",hideBillingAddress);
    intent.putExtra("countries",countriesJson);

    // With no foreground activity the safe call skips the launch, so no result reaches
    // onActivityResult.
    reactApplicationContext.currentActivity?.startActivityForResult(intent, this.resultRequestCode)
  }

  @ReactMethod
  fun handleCardPaymentAction(clientKey:String, isTestEnvironment:Boolean, actionData:String, promise:Promise){
    this.promise = promise
    if (reactApplicationContext.currentActivity == null) {
      promise.reject("INTERNAL_ERROR", "Current activity is null, so stop.")
      return
    }
    val foregroundActivity: Activity? = reactApplicationContext.currentActivity

    // Assumes the foreground activity is an AppCompatActivity; a different Activity type throws
    // ClassCastException here.
    val currentActivity :AppCompatActivity = foregroundActivity as AppCompatActivity
    // The action's type string picks the branch below: "threeDS2", "redirect", or a rejection
    // naming the unexpected type.
    val action:Action = Action.SERIALIZER.deserialize(JSONObject(actionData))
    when (action.type) {
      "threeDS2" -> {

        // Both action paths run on the main thread.
        mainThreadScope.launch {
          // The initializer receives the module itself, plus the client key, environment flag,
          // activity and parsed action.
          ThreeDS2ComponentInitializer(this@AdyenComponentsModule, clientKey, isTestEnvironment, currentActivity, action).initialize()
        }
      }
      "redirect" -> {
        mainThreadScope.launch {
          RedirectComponentInitializer(this@AdyenComponentsModule, clientKey, isTestEnvironment, currentActivity, action).initialize()
        }
      }
      else -> {
        promise.reject("CARD_PAYMENT_UNKNOWN_ACTION_TYPE", "Unknown action type ${action.type}, validate if this needs handling ")
      }
    }
  }

  override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    when(requestCode) {
      resultRequestCode -> {
        // On RESULT_OK the promise resolves with the cardPaymentCaptureData string extra, and only
        // if a data intent came back.
        when (resultCode == Activity.RESULT_OK) {
          true -> {
            if (data != null) {
              promise.resolve(data.getStringExtra("cardPaymentCaptureData"))
            }
          }
          else -> {
            val additionalData = when(resultCode) {
              // 0 is Activity.RESULT_CANCELED and maps to USER_CANCELLED; any other code, for
              // example 5, gives "…android result code 5".
              0 -> {
                "USER_CANCELLED"
              }
              else -> "Capturing card payment failed with an android result code $resultCode"
            }
            promise.reject("CAPTURE_CARD_PAYMENT_FAILED", additionalData)
          }
        }
        return
      }
    }
  }
  /**
   * Drops both component references when the React instance is destroyed, so a later redirect
   * intent does nothing.
   */
  override fun onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy()
    redirectComponent = null
    threedsComponent = null
  }
}
