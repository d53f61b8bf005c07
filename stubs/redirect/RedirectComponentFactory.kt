// Stand-in for the checkout library's redirect component factory (shrinker-renamed).
package redirect

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class RedirectComponentFactory(
  val owner: ViewModelStoreOwner,
  val application: Application,
  val configuration: ComponentConfiguration,
  private val listener: RedirectResultListener
) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(RedirectComponent(configuration, listener))!!
}
