// Stand-in for the checkout library's 3DS2 component configuration (shrinker-renamed).
package threeds2

import environment.Environment
import redirect.ComponentConfiguration

class ThreeDS2Configuration(clientKey: String, environment: Environment) : ComponentConfiguration(clientKey, environment)
