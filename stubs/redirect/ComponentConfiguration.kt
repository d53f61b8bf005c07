// Stand-in for the checkout library's action component configuration (shrinker-renamed).
package redirect

import environment.Environment

open class ComponentConfiguration(val clientKey: String, val environment: Environment)
