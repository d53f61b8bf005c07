// Stand-in for the checkout library's payment component state (shrinker-renamed): the payment data
// built from what was entered, whether the input is valid and whether the component is ready.
package payment

import com.adyen.checkout.components.model.payments.request.PaymentComponentData
import com.adyen.checkout.components.model.payments.request.PaymentMethodDetails

class CheckoutInputState(
  val data: PaymentComponentData<out PaymentMethodDetails>,
  val isInputValid: Boolean,
  val isReady: Boolean
)
