// Stand-in for the checkout library's RedirectComponent (shrinker-renamed): it opens the redirect
// action's address, and turns the details of the return into the action's result (with the action's
// payment data), or a failure into its error.
package redirect

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import checkout.ComponentException
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.components.model.payments.response.RedirectAction
import errors.ComponentFailure
import org.json.JSONObject

class RedirectComponent(val configuration: ComponentConfiguration, val redirectParser: RedirectResultListener) : ViewModel() {
  val resultLiveData = MutableLiveData<ActionComponentData>()
  val errorLiveData = MutableLiveData<ComponentFailure>()
  private var paymentData: String? = null

  fun handleAction(activity: Activity, action: Action) {
    paymentData = action.paymentData
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse((action as RedirectAction).url)))
  }

  fun submitRedirectResult(details: JSONObject) {
    resultLiveData.value = ActionComponentData().also { it.paymentData = paymentData; it.details = details }
  }

  fun reportError(e: ComponentException) {
    errorLiveData.value = ComponentFailure(e)
  }
}
