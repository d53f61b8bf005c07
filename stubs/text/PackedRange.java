// Stand-in for a renamed library class (Compose's TextRange): the members app/consent/ConsentStore use.
package text;

public final class PackedRange {
  public long packed;
  public PackedRange(long packed) {}
  public static String describe(long range) { return null; }
  public static boolean isCollapsed(long range) { return false; }
  public static int start(long range) { return 0; }
  public static int end(long range) { return 0; }
}
