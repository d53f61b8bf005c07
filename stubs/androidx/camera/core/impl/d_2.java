// Stand-in for CameraX's AudioProfileProxy under its shrinker name: the members app/consent/ConsentStore use.
package androidx.camera.core.impl;

public class d_2 {
  public int d;
  public int e;
}
