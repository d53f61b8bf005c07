// Stand-in for the checkout library's model base (shrinker-renamed): a Parcelable model object,
// here the library's own ModelObject.
package model

import com.adyen.checkout.core.model.ModelObject

abstract class ConfigApplyContinuation : ModelObject()
