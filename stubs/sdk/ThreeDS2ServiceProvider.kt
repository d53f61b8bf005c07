// Stand-in for the checkout library's provider of the 3DS2 SDK service (shrinker-renamed).
package sdk

import com.adyen.threeds2.ThreeDS2Service

class ThreeDS2ServiceProvider {
  fun get(): ThreeDS2Service = ThreeDS2Service.INSTANCE
}
