// Stand-in for the checkout library's card configuration (shrinker-renamed): the settings built.
package card

import android.content.Context
import core.Environment

class CardConfiguration(
  val context: Context,
  val clientKey: String,
  val hiddenFields: List<String>,
  val requiredFields: List<String>,
  val enableStoredDetails: Boolean,
  val addressVisibility: AddressVisibility?,
  val deliveryVisibility: DeliveryVisibility?,
  val fieldMode: forms.FieldMode?,
  val environment: Environment,
  val showSubmit: Boolean,
  val configOption: ConfigOption?
)
