package callbacks

import android.text.Editable
import com.adyen.checkout.components.ui.view.AdyenTextInputEditText
import com.velralor.adyencomponents.ui.CardComponentActivity
import com.velralor.adyencomponents.utils.LocalCardValidationUtils

/**
 * Checks the card screen's state or province field as it is typed, by the address rule of the
 * field it shares [field] with (the city), and updates the screen's flag and error message.
 */
class StateOrProvinceChangeListener(
  val field: Int,
  private val activity: CardComponentActivity
) : AdyenTextInputEditText.Listener {

  override fun onTextChanged(editable: Editable) {
    val value = editable.toString()
    activity.stateOrProvinceValid = LocalCardValidationUtils.isAddressFieldValid(value)
    activity.tilStateOrProvince.error = if (activity.stateOrProvinceValid || value.isEmpty()) null
      else CardComponentActivity.getInvalidCharacterMessage("state or province")
    activity.updatePayButtonState()
  }
}
