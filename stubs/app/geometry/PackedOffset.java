// Stand-in for Compose's Offset helpers (renamed app.geometry.PackedOffset): an offset packed in a long,
// x in the high 32 bits and y in the low 32 bits, each a float's bits.
package app.geometry;

public final class PackedOffset {
  private PackedOffset() {}

  public static String format(long packed) {
    return "Offset(" + Float.intBitsToFloat((int) (packed >> 32)) + ", " + Float.intBitsToFloat((int) packed) + ')';
  }

  public static boolean isEqual(long packed, long other) {
    return packed == other;
  }
}
