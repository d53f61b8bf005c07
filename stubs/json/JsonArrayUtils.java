// Stand-in for the consent SDK's renamed JSON helper (json.JsonArrayUtils): a child object by key
// and an empty check.
package json;

import org.json.JSONObject;

public final class JsonArrayUtils {
  private JsonArrayUtils() {}

  public static JSONObject getJsonObject(JSONObject json, String key) {
    return json == null ? null : json.optJSONObject(key);
  }

  public static boolean isNullOrEmpty(JSONObject json) {
    return json == null || json.length() == 0;
  }
}
