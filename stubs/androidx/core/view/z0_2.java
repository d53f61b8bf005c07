// Stand-in for a shrinker-named AndroidX class (WindowInsetsCompat.Type): the status bars' type.
package androidx.core.view;

public final class z0_2 {
  public static int g() {
    return WindowInsetsCompat.Type.statusBars();
  }
}
