// Stand-in for CameraX's VideoProfileProxy under its shrinker name: the members app/capture/CaptureNode use.
package androidx.camera.core.impl;

public class f_2 {
  public int c;
  public Integer d;
  public int e;
  public int f;
  public int g;
  public int h;
}
