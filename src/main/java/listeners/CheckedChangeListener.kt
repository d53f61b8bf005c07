package listeners

import android.widget.CompoundButton
import com.velralor.adyencomponents.ui.CardComponentActivity

/** Kind 0: the card screen's save-card switch, which records the shopper's choice. */
class CheckedChangeListener(
  val kind: Int,
  private val activity: CardComponentActivity
) : CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
    activity.saveCardSelected = isChecked
  }
}
