// Stand-in for the checkout library's 3DS2 component factory (shrinker-renamed).
package threeds2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import redirect.RedirectResultListener
import sdk.ThreeDS2ServiceProvider

class ThreeDS2ComponentFactory(
  val owner: ViewModelStoreOwner,
  val application: Application,
  val configuration: ThreeDS2Configuration,
  private val serviceProvider: ThreeDS2ServiceProvider,
  private val resultHolder: ThreeDS2ResultHolder,
  private val redirectResultListener: RedirectResultListener
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    modelClass.cast(ThreeDS2Component(configuration, serviceProvider, resultHolder))!!
}
