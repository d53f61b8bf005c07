// Stand-in for the checkout library's 3DS2 action component (shrinker-renamed), on the 3DS2 SDK's
// service. A "threeDS2" action's token (base64 JSON) drives it: the fingerprint subtype initialises
// the SDK with the token's directory server key and id, creates a transaction and has the
// first-commit FingerprintJsonLambda give its encoded authentication request parameters as
// "threeds2.fingerprint" (the component is its ThreeDsHandler); the challenge subtype runs that
// transaction's challenge and gives the ACS's transaction status as "threeds2.challengeResult".
// Failures, a cancelled or timed-out challenge go to the error LiveData.
package threeds2

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import checkout.ComponentException
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.components.model.payments.response.Threeds2Action
import com.adyen.threeds2.ChallengeStatusReceiver
import com.adyen.threeds2.CompletionEvent
import com.adyen.threeds2.ProtocolErrorEvent
import com.adyen.threeds2.RuntimeErrorEvent
import com.adyen.threeds2.TransactionResult
import com.adyen.threeds2.parameters.ChallengeParameters
import com.adyen.threeds2.util.AdyenConfigParameters
import errors.ComponentFailure
import org.json.JSONObject
import kotlinx.coroutines.runBlocking
import sdk.ThreeDS2ServiceProvider
import threeds.FingerprintJsonLambda
import threeds.ThreeDsHandler
import java.util.Base64

class ThreeDS2Component(
  val configuration: ThreeDS2Configuration,
  private val serviceProvider: ThreeDS2ServiceProvider,
  private val resultHolder: ThreeDS2ResultHolder
) : ViewModel(), ThreeDsHandler {
  val resultLiveData = MutableLiveData<ActionComponentData>()
  val errorLiveData = MutableLiveData<ComponentFailure>()
  private var paymentData: String? = null

  fun handleAction(activity: Activity, action: Action) {
    paymentData = action.paymentData
    try {
      val threeDS2 = action as Threeds2Action
      val token = JSONObject(String(Base64.getDecoder().decode(threeDS2.token)))
      when (threeDS2.subtype) {
        "fingerprint" -> fingerprint(activity, token)
        "challenge" -> challenge(activity, token)
        else -> throw ComponentException("Unknown 3DS2 subtype ${threeDS2.subtype}")
      }
    } catch (e: Exception) {
      fail(e.message)
    }
  }

  private fun fingerprint(activity: Activity, token: JSONObject) {
    val service = serviceProvider.get()
    val serverId = token.getString("directoryServerId")
    service.initialize(activity, AdyenConfigParameters.Builder(token.getString("directoryServerPublicKey"), serverId,
      token.optString("directoryServerRootCertificates")).build(), null, null)
    val transaction = (service.createTransaction(serverId, token.optString("threeDSMessageVersion", "2.1.0"))
      as TransactionResult.Success).transaction
    resultHolder.transaction = transaction
    val parameters = transaction.authenticationRequestParameters
    val fingerprint = encode(JSONObject()
      .put("sdkAppID", parameters.sdkAppID)
      .put("sdkEncData", parameters.deviceData)
      .put("sdkEphemPubKey", JSONObject(parameters.sdkEphemeralPublicKey))
      .put("sdkReferenceNumber", parameters.sdkReferenceNumber)
      .put("sdkTransID", parameters.sdkTransactionID))
    runBlocking { FingerprintJsonLambda(this@ThreeDS2Component, fingerprint)(this) }
  }

  private fun challenge(activity: Activity, token: JSONObject) {
    val transaction = resultHolder.transaction ?: throw ComponentException("Lost challenge result reference.")
    val parameters = ChallengeParameters().apply {
      set3DSServerTransactionID(token.getString("threeDSServerTransID"))
      setAcsTransactionID(token.getString("acsTransID"))
      setAcsRefNumber(token.getString("acsReferenceNumber"))
      setAcsSignedContent(token.getString("acsSignedContent"))
    }
    transaction.doChallenge(activity, parameters, object : ChallengeStatusReceiver {
      override fun completed(event: CompletionEvent) {
        emitDetails(JSONObject().put("threeds2.challengeResult", encode(JSONObject().put("transStatus", event.transactionStatus))))
      }
      override fun cancelled() = fail("Challenge cancelled.")
      override fun timedout() = fail("Challenge timed out.")
      override fun protocolError(event: ProtocolErrorEvent) = fail(event.errorMessage)
      override fun runtimeError(event: RuntimeErrorEvent) = fail(event.errorMessage)
    }, 10)
  }

  private fun encode(value: JSONObject) = Base64.getEncoder().encodeToString(value.toString().toByteArray())

  override fun emitDetails(details: JSONObject) {
    resultLiveData.value = ActionComponentData().also { it.paymentData = paymentData; it.details = details }
  }

  private fun fail(message: String?) {
    errorLiveData.value = ComponentFailure(ComponentException(message ?: "3DS2 Error."))
  }

  companion object {
    @JvmField var debugLogging = false
    const val logTag = "ThreeDS2Component"
  }
}
