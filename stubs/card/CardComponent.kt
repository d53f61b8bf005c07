// Stand-in for the checkout library's card component (shrinker-renamed). No payment service is
// rebuilt: its state is computed from what is entered in its CardView, valid when the card number
// has 12 to 19 digits and passes the Luhn check, the expiry date (MM/YY) is this month or later and
// the security code has 3 or 4 digits; the payment method carries the fields as the library's
// unencrypted test values ("test_" + value), as no public key is fetched.
package card

import androidx.lifecycle.MutableLiveData
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.request.CardPaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentComponentData
import payment.CheckoutInputState
import java.util.Calendar

class CardComponent(val paymentMethod: PaymentMethod, val configuration: CardConfiguration) {
  val result = MutableLiveData<CheckoutInputState>()

  fun inputDataChanged(number: String, expiryDate: String, securityCode: String) {
    val digits = number.replace(" ", "")
    val month = expiryDate.substringBefore('/').toIntOrNull() ?: 0
    val year = 2000 + (expiryDate.substringAfter('/', "").toIntOrNull() ?: 0)
    val now = Calendar.getInstance()
    val valid = digits.length in 12..19 && digits.all { it.isDigit() } && luhn(digits) &&
      month in 1..12 && year * 12 + month >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1 &&
      securityCode.length in 3..4 && securityCode.all { it.isDigit() }
    val card = CardPaymentMethod().apply {
      type = CardPaymentMethod.PAYMENT_METHOD_TYPE
      encryptedCardNumber = "test_$digits"
      encryptedExpiryMonth = "test_%02d".format(month)
      encryptedExpiryYear = "test_$year"
      encryptedSecurityCode = "test_$securityCode"
    }
    result.value = CheckoutInputState(PaymentComponentData<CardPaymentMethod>().apply { paymentMethod = card }, valid, true)
  }

  private fun luhn(digits: String) = digits.reversed().mapIndexed { i, c ->
    val d = c - '0'
    if (i % 2 == 1) (if (d * 2 > 9) d * 2 - 9 else d * 2) else d
  }.sum() % 10 == 0

  companion object {
    @JvmField val PROVIDER = CardComponentProvider()
  }
}
