// Stand-in for CameraX's shrinker-named options bundle w0_2 (a Config, Y_2): g() copies a mutable bundle's options.
package androidx.camera.core.impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class w0_2 extends Y_2 {
  public final Map<Object, Object> options;

  private w0_2(Map<Object, Object> options) {
    this.options = options;
  }

  public static w0_2 g(s0_2 bundle) {
    return new w0_2(Collections.unmodifiableMap(new LinkedHashMap<>(bundle.options)));
  }
}
