package app.config;

import android.content.SharedPreferences;
import android.hardware.camera2.CameraDevice;
import android.os.PersistableBundle;
import android.util.Log;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Static helpers that read carrier configuration values out of a PersistableBundle and compare
 * requested values against SharedPreferences. All keys are lowercased with Locale.ROOT before use,
 * so callers must store them in lowercase to get a match.
 */
public abstract class CarrierConfigReader {

    /**
     * Compares the current carrier configuration against the stored SharedPreferences
     * to determine if any changes have occurred.
     * <p>
     * This method iterates through the provided keys metadata and validates whether
     * the value in {@code sharedPreferences} matches the value defined in the {@code values} array
     * for each supported data type.
     *
     * @param values            The array of configuration definitions (keys and types) to check.
     * @param sharedPreferences The stored preferences to compare against.
     * @return {@code true} if all stored values match the current configuration;
     * {@code false} if any difference is detected or an error occurs.
     */
    public static boolean allConfigsMatch(ReadableArray values, SharedPreferences sharedPreferences) {
        try {
            // A null values array throws here, and the catch below turns that into false rather
            // than letting it propagate.
            for (int i = 0; i < values.size(); i++) {
                ReadableMap configItem = values.getMap(i);

                // Malformed items are skipped rather than failing the whole check, so an array
                // with no usable items returns true.
                if (configItem == null || !configItem.hasKey("nativeKeyName") || !configItem.hasKey("valueDataType")) {
                    continue;
                }

                String originalKeyName = configItem.getString("nativeKeyName");
                String valueDataType = configItem.getString("valueDataType");

                if (originalKeyName == null || valueDataType == null) {
                    continue;
                }

                // Locale.ROOT keeps lowercasing stable on every device locale; a locale-sensitive
                // lowercase could turn "I" into a dotless i and miss the stored key.
                String keyName = originalKeyName.toLowerCase(Locale.ROOT);
                String type = valueDataType.toLowerCase(Locale.ROOT);

                // The first mismatch ends the scan, so later items are never read once one
                // differs.
                if (!valueMatches(configItem, keyName, type, sharedPreferences)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("CarrierConfigReader", "[cc] Error comparing config: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Extracts configuration values from the native {@link PersistableBundle} based on a list of required keys.
     * <p>
     * This method handles both primitive types (Int, Bool, String) and complex types (Arrays).
     * If a key is not found or raises an error during retrieval, a safe default value is used
     * or the error message is stored for debugging.
     *
     * @param bundle            The carrier configuration bundle to read from.
     * @param carrierConfigKeys The items whose {@code nativeKeyName} values are read from the bundle.
     * @return A {@link WritableNativeMap} containing the normalized key-value pairs.
     */
    public static WritableNativeMap readConfigByKeys(PersistableBundle bundle, ReadableArray carrierConfigKeys) {
        WritableNativeMap result = new WritableNativeMap();

        // A null bundle yields a map with only an "error" entry. The keys loop does not run in
        // that case.
        if (bundle == null) {
            result.putString("error", "Carrier config bundle is null.");
            return result;
        }

        for (int i = 0; i < carrierConfigKeys.size(); i++) {
            ReadableMap item = carrierConfigKeys.getMap(i);
            if (item == null || !item.hasKey("nativeKeyName")) {
                continue;
            }

            String originalKey = item.getString("nativeKeyName");
            if (originalKey == null) {
                Log.w("CarrierConfigReader", "Null key found in readConfigByKeys, skipping item");
                continue;
            }

            // Both lookup and output use the lowercased key, so the result map never contains the
            // caller's original casing.
            String key = originalKey.toLowerCase(Locale.ROOT);

            try {
                // Suffix checks run in order. "_int_array" does not end with "_int", so array keys
                // fall past the scalar branches. Likewise "_bool_array" does not end with "_bool",
                // and "_string_array" does not end with "_string".
                if (key.endsWith("_bool")) {
                    boolean value = bundle.getBoolean(key, false);
                    result.putBoolean(key, value);

                } else if (key.endsWith("_int")) {
                    // A missing int key reads as -1, which cannot be told apart from a stored -1.
                    int value = bundle.getInt(key, -1);
                    result.putInt(key, value);

                } else if (key.endsWith("_string")) {
                    String value = bundle.getString(key, "");
                    result.putString(key, value);

                } else if (key.endsWith("_int_array")) {
                    int[] arr = bundle.getIntArray(key);
                    // Arrays are returned as text, for example [1, 2, 3]. A missing array becomes
                    // the literal string "null".
                    result.putString(key, arr != null ? Arrays.toString(arr) : "null");

                } else if (key.endsWith("_string_array")) {
                    String[] arr = bundle.getStringArray(key);
                    result.putString(key, arr != null ? Arrays.toString(arr) : "null");

                } else if (key.endsWith("_bool_array")) {
                    boolean[] arr = bundle.getBooleanArray(key);
                    result.putString(key, arr != null ? Arrays.toString(arr) : "null");

                } else {
                    Object obj = bundle.get(key);

                    if (obj instanceof Boolean) {
                        result.putBoolean(key, (Boolean) obj);

                    } else if (obj instanceof Integer) {
                        result.putInt(key, (Integer) obj);

                    } else if (obj instanceof String) {
                        result.putString(key, (String) obj);

                    } else if (obj instanceof int[]) {
                        result.putString(key, Arrays.toString((int[]) obj));

                    } else if (obj instanceof String[]) {
                        result.putString(key, Arrays.toString((String[]) obj));

                    } else if (obj instanceof boolean[]) {
                        result.putString(key, Arrays.toString((boolean[]) obj));

                    } else if (obj instanceof PersistableBundle) {
                        result.putString(key, obj.toString());

                    } else {
                        result.putString(key, obj != null ? obj.toString() : "null");
                    }
                }

            } catch (Exception e) {
                result.putString(key, "Error reading key: " + e.getMessage());
            }
        }

        Log.e("CarrierConfigReader", "[cc] Extracted carrier config by keys: " + result);
        return result;
    }

    /**
     * Helper method to compare a specific configuration value based on its data type.
     * <p>
     * It retrieves the expected value from the {@code item} (JS definition) and compares it
     * with the actual value found in {@code preferences} (stored native state).
     *
     * @param item        The configuration item containing the expected value and metadata.
     * @param keyName     The normalized key name to look up in SharedPreferences.
     * @param type        The data type of the value (e.g., "bool", "int", "str").
     * @param preferences The SharedPreferences interface to read stored values from.
     * @return {@code true} if the values match; {@code false} otherwise.
     */
    public static boolean valueMatches(ReadableMap item, String keyName, String type, SharedPreferences preferences) {
        // The type strings arrive lowercased from allConfigsMatch. An item whose expected value is
        // absent or null counts as a match for every type.
        switch (type) {
            case "bool":
                if (item.hasKey("valueBool") && !item.isNull("valueBool")) {
                    boolean newVal = item.getBoolean("valueBool");
                    // A stored value that is missing reads as false, so an expected false matches
                    // an absent key.
                    boolean storedVal = preferences.getBoolean(keyName, false);
                    if (newVal != storedVal) {
                        return false;
                    }
                }
                break;

            case "int":
                if (item.hasKey("valueInt") && !item.isNull("valueInt")) {
                    int newVal = item.getInt("valueInt");
                    // Ints are compared as stored strings. An expected 5 matches only the stored
                    // text "5", and a missing key never matches.
                    String storedVal = preferences.getString(keyName, null);
                    if (storedVal == null || !storedVal.equals(String.valueOf(newVal))) {
                        return false;
                    }
                }
                break;

            case "str":
                if (item.hasKey("valueStr") && !item.isNull("valueStr")) {
                    String newVal = item.getString("valueStr");
                    String storedVal = preferences.getString(keyName, null);
                    // A missing stored string never equals a non-null expected string.
                    if (newVal == null || !newVal.equals(storedVal)) {
                        return false;
                    }
                }
                break;

            case "object":
            case "bundle":
                if (item.hasKey("value") && !item.isNull("value")) {
                    String newVal = item.getString("value");
                    String storedVal = preferences.getString(keyName, null);
                    if (newVal == null || !newVal.equals(storedVal)) {
                        return false;
                    }
                }
                break;

            case "arr_bool":
                if (item.hasKey("valueBoolArr") && !item.isNull("valueBoolArr")) {
                    ReadableArray incomingArray = item.getArray("valueBoolArr");
                    if (incomingArray != null) {
                        // The expected array is rebuilt as JSON text and compared character for
                        // character, for example [true,false]. The stored string must use the same
                        // compact JSON form and the same order.
                        JSONArray arrCompare = new JSONArray();
                        for (int i = 0; i < incomingArray.size(); i++) {
                            arrCompare.put(incomingArray.getBoolean(i));
                        }
                        String storedVal = preferences.getString(keyName, null);
                        if (!arrCompare.toString().equals(storedVal)) {
                            return false;
                        }
                    }
                }
                break;

            case "arr_int":
                if (item.hasKey("valueIntArr") && !item.isNull("valueIntArr")) {
                    ReadableArray incomingArray = item.getArray("valueIntArr");
                    if (incomingArray != null) {
                        JSONArray arrCompare = new JSONArray();
                        for (int i = 0; i < incomingArray.size(); i++) {
                            arrCompare.put(incomingArray.getInt(i));
                        }
                        String storedVal = preferences.getString(keyName, null);
                        if (!arrCompare.toString().equals(storedVal)) {
                            return false;
                        }
                    }
                }
                break;

            case "arr_str":
                if (item.hasKey("valueStrArr") && !item.isNull("valueStrArr")) {
                    ReadableArray incomingArray = item.getArray("valueStrArr");
                    if (incomingArray != null) {
                        JSONArray arrCompare = new JSONArray();
                        for (int i = 0; i < incomingArray.size(); i++) {
                            arrCompare.put(incomingArray.getString(i));
                        }
                        String storedVal = preferences.getString(keyName, null);
                        if (!arrCompare.toString().equals(storedVal)) {
                            return false;
                        }
                    }
                }
                break;

            // Unknown types count as matching, so they never make allConfigsMatch fail.
            default:
                Log.w("CarrierConfigReader", "Unsupported type for comparison: " + type);
                return true;
        }
        return true;
    }

    // Returns a no-op callback, the single given callback, or one that forwards to all of them.
    public static CameraDevice.StateCallback combineCallbacks(ArrayList<CameraDevice.StateCallback> stateCallbacks) {
        // An empty list still yields a usable callback, so callers never receive null.
        if (stateCallbacks.isEmpty()) {
            return new camera.EmptyStateCallback();
        }
        return stateCallbacks.size() == 1 ?
                stateCallbacks.get(0) :
                new camera.CompositeStateCallback(stateCallbacks);
    }

}
