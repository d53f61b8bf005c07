// Stand-in for React Native's Arguments: makes the bridge's maps and arrays.
package com.facebook.react.bridge;

import java.util.Map;

public class Arguments {
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }

  @SuppressWarnings("unchecked")
  public static WritableMap makeNativeMap(Map<String, Object> map) {
    WritableMap result = new JavaOnlyMap();
    if (map == null) return result;
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      if (value == null) result.putNull(key);
      else if (value instanceof Boolean) result.putBoolean(key, (Boolean) value);
      else if (value instanceof Number) result.putDouble(key, ((Number) value).doubleValue());
      else if (value instanceof String) result.putString(key, (String) value);
      else if (value instanceof Map) result.putMap(key, makeNativeMap((Map<String, Object>) value));
      else throw new IllegalArgumentException("Could not convert " + value.getClass());
    }
    return result;
  }
}
