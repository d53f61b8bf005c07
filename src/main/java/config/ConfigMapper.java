package config;

import android.os.PersistableBundle;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Maps the carrier config overrides that CarrierConfigWriter stored back into a config bundle.
 * The writer keeps booleans as booleans, ints as decimal text, arrays as JSON array text and
 * everything else as text; the platform key's suffix (_int, _long, _int_array, _bool_array,
 * _string_array) says which type the bundle needs.
 */
public final class ConfigMapper {
  private ConfigMapper() {}

  /** Throws on a value that does not fit its key's type. */
  public static PersistableBundle toBundle(Map<String, ?> config) throws JSONException {
    PersistableBundle bundle = new PersistableBundle();
    for (Map.Entry<String, ?> entry : config.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      if (value instanceof Boolean) {
        bundle.putBoolean(key, (Boolean) value);
      } else if (key.endsWith("_int")) {
        bundle.putInt(key, Integer.parseInt((String) value));
      } else if (key.endsWith("_long")) {
        bundle.putLong(key, Long.parseLong((String) value));
      } else if (key.endsWith("_int_array")) {
        JSONArray array = new JSONArray((String) value);
        int[] ints = new int[array.length()];
        for (int i = 0; i < ints.length; i++) ints[i] = array.getInt(i);
        bundle.putIntArray(key, ints);
      } else if (key.endsWith("_bool_array")) {
        JSONArray array = new JSONArray((String) value);
        boolean[] bools = new boolean[array.length()];
        for (int i = 0; i < bools.length; i++) bools[i] = array.getBoolean(i);
        bundle.putBooleanArray(key, bools);
      } else if (key.endsWith("_string_array")) {
        JSONArray array = new JSONArray((String) value);
        String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; i++) strings[i] = array.getString(i);
        bundle.putStringArray(key, strings);
      } else {
        bundle.putString(key, String.valueOf(value));
      }
    }
    return bundle;
  }
}
