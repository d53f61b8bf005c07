package listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.velralor.adyencomponents.R
import com.velralor.adyencomponents.ui.CardComponentActivity
import org.json.JSONObject

/**
 * The card screen's pay button: returns RESULT_OK with `cardPaymentCaptureData`, the card's payment
 * method (with the holder name) and, unless the billing address is hidden, the billing address.
 * Whether the card is stored is the shopper's choice where the save switch is shown, else the
 * caller's [setSaveCardToggle].
 */
class PayButtonClickListener(
  private val activity: CardComponentActivity,
  private val setSaveCardToggle: Boolean,
  private val billingAddress: EditText,
  private val billingAddressLine: EditText,
  private val postcode: EditText,
  private val city: EditText,
  private val holderName: EditText
) : View.OnClickListener {

  override fun onClick(view: View) {
    val paymentMethod = JSONObject(activity.pendingText)
    val data = JSONObject()
      .put("paymentMethod", paymentMethod)
      .put("storePaymentMethod", if (activity.findViewById<View>(R.id.cardSaveSelect).visibility == View.VISIBLE)
        activity.saveCardSelected else setSaveCardToggle)
    if (!activity.hideBillingAddress) {
      paymentMethod.put("holderName", holderName.text.toString())
      data.put("billingAddress", JSONObject()
        .put("houseNumberOrName", billingAddress.text.toString())
        .put("street", billingAddressLine.text.toString())
        .put("postalCode", postcode.text.toString())
        .put("city", city.text.toString())
        .put("stateOrProvince", if (activity.stateRequired) activity.etStateOrProvince.text.toString() else null)
        .put("country", activity.selectedCountryCode))
    }
    activity.setResult(Activity.RESULT_OK, Intent().putExtra("cardPaymentCaptureData", data.toString()))
    activity.finish()
  }
}
