// Stand-in for Media3's DefaultTimeBar under its shrinker member names: the members app/ui/data/SurfaceListener uses.
package androidx.media3.ui;

public class DefaultTimeBar {
  public static Object e1;

  public void d(boolean animate) {}
}
