// Stand-in for CameraX's shrinker-named capture config builder U_2: collects surfaces (d) and
// option sets (c) with a template (field c) and builds a V_2 (e).
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

public final class U_2 {
  public int c;
  private final List<d0_2> surfaces = new ArrayList<>();
  private final List<Object> options = new ArrayList<>();

  public void d(d0_2 surface) {
    surfaces.add(surface);
  }

  public void c(Object config) {
    options.add(config);
  }

  public V_2 e() {
    return new V_2(new ArrayList<>(surfaces), new ArrayList<>(options), c);
  }
}
