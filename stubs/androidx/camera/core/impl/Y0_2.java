// Stand-in for CameraX's TagBundle under its shrinker name: the members app/consent/ConsentStore and app/core/TaskHandler use.
package androidx.camera.core.impl;

import java.util.Map;

public class Y0_2 {
  public static Y0_2 b = new Y0_2(java.util.Collections.emptyMap());

  public final Map a;

  public Y0_2(Map tags) {
    this.a = tags;
  }
}
