// Stand-in for the checkout library's JSON parcel helper (shrinker-renamed), on the library's own.
package app.config

import android.os.Parcel
import com.adyen.checkout.core.model.JsonUtils
import org.json.JSONObject

object JsonParcelUtils {
  fun writeToParcel(dest: Parcel, json: JSONObject) = JsonUtils.writeToParcel(dest, json)
}
