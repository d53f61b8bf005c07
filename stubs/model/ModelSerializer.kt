// Stand-in for the checkout library's model serializer (shrinker-renamed): JSON to and from a model.
package model

import com.adyen.checkout.core.model.ModelObject

interface ModelSerializer<T : ModelObject> : ModelObject.Serializer<T>
