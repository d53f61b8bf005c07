// Stand-in for Compose's Color, shrunk as r1.s_2: colours are packed longs; k is Unspecified.
package r1;

public final class s_2 {
  public static final long k = 16L;
  public static final int l = 0;

  private s_2() {}

  public static boolean c(long color, long other) {
    return color == other;
  }

  public static String i(long color) {
    return color == k ? "Color.Unspecified" : "Color(" + Long.toHexString(color) + ")";
  }
}
