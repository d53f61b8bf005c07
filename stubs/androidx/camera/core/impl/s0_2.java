// Stand-in for CameraX's shrinker-named mutable options bundle s0_2: j() makes one, o() puts an option.
package androidx.camera.core.impl;

import java.util.LinkedHashMap;
import java.util.Map;

public final class s0_2 {
  public final Map<Object, Object> options = new LinkedHashMap<>();

  public static s0_2 j() {
    return new s0_2();
  }

  public void o(Object option, Object value) {
    options.put(option, value);
  }
}
