package listeners

import android.text.Editable
import android.widget.EditText
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velralor.adyencomponents.R
import com.velralor.adyencomponents.ui.CardComponentActivity
import com.velralor.adyencomponents.utils.LocalCardValidationUtils

/**
 * Checks one billing field of the card screen as it is typed (0 address, 1 address line 1,
 * 2 postcode, 3 city, 4 holder name), shows why a value is refused and updates the screen's
 * valid flags; an empty field is invalid without an error message.
 */
class FieldChangeListener(
  private val layout: TextInputLayout,
  private val activity: CardComponentActivity,
  private val field: Int
) : AdyenTextInputEditText.Listener {

  override fun onTextChanged(editable: Editable) {
    val value = editable.toString()
    val valid = isValid(field, value)
    layout.error = if (valid || value.isEmpty()) null else when (field) {
      2 -> activity.postcodeErrorMessage
      4 -> activity.nameErrorMessage
      3 -> CardComponentActivity.getInvalidCharacterMessage("city")
      else -> CardComponentActivity.getInvalidCharacterMessage("address")
    }
    when (field) {
      2 -> activity.postcodeValid = valid
      4 -> activity.holderNameValid = valid
      // The address counts as valid only when its two lines and the city all are.
      else -> activity.addressValid = ADDRESS_FIELDS.all { (id, index) ->
        isValid(index, activity.findViewById<EditText>(id).text.toString())
      }
    }
    activity.updatePayButtonState()
  }

  private fun isValid(field: Int, value: String): Boolean = when (field) {
    2 -> value.length <= 10 && LocalCardValidationUtils.isAddressPostcodeFieldValid(value)
    4 -> LocalCardValidationUtils.isCardHolderNameValid(value)
    else -> LocalCardValidationUtils.isAddressFieldValid(value)
  }

  companion object {
    private val ADDRESS_FIELDS = listOf(
      R.id.billing_address_text_input_edit_text to 0,
      R.id.billing_address_line1_text_input_edit_text to 1,
      R.id.billing_address_city_text_input_edit_text to 3
    )
  }
}
