// Stand-in for the checkout library's card component provider (shrinker-renamed).
package card

import androidx.lifecycle.LifecycleOwner
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod

class CardComponentProvider {
  fun create(owner: LifecycleOwner, paymentMethod: PaymentMethod, configuration: CardConfiguration) =
    CardComponent(paymentMethod, configuration)
}
