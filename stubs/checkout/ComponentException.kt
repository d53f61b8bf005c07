// Stand-in for the checkout library's ComponentException (shrinker-renamed): a component's failure.
package checkout

class ComponentException(message: String) : RuntimeException(message)
