// Stand-in for the checkout library's list deserializer (shrinker-renamed): a JSON array to models,
// null for no array.
package app.config

import com.adyen.checkout.core.model.ModelObject
import com.adyen.checkout.core.model.ModelUtils
import org.json.JSONArray

object ListDeserializer {
  fun <T : ModelObject> deserializeList(array: JSONArray?, serializer: ModelObject.Serializer<T>): List<T>? =
    ModelUtils.deserializeOptList(array, serializer)
}
