// Stand-in for CameraX's ImageReaderProxy listener under its shrinker name: the members app/consent/ConsentStore use.
package androidx.camera.core.impl;

public interface n0_2 {
  void c(Object reader);
}
