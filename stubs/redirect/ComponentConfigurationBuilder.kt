// Stand-in for the checkout library's action configuration builder (shrinker-renamed): kind 0 builds
// the redirect configuration, kind 1 the 3DS2 one.
package redirect

import android.content.Context
import environment.Environment
import threeds2.ThreeDS2Configuration

class ComponentConfigurationBuilder(private val context: Context, private val clientKey: String, private val kind: Int) {
  var environment = Environment.LIVE

  fun build(): ComponentConfiguration =
    if (kind == 0) ComponentConfiguration(clientKey, environment) else ThreeDS2Configuration(clientKey, environment)
}
