// Stand-in for the checkout library's card configuration builder (shrinker-renamed).
package card

import android.content.Context
import core.Environment
import forms.FieldMode

class PaymentConfigBuilder(private val context: Context, private val clientKey: String) {
  private var hiddenFields: List<String> = emptyList()
  private var requiredFields: List<String> = emptyList()
  private var enableStoredDetails = false
  private var addressVisibility: AddressVisibility? = null
  private var deliveryVisibility: DeliveryVisibility? = null
  private var fieldMode: FieldMode? = null
  private var environment = Environment.LIVE
  private var showSubmit = true
  private var configOption: ConfigOption? = null

  fun setHiddenFields(fields: List<String>) = apply { hiddenFields = fields }
  fun setRequiredFields(fields: List<String>) = apply { requiredFields = fields }
  fun setEnableStoredDetails(enable: Boolean) = apply { enableStoredDetails = enable }
  fun setAddressVisibility(visibility: AddressVisibility) = apply { addressVisibility = visibility }
  fun setDeliveryVisibility(visibility: DeliveryVisibility) = apply { deliveryVisibility = visibility }
  fun setFieldMode(mode: FieldMode) = apply { fieldMode = mode }
  fun setEnvironment(environment: Environment) = apply { this.environment = environment }
  fun setShowSubmit(show: Boolean) = apply { showSubmit = show }
  fun setConfigOption(option: ConfigOption) = apply { configOption = option }

  fun build() = CardConfiguration(context, clientKey, hiddenFields, requiredFields, enableStoredDetails,
    addressVisibility, deliveryVisibility, fieldMode, environment, showSubmit, configOption)
}
