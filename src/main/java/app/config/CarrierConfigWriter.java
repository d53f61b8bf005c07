/*
 * Provides two static helpers that share no state. hasBackwardCompatibleCapability reads a
 * camera's capability list through the wrapper and turns an access failure into an
 * InitializationFailure. writeCarrierConfig walks an array of config maps, picks a writer by each
 * item's lowercased data type, and stages the value in the given SharedPreferences editor under
 * the lowercased key. Array values are staged as JSON text and ints as decimal strings; only
 * booleans are stored with their own type. The editor is never committed or applied here, so the
 * caller must do that after the call.
 */
package app.config;

import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.util.Log;

import app.camera.compat.CameraAccessFailure;
import app.camera.compat.CameraManagerWrapper;
import app.camera.core.CameraUnavailableFailure;
import app.camera.core.InitializationFailure;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.Locale;

import org.json.JSONArray;

public abstract class CarrierConfigWriter {
    public static boolean hasBackwardCompatibleCapability(String cameraId, CameraManagerWrapper cameraManager) throws InitializationFailure {
        // Under the Robolectric build fingerprint the answer is always true and the camera manager
        // is never queried, so such runs cannot hit the access failure below.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            return true;
        }
        int[] capabilities;
        try {
            // The characteristics lookup is the only step that can throw CameraAccessFailure; it
            // is wrapped twice so callers only have to handle InitializationFailure.
            capabilities = (int[]) cameraManager.getCharacteristics(cameraId).get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        } catch (CameraAccessFailure e) {
            throw new InitializationFailure(new CameraUnavailableFailure(e));
        }
        // A device that reports no capability array gets false, the same as one whose array lacks
        // the value checked below.
        if (capabilities != null) {
            for (int capability : capabilities) {
                // 0 is the backward compatible capability
                if (capability == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void writeCarrierConfig(ReadableArray readableArray, SharedPreferences.Editor editor) {
        Log.d("CarrierConfigWriter", "Processing " + readableArray.size() + " config items");
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableMap map = readableArray.getMap(i);
            // Null maps and items missing either key are skipped without a log entry; only items
            // whose keys are present but hold null reach the warning below.
            if (map != null && map.hasKey("nativeKeyName") && map.hasKey("valueDataType")) {
                String keyName = map.getString("nativeKeyName");
                String dataType = map.getString("valueDataType");
                if (keyName == null || dataType == null) {
                    Log.w("CarrierConfigWriter", "Null key or type found, skipping item");
                } else {
                    // Locale.ROOT keeps casing independent of the device language, so a key such
                    // as "Carrier_Name" is always stored as "carrier_name" and readers must look
                    // it up in lowercase.
                    keyName = keyName.toLowerCase(Locale.ROOT);
                    // Lowercasing the type lets "ARR_STR" or "Arr_Str" select the same case as
                    // "arr_str".
                    String lowerCase = dataType.toLowerCase(Locale.ROOT);
                    Log.d("CarrierConfigWriter", "Setting key: " + keyName + ", type: " + lowerCase);
                    lowerCase.getClass();
                    switch (lowerCase) {
                        case "arr_str":
                            // Each case checks for a present, non-null value first; when it is
                            // absent nothing is staged and any earlier value under that key is
                            // left untouched.
                            if (map.hasKey("valueStrArr") && !map.isNull("valueStrArr")) {
                                ReadableArray array = map.getArray("valueStrArr");
                                if (array != null) {
                                    // The strings are joined as JSON text, so an input of "a" and
                                    // "b" is stored as the string ["a","b"].
                                    JSONArray jsonArray = new JSONArray();
                                    for (int i2 = 0; i2 < array.size(); i2++) {
                                        jsonArray.put(array.getString(i2));
                                    }
                                    editor.putString(keyName, jsonArray.toString());
                                }
                            }
                            break;
                        case "str":
                            if (map.hasKey("valueStr") && !map.isNull("valueStr")) {
                                editor.putString(keyName, map.getString("valueStr"));
                            }
                            break;
                        // "object" and "bundle" share one path that reads the generic "value"
                        // field as a string.
                        case "object":
                        case "bundle":
                            if (map.hasKey("value") && !map.isNull("value")) {
                                editor.putString(keyName, map.getString("value"));
                            }
                            break;
                        case "int":
                            if (map.hasKey("valueInt") && !map.isNull("valueInt")) {
                                // The int is stored as text, so 42 becomes "42" and readers must
                                // parse it back rather than call getInt.
                                editor.putString(keyName, String.valueOf(map.getInt("valueInt")));
                            }
                            break;
                        case "bool":
                            if (map.hasKey("valueBool") && !map.isNull("valueBool")) {
                                // Booleans are the only values staged with putBoolean; the boolean
                                // arrays below still go in as strings.
                                editor.putBoolean(keyName, map.getBoolean("valueBool"));
                            }
                            break;
                        case "arr_bool":
                            if (map.hasKey("valueBoolArr") && !map.isNull("valueBoolArr")) {
                                ReadableArray array2 = map.getArray("valueBoolArr");
                                if (array2 != null) {
                                    JSONArray jsonArray2 = new JSONArray();
                                    for (int i3 = 0; i3 < array2.size(); i3++) {
                                        jsonArray2.put(array2.getBoolean(i3));
                                    }
                                    // Booleans are serialised as JSON literals, so true then false
                                    // becomes "[true,false]".
                                    editor.putString(keyName, jsonArray2.toString());
                                }
                            }
                            break;
                        case "arr_int":
                            if (map.hasKey("valueIntArr") && !map.isNull("valueIntArr")) {
                                ReadableArray array3 = map.getArray("valueIntArr");
                                if (array3 != null) {
                                    JSONArray jsonArray3 = new JSONArray();
                                    for (int i4 = 0; i4 < array3.size(); i4++) {
                                        jsonArray3.put(array3.getInt(i4));
                                    }
                                    // Integers are serialised as JSON numbers, so 1 then 2 becomes
                                    // "[1,2]".
                                    editor.putString(keyName, jsonArray3.toString());
                                }
                            }
                            break;
                        default:
                            // Unknown types only produce a warning; the loop goes on with the next
                            // item.
                            Log.w("CarrierConfigWriter", "Unsupported type: " + lowerCase);
                            break;
                    }
                }
            }
        }
        readableArray.size();
    }
}
