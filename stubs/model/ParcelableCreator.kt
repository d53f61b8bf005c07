// Stand-in for the checkout library's model Parcelable.Creator (shrinker-renamed), on the library's own.
package model

import com.adyen.checkout.core.model.ModelObject

class ParcelableCreator<T : ModelObject>(modelClass: Class<T>) : ModelObject.Creator<T>(modelClass)
