// Stand-in for the checkout library's ComponentError (shrinker-renamed): what a component's error
// LiveData carries.
package errors

class ComponentFailure(val throwable: Throwable)
