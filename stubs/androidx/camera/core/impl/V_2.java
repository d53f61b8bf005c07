// Stand-in for CameraX's shrinker-named capture config V_2: its surfaces (a), options (b) and template (c).
package androidx.camera.core.impl;

import java.util.List;

public final class V_2 {
  public final List<d0_2> a;
  public final Object b;
  public final int c;

  public V_2(List<d0_2> a, Object b, int c) {
    this.a = a;
    this.b = b;
    this.c = c;
  }
}
