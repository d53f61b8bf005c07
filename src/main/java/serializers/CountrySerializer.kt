package serializers

import com.velralor.adyencomponents.modal.Country
import model.ModelSerializer
import org.json.JSONObject

/** Kind 0: the JSON form of a billing [Country]: code, name and whether a state is required. */
class CountrySerializer(val kind: Int) : ModelSerializer<Country> {

  override fun serialize(country: Country): JSONObject = JSONObject()
    .put(Country.CODE, country.code)
    .put(Country.NAME, country.name)
    .put(Country.STATE_REQUIRED, country.stateRequired)

  override fun deserialize(json: JSONObject): Country = Country().apply {
    code = json.getString(Country.CODE)
    name = json.getString(Country.NAME)
    stateRequired = json.optBoolean(Country.STATE_REQUIRED)
  }
}
