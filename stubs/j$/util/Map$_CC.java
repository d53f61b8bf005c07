// Stand-in for the desugared-library companion j$.util.Map$-CC (Android's core library desugaring):
// the Map default methods, written over the map's own get, put, containsKey and remove.
package j$.util;

import j$.util.function.BiConsumer;
import j$.util.function.BiFunction;
import j$.util.function.Function;
import java.util.ArrayList;

public final class Map$_CC {
  private Map$_CC() {}

  public static Object $default$compute(java.util.Map map, Object key, BiFunction remapping) {
    Object value = remapping.apply(key, map.get(key));
    if (value == null) {
      map.remove(key);
    } else {
      map.put(key, value);
    }
    return value;
  }

  public static Object $default$computeIfAbsent(java.util.Map map, Object key, Function mapping) {
    Object value = map.get(key);
    if (value == null && (value = mapping.apply(key)) != null) {
      map.put(key, value);
    }
    return value;
  }

  public static Object $default$computeIfPresent(java.util.Map map, Object key, BiFunction remapping) {
    Object old = map.get(key);
    return old == null ? null : $default$compute(map, key, remapping);
  }

  public static void $default$forEach(java.util.Map map, BiConsumer action) {
    for (Object entry : map.entrySet()) {
      java.util.Map.Entry e = (java.util.Map.Entry) entry;
      action.accept(e.getKey(), e.getValue());
    }
  }

  public static Object $default$getOrDefault(java.util.Map map, Object key, Object defaultValue) {
    Object value = map.get(key);
    return value != null || map.containsKey(key) ? value : defaultValue;
  }

  public static Object $default$merge(java.util.Map map, Object key, Object value, BiFunction remapping) {
    Object old = map.get(key);
    Object merged = old == null ? value : remapping.apply(old, value);
    if (merged == null) {
      map.remove(key);
    } else {
      map.put(key, merged);
    }
    return merged;
  }

  public static Object $default$putIfAbsent(java.util.Map map, Object key, Object value) {
    Object old = map.get(key);
    return old == null ? map.put(key, value) : old;
  }

  public static boolean $default$remove(java.util.Map map, Object key, Object value) {
    if (!map.containsKey(key) || !java.util.Objects.equals(map.get(key), value)) {
      return false;
    }
    map.remove(key);
    return true;
  }

  public static Object $default$replace(java.util.Map map, Object key, Object value) {
    return map.containsKey(key) ? map.put(key, value) : null;
  }

  public static boolean $default$replace(java.util.Map map, Object key, Object oldValue, Object newValue) {
    if (!map.containsKey(key) || !java.util.Objects.equals(map.get(key), oldValue)) {
      return false;
    }
    map.put(key, newValue);
    return true;
  }

  public static void $default$replaceAll(java.util.Map map, BiFunction function) {
    for (Object key : new ArrayList<Object>(map.keySet())) {
      map.put(key, function.apply(key, map.get(key)));
    }
  }
}
